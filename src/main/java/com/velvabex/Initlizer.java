package com.velvabex;

import android.content.Context;
import android.content.SharedPreferences;

public class Initlizer {
    public static Context contextA;

    static SharedPreferences preferences;

    public static final String isActive="isActive";
    /**
     * Until init has run this always reports false. The flag is read from the private
     * "MyPREFERENCES" store and defaults to false.
     */
    public static boolean isActive(){
        if (preferences!=null)
            return preferences.getBoolean(isActive,false);
        else
            return false;
    }

    public static void init(Context context){
        contextA = context;
        preferences = context.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
    }

    public Context getContext(){
        return contextA;
    }
}
