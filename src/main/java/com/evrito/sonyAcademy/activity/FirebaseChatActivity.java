package com.evrito.sonyAcademy.activity;

public class FirebaseChatActivity extends PlainScreenActivity {
    public FirebaseChatActivity() {
        super("Chat");
    }
}
