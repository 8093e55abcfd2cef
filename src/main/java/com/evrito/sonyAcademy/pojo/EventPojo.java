package com.evrito.sonyAcademy.pojo;

public class EventPojo {
}
