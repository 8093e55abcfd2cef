/*
 * Callback that receives the number of a question the user picked.
 */
package com.evrito.sonyAcademy.exam;

public interface OnSelectQ {
    void onClickQ(int questionNo);
}
