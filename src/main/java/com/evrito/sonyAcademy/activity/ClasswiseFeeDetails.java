/*
 * Class by class, its students' total fee, deposit, discount and pending from ClassFees, in INR as
 * the admin dashboard shows its figures.
 */
package com.evrito.sonyAcademy.activity;

import android.os.Bundle;

import com.evrito.sonyAcademy.app.SessionManager;

public class ClasswiseFeeDetails extends PlainScreenActivity {
    public ClasswiseFeeDetails() {
        super("Classwise Fees");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList("ClassFees", "<Id>" + new SessionManager(this).getValueSesion("Id") + "</Id>", "ClassFee", classes -> eachRow(classes, fees -> {
            StringBuilder figures = new StringBuilder();
            for (String[] row : Fees_Dash__Board_Activity.feeRows(fees)) {
                figures.append(figures.length() == 0 ? "" : "\n").append(row[0]).append(": ").append(row[1]);
            }
            return new String[]{"Class " + fees.getString("Class"), figures.toString()};
        }), null);
    }
}
