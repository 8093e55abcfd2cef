/*
 * A RecyclerView row holder that finds a row's subject, host and date texts and its join button
 * once, so an adapter fills them on each bind without new lookups.
 */
package com.evrito.sonyAcademy.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;

public class Holder extends RecyclerView.ViewHolder {
    /**
     * Package-private so adapters in this package set them directly.
     */
    TextView subject, host, date;
    Button btnJoin;

    public Holder(View itemView) {
        super(itemView);
        subject = (TextView) itemView.findViewById(R.id.subject);
        host = (TextView) itemView.findViewById(R.id.host);
        date = (TextView) itemView.findViewById(R.id.date);
        btnJoin = (Button) itemView.findViewById(R.id.btnJoin);
    }
}
