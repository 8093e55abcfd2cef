package com.evrito.sonyAcademy;

public class Network {
    // the student SOAP endpoint (SaveToken, Inbox2)
    public static String BASE_URL_STUDENT = "https://app.school-portal.example/StudentApp.asmx";
}
