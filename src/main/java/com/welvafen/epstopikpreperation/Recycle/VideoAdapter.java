/*
 * Lists videos and hands each row's text and thumbnail to VideoViewHolder.onBind, together with
 * the Glide RequestManager given to the constructor, so image loads follow that manager's
 * lifecycle. A long press opens a VideoDialog for the video; this adapter gives rows no tap
 * action.
 */
package com.welvafen.epstopikpreperation.Recycle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvafen.epstopikpreperation.Database.video.Video;
import com.welvafen.epstopikpreperation.R;
import com.welvafen.epstopikpreperation.Shared.VideoDialog;
import com.bumptech.glide.RequestManager;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoViewHolder> {

    private Context context;
    private List<Video> videoList;
    /**
     * Shared by every row and handed to each holder on bind.
     */
    private RequestManager requestManager;

    public VideoAdapter(Context context, RequestManager requestManager) {
        this.context = context;
        this.requestManager = requestManager;
    }

    public void setVideos(List<Video> videos){
        this.videoList = videos;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_video_list_item,parent,false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        holder.onBind(videoList.get(position),requestManager);

        holder.itemView.setOnLongClickListener(v->
        {
            VideoDialog videoDialog = new VideoDialog(context, 1, videoList.get(position));
            videoDialog.show();

            // Returning true marks the long press as handled.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        // A null list, before setVideos is called, means zero rows.
        if(videoList == null) return 0;
        return videoList.size() ;
    }

}
