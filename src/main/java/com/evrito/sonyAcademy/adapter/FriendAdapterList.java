/*
 * Lists contacts as InboxDetails rows that are either students (sid set) or other contacts (id
 * set), and opens ChatActivity with the tapped contact's id, image and name. chatList holds the
 * full list and tempList the one shown. FriendFilter replaces tempList on each filter run, while
 * chatList stays the source for later filters. getFilter picks the filter class by looking at the
 * first item's sid.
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
import com.evrito.sonyAcademy.activity.ChatActivity;
import com.evrito.sonyAcademy.model.InboxDetails;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FriendAdapterList extends RecyclerView.Adapter<FriendAdapterList.MyViewHold> {

    private Context context;
    List<InboxDetails> chatList;
    List<InboxDetails> tempList;
    String otherType;
    String type;

    /**
     * Both lists point at the same list object until a filter publishes results.
     */
    public FriendAdapterList(Context context, List<InboxDetails> chatList, String type, String otherType) {
        this.chatList = chatList;
        this.tempList = chatList;
        this.context = context;
        this.type = type;
        this.otherType=otherType;


    }

    /**
     * A non-null sid on the first item selects FriendFilter, otherwise FilterTeacher. An empty or
     * null list throws inside the try, and the catch falls back to FriendFilter.
     */
    public Filter getFilter() {
        try {
            if (chatList.get(0).getSid()!=null) {
                return new FriendFilter(this, chatList);
            }else{
                return new FilterTeacher(this,chatList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new FriendFilter(this, chatList);
        }
    }

    @Override
    public MyViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHold(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_list_column, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHold holder, int position) {
        InboxDetails chat = tempList.get(position);
        // Students carry their picture in image and other contacts in photo; when neither sid nor
        // id is set, avatar stays as initialised.
        String avatar="";
        if(chat.getSid()!=null){
            avatar=chat.getImage();
        }else if(chat.getId()!=null){
            avatar=chat.getPhoto();
        }
        Glide.with(context)
                .load(avatar)
                .apply(new RequestOptions().placeholder(R.drawable.ic_person))
                .into(holder.avatar);
        // Student rows show stuName over fatherName; rows without stuName but with father show
        // ename over father.
        if(chat.getStuName()!=null){
            holder.title.setText(chat.getStuName());
            holder.subtitle.setText(chat.getFatherName());
        }else if(chat.getFather()!=null){
            holder.title.setText(chat.getEname());
            holder.subtitle.setText(chat.getFather());
        }
        // This list has no unread counts, so the badge is hidden on every row.
        holder.counter.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ChatActivity.class);
                // OtherId prefers id over sid, while image and name are chosen by whether sid is
                // set. So a row with both ids sends the id together with the student's image and
                // name.
                if(chat.getId()!=null){
                    intent.putExtra("OtherId", chat.getId().toString());
                }else{
                    intent.putExtra("OtherId", chat.getSid().toString());
                }
                // The extra named type carries the constructor's otherType argument.
                intent.putExtra("type", otherType);
                if(chat.getSid()!=null){
                    intent.putExtra("image", chat.getImage());
                }else{
                    intent.putExtra("image", chat.getPhoto());
                }

                if(chat.getSid()!=null){
                    intent.putExtra("name", chat.getStuName());
                }else{
                    intent.putExtra("name", chat.getEname());
                }

                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        if (tempList != null) {
            return tempList.size();
        }else{
            return 0;
        }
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
