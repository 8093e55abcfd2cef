/*
 * Shows subjects as grid cards. Each card shows the subject name on a background colour drawn at
 * random from four colour resources. Tapping a card opens HomeWorkListVideo with that subject's id
 * under the key "id".
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.HomeWorkListVideo;
import com.evrito.sonyAcademy.pojo.HomeWorkInfo;

import java.util.ArrayList;
import java.util.Random;

public class SubjectVideoAdapter extends RecyclerView.Adapter<SubjectVideoAdapter.VideoHolder> {
    ArrayList<HomeWorkInfo> homeWorkList;
    Context context;
    /**
     * These are colour resource ids, not colour values; ContextCompat.getColor turns them into
     * colours at bind time.
     */
    int[] androidColors = {
            R.color.attendance_present,
            R.color.attendance_absent,
            R.color.layout_top,
            R.color.layout_bottom
    };

    public SubjectVideoAdapter(Context context, ArrayList<HomeWorkInfo> homeWorkList) {
        this.homeWorkList = homeWorkList;
        this.context = context;
    }


    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, final int position) {
        holder.name.setText(homeWorkList.get(position).getSubjectName());
        // A new draw happens on every bind, so a card can change colour when it is scrolled away
        // and rebound.
        Random random = new Random();
        int color = androidColors[random.nextInt(androidColors.length)];
        holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, color));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time picks the subject whose id is sent when the
                // card is tapped.
                context.startActivity(new Intent(context, HomeWorkListVideo.class).putExtra("id", homeWorkList.get(position).getSubjectId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return homeWorkList != null ? homeWorkList.size() : 0;
    }

    class VideoHolder extends RecyclerView.ViewHolder {
        TextView name;
        CardView cardView;

        public VideoHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            cardView = itemView.findViewById(R.id.card);
        }
    }
}
