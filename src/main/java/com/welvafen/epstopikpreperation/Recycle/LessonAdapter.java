/*
 * Lists lesson names as upper-cased rows and highlights the row whose index equals the static
 * MeaningFragment.ACTIVE_LESSON_POSITION. A tap hands the lesson name and its index to the
 * TransferChipValue given to the constructor. The adapter never changes the highlight itself, so
 * the highlight moves only after the active position changes and the rows are rebound, for example
 * through setLessonList.
 */
package com.welvafen.epstopikpreperation.Recycle;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welvafen.epstopikpreperation.R;
import com.welvafen.epstopikpreperation.fragments.MeaningFragment;
import com.welvafen.epstopikpreperation.utils.TransferChipValue;

import java.util.List;

public class LessonAdapter extends RecyclerView.Adapter<LessonViewHolder> {

    private Context context;
    private List<String> lessonList;
    /**
     * Callback supplied by the owner; it receives each tapped lesson together with its index.
     */
    TransferChipValue transferChipValue;


    public LessonAdapter(Context context, TransferChipValue chipValue) {
        this.context = context;
        this.transferChipValue = chipValue;
    }

    public void setLessonList(List<String> lessons){
        this.lessonList = lessons;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public LessonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycle_lesson,parent,false);
        return new LessonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LessonViewHolder holder, int position) {
        holder.lesson.setText(lessonList.get(position).toUpperCase());

        // Highlight the currently active lesson
        if(position == MeaningFragment.ACTIVE_LESSON_POSITION) {
            holder.lesson.setTextColor(ContextCompat.getColor(context, R.color.purple_700));
            holder.lesson.setTypeface(null, Typeface.BOLD);
        }
        else
        {
            holder.lesson.setTextColor(ContextCompat.getColor(context, R.color.text_color));
            holder.lesson.setTypeface(null, Typeface.NORMAL);
        }

        holder.layout.setOnClickListener(v->
        {
            transferChipValue.setLesson(lessonList.get(position), position);

        });

    }


    @Override
    public int getItemCount() {
        // A null list, before setLessonList is called, counts as empty.
        if(lessonList == null) return 0;
        return lessonList.size() ;
    }

}
