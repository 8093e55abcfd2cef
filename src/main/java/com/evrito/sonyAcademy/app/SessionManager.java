/*
 * Reads and writes the session as strings in a private SharedPreferences file, and each write uses
 * commit, so it is on disk when the call returns. createTeacherLoginSession stores a teacher's
 * profile under fixed keys. clearSession empties the file except the token, and logoutUser clears
 * it and restarts at LoginActivity.
 */
package com.evrito.sonyAcademy.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evrito.sonyAcademy.activity.LoginActivity;

/*
 * The logged-in user's session: string values in SharedPreferences, "" for a key never set.
 */
public class SessionManager {
    public static final String token = "token";
    public static final String SessionYear = "SessionYear";
    public static final String Marksheet = "Marksheet";
    public static final String AdminId = "AdminId";
    // backup slot of the admin's password while the admin views the app as a teacher
    public static final String AdminPassword = "AdminPassword";
    public static final String Present = "Present";

    private static final String PREF_NAME = "SchoolSession";
    /**
     * Order matters: createTeacherLoginSession pairs the i-th value with the i-th of these 31
     * keys.
     */
    private static final String[] TEACHER_KEYS = {"Id", "Empid", "Ename", "Father", "Department", "Post", "Gender",
            "joindate", "Address", "Mobile", "BasicSalary", "GradePay", "DA", "HRA", "Active", "EImage", "GrossSalary",
            "TotalDeductions", "NetSalary", "Bank", "AccountNo", "Accountname", "ifsc_code", "Email", "Password",
            "Shift", "Leaveday", "Expeience", "DOB", "BhamashahNo", "AadharNo"};

    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getValueSesion(String key) {
        return pref.getString(key, "");
    }

    public void setValueSession(String key, String value) {
        pref.edit().putString(key, value).commit();
    }

    /**
     * Needs at least 31 values in key order. Fewer throw ArrayIndexOutOfBoundsException before
     * anything is committed, and extra values are ignored.
     */
    public void createTeacherLoginSession(String... values) {
        SharedPreferences.Editor editor = pref.edit();
        for (int i = 0; i < TEACHER_KEYS.length; i++) {
            editor.putString(TEACHER_KEYS[i], values[i]);
        }
        editor.commit();
    }

    // empties the session but keeps the messaging token, which MyApplication stores once per process
    public void clearSession() {
        // The token is read before the commit, and the editor applies clear before any put, so the
        // re-put token survives.
        pref.edit().clear().putString(token, getValueSesion(token)).commit();
    }

    public void logoutUser(Activity activity) {
        clearSession();
        Intent intent = new Intent(activity, LoginActivity.class);
        // Clearing the task removes every screen behind it, so Back cannot return to a logged-in
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
