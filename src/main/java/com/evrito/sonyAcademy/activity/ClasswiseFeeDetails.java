/*
 * Class by class, its students' total fee, deposit, discount and pending from ClassFees, in INR as
 * the admin dashboard shows its figures.
 */
package com.evrito.sonyAcademy.activity;

import android.os.Bundle;

import com.evrito.sonyAcademy.app.SessionManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ClasswiseFeeDetails extends PlainScreenActivity {
    public ClasswiseFeeDetails() {
        super("Classwise Fees");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList("ClassFees", "<Id>" + new SessionManager(this).getValueSesion("Id") + "</Id>", "ClassFee", classes -> {
            List<String[]> rows = new ArrayList<>();
            for (int i = 0; i < classes.length(); i++) {
                JSONObject fees = classes.getJSONObject(i);
                StringBuilder figures = new StringBuilder();
                for (String[] row : Fees_Dash__Board_Activity.feeRows(fees)) {
                    figures.append(figures.length() == 0 ? "" : "\n").append(row[0]).append(": ").append(row[1]);
                }
                rows.add(new String[]{"Class " + fees.getString("Class"), figures.toString()});
            }
            return rows;
        }, null);
    }
}
