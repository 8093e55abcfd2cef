/*
 * Shows each DropBoxPojo as a RecyclerView row with its subject, details and date, plus an icon
 * picked from the extension of its file path. The adapter keeps the caller's list itself, not a
 * copy, so both the row count and the binding read whatever that list holds when asked. Tapping a
 * row passes that row's file path to the ClickListener given to the constructor.
 */
package com.evrito.sonyAcademy.adapter;

import android.graphics.Typeface;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.pojo.DropBoxPojo;

import java.util.ArrayList;

public class DropBoxAdapter extends RecyclerView.Adapter<DropBoxAdapter.ViewHolder> {
    ArrayList<DropBoxPojo> mArrayList;
    AppCompatActivity context;
    ClickListener clickListener;

    public DropBoxAdapter(AppCompatActivity context, ArrayList<DropBoxPojo> mArrayList, ClickListener listener) {
        this.context = context;
        this.mArrayList = mArrayList;
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_inbox_dropbox_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.tvMessage.setText(mArrayList.get(position).getSubject());
        holder.tvMessageDetails.setText(mArrayList.get(position).getDetails());
        holder.date.setText(mArrayList.get(position).getDate());
        final String url = mArrayList.get(position).getFile_path();
        // paths without a dot have no extension and fall through to the hidden icon
        int dotIndex = url.lastIndexOf(".");
        // The extension starts at the last dot and runs to the end of the path, so
        // "files/report.pdf" gives ".pdf" and gets the PDF icon, while "photo.jpeg" gives ".jpeg"
        // and matches the image pattern. The check is case-sensitive, so ".PDF" hides the icon.
        String extension = dotIndex >= 0 ? url.substring(dotIndex) : "";
        // Holders are recycled, so visibility is set back to VISIBLE on every bind. Without this,
        // a row once bound to an unknown file type would stay hidden for a later pdf or image.
        holder.image.setVisibility(View.VISIBLE);
        int resId = R.drawable.white_border;
        if (extension.contains(".pdf")) {
            resId = R.drawable.ic_pdf;
        } else if (extension.matches(".jpg|.jpeg|.png")) {
            resId = R.drawable.ic_image_black_24dp;
        } else {
            holder.image.setVisibility(View.GONE);
        }
        // The image resource is set on every branch, including the hidden one, where it stays
        // white_border. This keeps a recycled holder from showing the previous row's icon.
        holder.image.setImageResource(resId);
        // The listener is rebuilt on each bind and captures this row's url, so a recycled view
        // never downloads the file of the row it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClickDownload(url);
            }
        });


    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    public interface ClickListener {
        public void onClickDownload(String mStringPath);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMessage, tvMessageDetails, date;
        LinearLayout download;
        ImageView image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.date);
            image = (ImageView) itemView.findViewById(R.id.image);
            tvMessage = (TextView) itemView.findViewById(R.id.title);
            tvMessageDetails = (TextView) itemView.findViewById(R.id.subtitle);
            download = (LinearLayout) itemView.findViewById(R.id.download);
            // ViewHolder is an inner, non-static class, so it can read the adapter's context to
            // load the font asset. The font is loaded once for each holder created, not on each
            // bind.
            Typeface mTypeface = Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf");
            tvMessage.setTypeface(mTypeface);
            tvMessageDetails.setTypeface(mTypeface);
            // LinkMovementMethod makes links inside the details text tappable.
            tvMessageDetails.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
