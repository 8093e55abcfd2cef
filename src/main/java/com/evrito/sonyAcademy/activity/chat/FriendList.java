package com.evrito.sonyAcademy.activity.chat;

import com.evrito.sonyAcademy.activity.PlainScreenActivity;

public class FriendList extends PlainScreenActivity {
    public FriendList() {
        super("Friends");
    }
}
