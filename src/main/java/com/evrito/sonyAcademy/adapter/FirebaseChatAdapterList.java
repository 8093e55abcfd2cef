/*
 * Shows a list of chat conversations, one row per MessageDatum, with an avatar, sender name,
 * formatted time, last text and an unread counter, and opens FirebaseChatActivity for the tapped
 * sender. The constructor stores the given list in two places: the instance field handed to
 * FirebaseChatFilter, and a static field that onBindViewHolder and getItemCount read. So the
 * filter and the rows start from the same list object. A SessionManager built from the context
 * supplies the admin id used to choose the avatar.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.FirebaseChatActivity;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.model.MessageDatum;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class FirebaseChatAdapterList extends RecyclerView.Adapter<FirebaseChatAdapterList.MyViewHold> {

    private Context context;
    /**
     * Static, so every instance of this adapter shares it; each constructor call replaces it with
     * its own list, and binding and counting read whichever list was stored last.
     */
    static List<MessageDatum> chatList;
    private List<MessageDatum> temp_chatlist;
    SessionManager sessionManager;
    HashMap counterMap;
    public FirebaseChatAdapterList(Context context, ArrayList<MessageDatum> temp_chatlist, HashMap counterMap) {
        this.temp_chatlist = temp_chatlist;
        this.chatList = temp_chatlist;
        this.context = context;
        sessionManager = new SessionManager(this.context);
        this.counterMap = counterMap;

    }

    public Filter getFilter() {
        return new FirebaseChatFilter(this,temp_chatlist);
    }

    @Override
    public MyViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHold(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_list_column, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHold holder, int position) {
        MessageDatum chat = chatList.get(position);
        // When the message's sender id equals the admin id saved in the session, the row shows the
        // app launcher icon; any other sender gets its avatar URL, with ic_person as the
        // placeholder while it loads.
        if (chat.idSender.equals(sessionManager.getValueSesion(SessionManager.AdminId))) {
            Glide.with(context).load(R.mipmap.ic_launcher).into(holder.avatar);
        } else {
            Glide.with(context)
                    .load(chat.avatar)
                    .apply(new RequestOptions().placeholder(R.drawable.ic_person))
                    .into(holder.avatar);
        }

        holder.title.setText(chat.getSenderName());
        try {
            // The timestamp must match yyyy-MM-dd'T'HH:mm:ss. For example, a time part of 14:07:00
            // is shown as 02:07 PM after the day, and the month abbreviation is uppercased, as in
            // MAR. On a ParseException the trace is printed and the time view keeps whatever text
            // it had.
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(chat.getTimestamp());
            String time = new SimpleDateFormat("yyyy MMM dd hh:mm a").format(date).toUpperCase();
            holder.time.setText(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.subtitle.setText(chat.getText());

        // The badge text is set on every bind, but the badge is visible only when the count is not
        // zero.
        int count = (int) chat.count;
            holder.counter.setText(count + "");
            if (count != 0) {
                holder.counter.setVisibility(View.VISIBLE);
            } else {
                holder.counter.setVisibility(View.GONE);
            }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FirebaseChatActivity.class);
                intent.putExtra("OtherId", chat.getIdSender());
                intent.putExtra("image", chat.avatar);
                intent.putExtra("name", chat.getSenderName());
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return chatList.size();
    }

    class MyViewHold extends RecyclerView.ViewHolder {
        TextView title, subtitle, time, counter;
        CircleImageView avatar;

        MyViewHold(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avtar);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.msg);
            time = itemView.findViewById(R.id.date);
            counter = itemView.findViewById(R.id.counter);
        }
    }
}
