/*
 * A plain screen titled "Order" that adds nothing to the base screen.
 */
package com.evrito.sonyAcademy.activity;

public class SelectionToOrder extends PlainScreenActivity {
    public SelectionToOrder() {
        super("Order");
    }
}
