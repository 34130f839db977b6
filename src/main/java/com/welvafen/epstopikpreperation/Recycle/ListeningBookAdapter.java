/*
 * Lists listening book names and opens the listening screen when one is tapped. The tapped name is
 * passed as the book argument through the generated navigation action. Rows come only from
 * setListeningBooks, which replaces the list and rebinds every row.
 */
package com.welvafen.epstopikpreperation.Recycle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.welvafen.epstopikpreperation.R;
import com.welvafen.epstopikpreperation.fragments.ListeningBookFragmentDirections;

import java.util.List;

public class ListeningBookAdapter extends RecyclerView.Adapter<ListeningBookHolder> {


    private Context context;
    private List<String> listeningBookList;

    public ListeningBookAdapter(Context context) {
        this.context = context;
    }

    public void setListeningBooks(List<String> list){
        this.listeningBookList = list;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ListeningBookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.listening_folder_recycle,parent,false);
        return new ListeningBookHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListeningBookHolder holder, @SuppressLint("RecyclerView") int position) {

        holder.title.setText(listeningBookList.get(position));

        // The action is built on each tap, so it carries the name at the position captured when
        // this row was bound.
        holder.itemView.setOnClickListener(v ->
        {
                ListeningBookFragmentDirections.ActionListeningBookFragmentToListeningFragment action =
                        ListeningBookFragmentDirections.actionListeningBookFragmentToListeningFragment();

                action.setBook(listeningBookList.get(position));
                // The nav controller is looked up from the clicked view, so this list has to sit
                // inside a navigation host.
                Navigation.findNavController(v).navigate(action);

        });


    }

    @Override
    public int getItemCount() {
        // Zero rows until a list is set.
        if(listeningBookList == null) return 0;
        return listeningBookList.size() ;
    }

}
