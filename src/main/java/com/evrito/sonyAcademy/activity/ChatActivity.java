package com.evrito.sonyAcademy.activity;

/* The chat opened from the contact lists and the admin button (extras OtherId, type, image, name). */
public class ChatActivity extends FirebaseChatActivity {
}
