package com.evrito.sonyAcademy.activity;

public class DailyExpense extends PlainScreenActivity {
    public DailyExpense() {
        super("Daily Expense");
    }
}
