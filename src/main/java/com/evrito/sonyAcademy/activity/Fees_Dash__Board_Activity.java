/*
 * The student's own fee figures (total fee, deposit, discount, pending) from StudentFees on the
 * session's MasterId, in INR as the admin dashboard shows its figures.
 */
package com.evrito.sonyAcademy.activity;

import android.os.Bundle;

import com.evrito.sonyAcademy.app.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Fees_Dash__Board_Activity extends PlainScreenActivity {
    public Fees_Dash__Board_Activity() {
        super("Fees");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList("StudentFees", "<Id>" + new SessionManager(this).getValueSesion("MasterId") + "</Id>", "Fees",
                fees -> feeRows(fees.getJSONObject(0)), null);
    }

    /** The four fee figures of a reply's row, each with its label. */
    static List<String[]> feeRows(JSONObject fees) throws JSONException {
        String[][] figures = {{"Total Fee", "TotalFee"}, {"Deposit", "Deposit"}, {"Discount", "Discount"}, {"Pending", "Pending"}};
        List<String[]> rows = new ArrayList<>();
        for (String[] figure : figures) {
            rows.add(new String[]{figure[0], AdminDashboardActivity.getCurrencyFormat(fees.getString(figure[1]))});
        }
        return rows;
    }
}
