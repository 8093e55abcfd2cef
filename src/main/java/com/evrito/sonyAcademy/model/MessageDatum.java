/*
 * A chat message with public fields. Getters cover four of them, so avatar, path and count are
 * read directly from the fields.
 */
package com.evrito.sonyAcademy.model;

public class MessageDatum {
    public String idSender, senderName, avatar, timestamp, text, path;
    public long count;

    public String getIdSender() {
        return idSender;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getText() {
        return text;
    }
}
