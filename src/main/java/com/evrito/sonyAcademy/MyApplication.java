/*
 * Sets up process-wide state once when the app starts: it keeps a static reference to the
 * Application and a main-thread Handler, starts Firebase with offline persistence on the database,
 * and stores the current messaging token in the session. Other code reads these through
 * getInstance() and applicationHandler, which are only set after onCreate has run.
 */
package com.evrito.sonyAcademy;

import android.app.Application;
import android.os.Handler;
import android.util.Log;

import com.evrito.sonyAcademy.app.SessionManager;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.velvabex.Initlizer;

public class MyApplication extends Application {
    private static MyApplication Instance;

    public static Handler applicationHandler = null;

    @Override
    public void onCreate() {
        super.onCreate();
        Initlizer.init(this);
        Instance = this;
        // Built on the main looper, so anything posted through it runs on the UI thread whatever
        // thread posts it.
        applicationHandler = new Handler(getMainLooper());
        FirebaseApp.initializeApp(this);
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // Persistence has to be enabled before the database instance is used for anything else, so
        // this stays right after getInstance.
        database.setPersistenceEnabled(true);
        SessionManager manager = new SessionManager(this);
        Log.e("PlusOneDummyView", "onCreate: SaveToken-------------- " + (FirebaseInstanceId.getInstance().getToken() != null));
        // The value is saved even when it is null.
        manager.setValueSession(SessionManager.token, FirebaseInstanceId.getInstance().getToken());
    }

    @Override
    public void onTerminate() {
        FirebaseDatabase.getInstance().goOffline();
        super.onTerminate();
    }

    public static MyApplication getInstance() {
        return Instance;
    }
}
