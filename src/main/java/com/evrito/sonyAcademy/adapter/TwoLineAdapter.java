/*
 * Binds a list of string arrays to rows inflated from two_line_row, loads the optional picture
 * with Glide and reports taps through ClickListener.
 */
package com.evrito.sonyAcademy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evrito.sonyAcademy.R;

import java.util.List;

/*
 * The rows of the plain list screens: {title, line under it} or {title, line, picture address}; an
 * empty address shows the default picture. A tap hands the row's position to the listener, if any.
 */
public class TwoLineAdapter extends RecyclerView.Adapter<TwoLineAdapter.ViewHolder> {
    /**
     * Receives the row index at tap time; no click handler is set at all when the adapter was
     * given a null listener.
     */
    public interface ClickListener {
        void onClickRow(int position);
    }

    /**
     * Held as passed, not copied, so after changing it the owner must call the adapter's notify
     * methods.
     */
    private final List<String[]> rows;
    private final ClickListener clickListener;

    public TwoLineAdapter(List<String[]> rows, ClickListener listener) {
        this.rows = rows;
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.two_line_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        String[] row = rows.get(position);
        holder.title.setText(row[0]);
        holder.subtitle.setText(row[1]);
        // Set on every bind because holders are reused: a holder that last showed a three-element
        // row must hide its picture when given a two-element one.
        holder.image.setVisibility(row.length > 2 ? View.VISIBLE : View.GONE);
        if (row.length > 2) {
            // The cast gives the conditional the type Object, so a single load call takes either
            // the drawable id or the address string.
            Glide.with(holder.image).load(row[2].isEmpty() ? (Object) R.drawable.defalut_user : row[2]).into(holder.image);
        }
        if (clickListener != null) {
            // getAdapterPosition is read when tapped, not the position bound here, so the index
            // stays right if rows moved since this bind.
            holder.itemView.setOnClickListener(v -> clickListener.onClickRow(holder.getAdapterPosition()));
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * Looks up the three views once per inflated row, so binding does no view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, subtitle;
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            image = itemView.findViewById(R.id.image);
        }
    }
}
