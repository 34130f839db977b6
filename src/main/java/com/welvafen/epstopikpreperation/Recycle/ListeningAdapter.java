/*
 * Lists listening tracks by title. A tap checks connectivity through Network. When online, it
 * writes the chosen position and the track's book into static fields of MusicPlayerActivity and
 * then starts that activity, so the player reads its selection from that shared state. When
 * offline, it shows an alert instead. A long press opens a ListeningDialog for the track.
 */
package com.welvafen.epstopikpreperation.Recycle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.welvafen.epstopikpreperation.Database.listening.Listening;
import com.welvafen.epstopikpreperation.MusicPlayerActivity;
import com.welvafen.epstopikpreperation.Network.Network;
import com.welvafen.epstopikpreperation.R;
import com.welvafen.epstopikpreperation.Shared.ListeningDialog;

import java.io.File;
import java.util.List;

public class ListeningAdapter extends RecyclerView.Adapter<ListeningHolder> {

    DownloadManager dm;
    long id;

    private Context context;
    private List<Listening> listeningArrayList;
    private Activity activity;

    public ListeningAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void setListeningList(List<Listening> listening){
        this.listeningArrayList = listening;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ListeningHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycle_listening,parent,false);
        return new ListeningHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListeningHolder holder, @SuppressLint("RecyclerView") int position) {

        holder.title.setText(listeningArrayList.get(position).getTitle());

        holder.itemView.setOnClickListener(v ->
        {
            if(new Network(context).haveNetworkConnection()){
                Intent intent = new Intent(context, MusicPlayerActivity.class);
                // Both static fields must be set before startActivity, because the intent itself
                // carries no extras.
                MusicPlayerActivity.selected = position ;
                MusicPlayerActivity.SELECTED_BOOK = listeningArrayList.get(position).getBook();

                context.startActivity(intent);
            }
            else{
                // The Ok listener does nothing; the button only closes the alert.
                new AlertDialog.Builder(context)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("No Internet Connection!")
                        .setMessage("Internet not available, Cross check your internet connectivity and try again")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {}
                        }).show();
            }

        });

        holder.itemView.setOnLongClickListener(v->
        {
            ListeningDialog listeningDialog = new ListeningDialog(context, 1, listeningArrayList.get(position));
            listeningDialog.show();
            // Returning true consumes the long press, so the tap listener does not also start the
            // player.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        // A null list, before setListeningList is called, means zero rows.
        if(listeningArrayList == null) return 0;
        return listeningArrayList.size() ;
    }
    /**
     * Logs the path, then returns whether it exists; files and folders both count.
     */
    public boolean checkIfFileExists(String fileName) {
        File folder = new File(fileName);
        Log.i("Path folder", fileName);
        return folder.exists();

    }

}
