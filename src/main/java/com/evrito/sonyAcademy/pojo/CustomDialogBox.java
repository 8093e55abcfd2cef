/*
 * Static helpers that build and show AppCompat alert dialogs with one OK button; none keeps a
 * reference to the dialog it shows.
 */
package com.evrito.sonyAcademy.pojo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

public class CustomDialogBox {
    public static void showDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    public static void showDialogWithIntent(final Context context, String message, final Class aClass) {
        // Not cancelable, so OK is the only way out, and OK always starts aClass.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> {
                    Intent intent = new Intent(context, aClass);
                    // If aClass is already in the task, CLEAR_TOP finishes the screens above it
                    // rather than stacking on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                })
                .show();
    }

    public static void showNoteDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Note")
                .setMessage("Tap a tile to open its screen. The session button changes the session year shown.")
                .setPositiveButton("OK", null)
                .show();
    }
}
