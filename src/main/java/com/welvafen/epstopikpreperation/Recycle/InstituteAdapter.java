/*
 * Shows institutes in a RecyclerView. setInstitutes stores the list and asks for a full rebind.
 * onCreateViewHolder inflates one row layout per holder. onBindViewHolder fills in the name,
 * address, phone and teacher text, and opens an InstituteDialog for the row when it is tapped.
 * Until a list is set, the adapter reports zero rows.
 */
package com.welvafen.epstopikpreperation.Recycle;

import android.app.DownloadManager;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvafen.epstopikpreperation.Database.institute.Institute;
import com.welvafen.epstopikpreperation.R;
import com.welvafen.epstopikpreperation.Shared.InstituteDialog;

import java.io.File;
import java.util.List;

public class InstituteAdapter extends RecyclerView.Adapter<InstituteViewHolder> {

    DownloadManager dm;
    long id;

    private Context context;
    /**
     * Holds the caller's list by reference and stays null until setInstitutes is called.
     */
    private List<Institute> institutesList;

    public InstituteAdapter(Context context) {
        this.context = context;
    }

    public void setInstitutes(List<Institute> institutes){
        this.institutesList = institutes;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public InstituteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.institute_recycle,parent,false);
        return new InstituteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InstituteViewHolder holder, int position) {

        holder.name.setText(institutesList.get(position).getName());
        holder.address.setText(institutesList.get(position).getAddress());
        holder.phone.setText(institutesList.get(position).getPhone());

        // A null teacher name falls back to placeholder text, so a recycled row never keeps the
        // teacher of a previous row.
        if(institutesList.get(position).getTeacherName() != null)
            holder.teachers.setText(institutesList.get(position).getTeacherName());

        else holder.teachers.setText("Teacher Not Added");

        // Every institute row hides the image view.
        holder.image.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(v ->
        {
            InstituteDialog dialog = new InstituteDialog(context, 1,institutesList.get(position));
            dialog.show();
        });
    }

    @Override
    public int getItemCount() {
        if(institutesList == null) return 0;
        return institutesList.size() ;
    }

    /**
     * Logs the path, then reports only whether it exists on the file system; a file or a folder
     * both count.
     */
    public boolean checkIfFileExists(String fileName) {
        File folder = new File(fileName);
        Log.i("Path folder", fileName);
        return folder.exists();

    }

}
