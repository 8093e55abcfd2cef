/*
 * Today's expense entries from DailyExpense (head, remark, amount) and, last, their total: the
 * admin dashboard's Expenses figure.
 */
package com.evrito.sonyAcademy.activity;

import android.os.Bundle;

import com.evrito.sonyAcademy.app.SessionManager;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DailyExpense extends PlainScreenActivity {
    public DailyExpense() {
        super("Daily Expense");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lambda adds one row per expense and then a final Total row, so the list ends with
        // the sum even when there are no entries (a total of 0 is passed to the formatter).
        showList("DailyExpense", "<Id>" + new SessionManager(this).getValueSesion("Id") + "</Id>", "Expense", expenses -> {
            List<String[]> rows = new ArrayList<>();
            // BigDecimal keeps the sum exact: amounts 10.10 and 20.20 give 30.30 with no binary
            // rounding.
            BigDecimal total = BigDecimal.ZERO;
            for (int i = 0; i < expenses.length(); i++) {
                JSONObject expense = expenses.getJSONObject(i);
                // Each Amount string must parse as a number; a non-numeric value throws
                // NumberFormatException and ends the lambda.
                total = total.add(new BigDecimal(expense.getString("Amount")));
                rows.add(new String[]{expense.getString("Head"),
                        expense.getString("Remark") + "   " + AdminDashboardActivity.getCurrencyFormat(expense.getString("Amount"))});
            }
            rows.add(new String[]{"Total", AdminDashboardActivity.getCurrencyFormat(total.toPlainString())});
            return rows;
        }, null);
    }
}
