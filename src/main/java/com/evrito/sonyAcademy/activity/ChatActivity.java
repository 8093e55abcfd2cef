package com.evrito.sonyAcademy.activity;

public class ChatActivity extends PlainScreenActivity {
    public ChatActivity() {
        super("Chat");
    }
}
