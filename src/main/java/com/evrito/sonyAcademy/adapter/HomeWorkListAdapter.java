/*
 * Lists homework items with subject, topic, date, a file-type icon and an action button whose
 * label and target depend on the login type passed in. Students see Submit, which opens
 * HomeWorkSubmit, or an inactive Submitted once the item's status is Submit. Every other login
 * type gets Report, which opens SubmitHomeworkListActivity for that homework id. Tapping the row
 * itself opens HomeWorkDetail with the item's fields in a bundle.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.Dash_Board_Activity;
import com.evrito.sonyAcademy.activity.HomeWorkDetail;
import com.evrito.sonyAcademy.activity.HomeWorkSubmit;
import com.evrito.sonyAcademy.activity.SubmitHomeworkListActivity;
import com.evrito.sonyAcademy.pojo.HomeWorkInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HomeWorkListAdapter extends RecyclerView.Adapter{

    Context context;
    ArrayList<HomeWorkInfo> mArrayList;
    String login_type;
    public HomeWorkListAdapter(Context context, ArrayList<HomeWorkInfo> mArrayList, String login_type) {
        this.context = context;
        this.mArrayList = mArrayList;
        this.login_type = login_type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.homework_listadapter, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        final HomeWorkInfo homeWorkInfo = mArrayList.get(i);
        // The homework id follows the subject name; for example, subject Maths with id 12 shows
        // Maths 12.
        holder.title.setText(homeWorkInfo.getSubjectName() + " " +  homeWorkInfo.getId());
        holder.subtitle.setText(homeWorkInfo.getTopic());
        holder.place.setVisibility(View.VISIBLE);

        // The file name is guessed from the file URL and its MIME type is looked up through
        // Dash_Board_Activity. A null type hides the type icon but keeps its space, as INVISIBLE.
        String filename = URLUtil.guessFileName(homeWorkInfo.getFile(), null, null);
        String type=Dash_Board_Activity.getMimeType(filename);

        if(type!=null) {
            // Checks run in order, so a type containing pdf wins over the later ones. For example,
            // application/pdf gives the PDF icon, image/png gives the image icon, and anything
            // unmatched gets the generic file icon.
            if (type.toLowerCase().contains("pdf")) {
                holder.place.setImageResource(R.drawable.ic_pdf);
            } else if (type.toLowerCase().contains("doc")) {
                holder.place.setImageResource(R.drawable.ic_document);
            } else if (type.toLowerCase().contains("image")) {
                holder.place.setImageResource(R.drawable.ic_image_black_24dp);
            } else {
                holder.place.setImageResource(R.drawable.ic_insert_drive_file_black_24dp);
            }
        }else{
            holder.place.setVisibility(View.INVISIBLE);
        }

        // login_type is fixed for the adapter, so every row takes the same branch; the student
        // check ignores case.
        if(login_type.toLowerCase().equals("student")){
            // The status text must equal Submit exactly. Clearing the listener matters because a
            // recycled row may still hold the Submit listener from an earlier item.
            if (homeWorkInfo.getStatus().equals("Submit")){
                holder.action.setText("Submitted");
                holder.action.setBackgroundResource(R.drawable.skip);
                holder.action.setOnClickListener(null);
            }else{
                holder.action.setText("Submit");
                holder.action.setBackgroundResource(R.drawable.attempq);
                holder.action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // The submit screen gets the id as the int Lid, plus subject, details,
                        // topic, the raw date and the file.
                        bundle.putInt("Lid", homeWorkInfo.getId());
                        bundle.putString("subject", homeWorkInfo.getSubjectName());
                        bundle.putString("details", homeWorkInfo.getDetails());
                        bundle.putString("topic", homeWorkInfo.getTopic());
                        bundle.putString("time", homeWorkInfo.getCDate());
                        bundle.putString("file", homeWorkInfo.getFile());
                        context.startActivity(new Intent(context, HomeWorkSubmit.class).putExtras(bundle));
                    }
                });
            }
        }else{
            holder.action.setText("Report");
            holder.action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The report screen receives the id under the lowercase key lid, unlike the
                    // Lid key used by the other screens.
                    context.startActivity(new Intent(context, SubmitHomeworkListActivity.class).putExtra("lid",homeWorkInfo.getId()));
                }
            });
        }

        // The attachment icon shows only when the file value is non-null, is not empty and is not
        // the literal text null.
        if (homeWorkInfo.getFile() != null) {
            if (homeWorkInfo.getFile().equals("null") || homeWorkInfo.getFile().equals("")) {
                holder.icon.setVisibility(View.GONE);
            }else{
                holder.icon.setVisibility(View.VISIBLE);
            }
        }else{
            holder.icon.setVisibility(View.GONE);
        }

        try {
            // Only the date part of the yyyy-MM-dd'T'HH:mm:ss timestamp is shown, as day,
            // uppercase month abbreviation and year. A parse failure leaves the old text in place.
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(homeWorkInfo.getCDate());
            String time = new SimpleDateFormat("dd MMM yyyy").format(date).toUpperCase();
            holder.time.setText(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("Lid", homeWorkInfo.getId());
                bundle.putString("subject", homeWorkInfo.getSubjectName());
                // Unlike the submit bundle, the detail bundle also carries subject_id, converted
                // to a string.
                bundle.putString("subject_id", String.valueOf(homeWorkInfo.getSubjectId()));
                bundle.putString("details", homeWorkInfo.getDetails());
                bundle.putString("topic", homeWorkInfo.getTopic());
                bundle.putString("time", homeWorkInfo.getCDate());
                bundle.putString("file", homeWorkInfo.getFile());
                context.startActivity(new Intent(context, HomeWorkDetail.class).putExtras(bundle));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    /**
     * Non-static so it can use the adapter's context to load the Roboto font from assets for the
     * title and subtitle each time a holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, subtitle, time, action;
        ImageView icon, place;
        LinearLayout edit_query;
        RelativeLayout list_item;

        public ViewHolder(View itemView) {
            super(itemView);
            action = itemView.findViewById(R.id.action);
            icon = itemView.findViewById(R.id.icon);
            place = itemView.findViewById(R.id.place);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            time = itemView.findViewById(R.id.time);
            edit_query = itemView.findViewById(R.id.edit_query);
            list_item = itemView.findViewById(R.id.list_item);

            title.setTypeface(Typeface.createFromAsset(context.getAssets(),
                    "font/roboto_regular.ttf"));

            subtitle.setTypeface(Typeface.createFromAsset(context.getAssets(),
                    "font/roboto_regular.ttf"));
        }
    }
}
