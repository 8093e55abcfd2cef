/*
 * Lists homework videos with subject, topic, date and a thumbnail, and opens a player when a row
 * is tapped. A non-empty file field is treated as a Vimeo video id, whose thumbnail URL is fetched
 * from the Vimeo oEmbed endpoint in an AsyncTask. Otherwise, a YouTube link in the youtube field
 * gives a thumbnail URL directly. The ImageView tag ties each pending fetch to the row it was
 * started for, and the activity passed in is checked with isFinishing before the result is loaded.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.AndroidUtilities;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.HomeWorkListVideo;
import com.evrito.sonyAcademy.pojo.HomeWorkInfo;
import com.evrito.sonyAcademy.youtube.BasicPlayerActivity;
import com.evrito.sonyAcademy.youtube.FullscreenActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ct7ct7ct7.androidvimeoplayer.model.VimeoThumbnail;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HomeWorkListVideoAdapter extends RecyclerView.Adapter {

    /**
     * Typed as the HomeWorkListVideo activity rather than a plain Context, so fetchThumbnail can
     * ask whether it is finishing.
     */
    HomeWorkListVideo context;
    ArrayList<HomeWorkInfo> mArrayList;
    String login_type;

    public HomeWorkListVideoAdapter(HomeWorkListVideo context, ArrayList<HomeWorkInfo> mArrayList, String login_type) {
        this.context = context;
        this.mArrayList = mArrayList;
        this.login_type = login_type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.homework_list_video_adapter, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        final HomeWorkInfo homeWorkInfo = mArrayList.get(i);
        holder.title.setText(homeWorkInfo.getSubjectName());
        holder.subtitle.setText(homeWorkInfo.getTopic());

        // A recycled row drops the previous item's thumbnail and any fetch still on its way to it.
        Glide.with(context).clear(holder.thumbnail);
        holder.thumbnail.setTag(null);
        // A non-empty file must hold a decimal integer here, since Integer.parseInt throws
        // NumberFormatException on anything else. The YouTube field is consulted only when file is
        // empty.
        if (!homeWorkInfo.getFile().equals("")) {
            fetchThumbnail(context, Integer.parseInt(homeWorkInfo.getFile()), holder.thumbnail);
        }else if(!homeWorkInfo.getYoutube().equals("")){
            YouTubeHelper helper=new YouTubeHelper();
            String id=helper.extractVideoIdFromUrl(homeWorkInfo.getYoutube());
            if(id!=null && !id.equals("")) {
                // The thumbnail is loaded straight from YouTube's image host using the extracted
                // id, with no oEmbed lookup. An id that is null or empty leaves the cleared
                // thumbnail blank.
                String thumbnailUrl = "https://img.youtube.com/vi/" + id + "/0.jpg";
                Glide.with(context)
                        .load(thumbnailUrl)
                        .apply(new RequestOptions()
                                .priority(Priority.NORMAL)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .into(holder.thumbnail);
            }
        }

        try {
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
                bundle.putString("subject", homeWorkInfo.getSubjectName());
                bundle.putString("subject_id", String.valueOf(homeWorkInfo.getSubjectId()));
                bundle.putString("details", homeWorkInfo.getDetails());
                bundle.putString("topic", homeWorkInfo.getTopic());
                bundle.putString("time", homeWorkInfo.getCDate());
                bundle.putString("file", homeWorkInfo.getFile());

                // A usable YouTube id overwrites the file entry with that id and opens
                // BasicPlayerActivity. Otherwise FullscreenActivity gets the file value, which is
                // the Vimeo id as text.
                YouTubeHelper helper=new YouTubeHelper();
                String id=helper.extractVideoIdFromUrl(homeWorkInfo.getYoutube());
                if(id!=null && !id.equals("")){
                    bundle.putString("file", id);
                    context.startActivity(new Intent(context, BasicPlayerActivity.class).putExtras(bundle));
                }else {
                    context.startActivity(new Intent(context, FullscreenActivity.class).putExtras(bundle));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    /**
     * Rebinds all rows, which clears and restarts every visible thumbnail fetch through
     * onBindViewHolder.
     */
    public void notifiDataChange(){
        notifyDataSetChanged();
    }

    protected void fetchThumbnail(final HomeWorkListVideo context, final int videoId, final ImageView vimeoThumbnailImageView) {
        // The tag records which video this view now waits for. onBindViewHolder resets it to null,
        // so a late result for another id fails the tag comparison in onPostExecute.
        vimeoThumbnailImageView.setTag(videoId);

        new AsyncTask<Void, Void, VimeoThumbnail>() {
            @Override
            protected VimeoThumbnail doInBackground(Void... params) {

                // The oEmbed endpoint is asked about the Vimeo player address for this id; for
                // example, id 123 queries for player video 123. The JSON reply is then mapped onto
                // VimeoThumbnail by Gson.
                String videoUrl = "https://vimeo.com/api/oembed.json?url=https://player.vimeo.com/video/" + videoId;
                // A new OkHttpClient is built for every fetch, and execute runs the call
                // synchronously on the background thread.
                OkHttpClient client = new OkHttpClient();

                Request request = new Request.Builder()
                        .url(videoUrl)
                        .build();

                try {
                    Response response = client.newCall(request).execute();
                    return new Gson().fromJson(response.body().string(), VimeoThumbnail.class);
                } catch (Exception e) {
                    Log.e(context.getPackageName(), e.toString());
                }

                return null;
            }

            @Override
            protected void onPostExecute(final VimeoThumbnail vimeoThumbnail) {
                super.onPostExecute(vimeoThumbnail);
                // Glide rejects loads into a destroyed activity, so the load is skipped once the
                // activity is finishing, and so is a row rebound to another item meanwhile.
                if (vimeoThumbnail != null && vimeoThumbnail.thumbnailUrl != null && !context.isFinishing()
                        && Integer.valueOf(videoId).equals(vimeoThumbnailImageView.getTag())) {
                    // onPostExecute already runs on the main thread; the Glide load is still
                    // posted through AndroidUtilities.runOnUIThread.
                    AndroidUtilities.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(context).load(vimeoThumbnail.thumbnailUrl)
                                    .apply(new RequestOptions()
                                            .priority(Priority.NORMAL)
                                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                                    .into(vimeoThumbnailImageView);

                        }
                    });
                }
            }
        }.execute();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, subtitle, time;
        ImageView thumbnail;
        LinearLayout edit_query;
        RelativeLayout list_item;

        /**
         * Each holder loads the Roboto font from the activity's assets for the title and subtitle.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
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
