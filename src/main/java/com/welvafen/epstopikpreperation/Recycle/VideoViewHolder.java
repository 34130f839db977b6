/*
 * Holds the views of one video row and, on bind, fills in the title, description and thumbnail,
 * stores the RequestManager and tags the row view with the holder. The media container, progress
 * bar, volume control and seek bar are only looked up here and kept as fields for other code.
 */
package com.welvafen.epstopikpreperation.Recycle;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvafen.epstopikpreperation.Database.video.Video;
import com.welvafen.epstopikpreperation.R;
import com.bumptech.glide.RequestManager;

public class VideoViewHolder extends RecyclerView.ViewHolder {

    /**
     * The same view as itemView, kept under its own name for tagging.
     */
    View parent;

    FrameLayout media_container ;
    public ImageView thumbnail, volumeControl ;
    public ProgressBar progressBar;
    TextView title, description;
    public RequestManager requestManager;

    public SeekBar videoSeekBar;


    public VideoViewHolder(@NonNull View itemView) {
        super(itemView);
        parent = itemView;
        media_container = itemView.findViewById(R.id.media_container);
        thumbnail = itemView.findViewById(R.id.thumbnail);
        title = itemView.findViewById(R.id.title);
        description = itemView.findViewById(R.id.description);
        progressBar = itemView.findViewById(R.id.progressBar);
        volumeControl = itemView.findViewById(R.id.volume_control);

        videoSeekBar = itemView.findViewById(R.id.videoSeekBar);

    }

    public void onBind(Video mediaObject, RequestManager requestManager)
    {
        this.requestManager = requestManager ;
        // Lets callers get the holder back from the item view
        parent.setTag(this);
        title.setText(mediaObject.getTitle());
        description.setText(mediaObject.getDescription());
        // Each bind starts a new load into the same ImageView, and Glide replaces any earlier
        // request on that target, so a recycled row shows the current video's image, or ic_video
        // if loading fails.
        this.requestManager
                .load(mediaObject.getThumbnail())
                .error(R.drawable.ic_video)
                .into(thumbnail);

    }
}
