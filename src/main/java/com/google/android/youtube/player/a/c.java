/*
 * Static precondition checks that return their argument unchanged or throw. The boolean form
 * throws IllegalStateException with no message. The null checks throw NullPointerException with
 * "null reference" or String.valueOf of the second argument. The String form throws
 * IllegalArgumentException when the string is null or empty.
 */
package com.google.android.youtube.player.a;

import android.text.TextUtils;

public abstract class c
{
    public static void a(final boolean b) {
        if (!b) {
            throw new IllegalStateException();
        }
    }
    
    public static <T> T a(final T t) {
        if (t == null) {
            throw new NullPointerException("null reference");
        }
        return t;
    }
    
    public static <T> T a(final T t, final Object o) {
        if (t == null) {
            throw new NullPointerException(String.valueOf(o));
        }
        return t;
    }
    
    public static String a(final String s, final Object o) {
        if (TextUtils.isEmpty(s)) {
            throw new IllegalArgumentException(String.valueOf(o));
        }
        return s;
    }
}
