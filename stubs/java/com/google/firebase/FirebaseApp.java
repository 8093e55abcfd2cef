// Stand-in for the Firebase core SDK (not served by any registry): the other stand-ins need no set-up.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    public static void initializeApp(Context context) {
    }
}
