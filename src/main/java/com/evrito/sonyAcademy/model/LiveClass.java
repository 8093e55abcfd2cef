/*
 * Wraps one public list named Joining; with no @SerializedName, Gson maps it by field name.
 */
package com.evrito.sonyAcademy.model;

import java.util.List;

public class LiveClass {
    public List<Joining> Joining;
}
