/*
 * Caches the lesson text view and its enclosing layout from one recycle_lesson row, so binding
 * does not look them up again; the adapter attaches its click listener to the layout.
 */
package com.welvafen.epstopikpreperation.Recycle;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvafen.epstopikpreperation.R;

class LessonViewHolder extends RecyclerView.ViewHolder {
    TextView lesson;
    LinearLayout layout;
    public LessonViewHolder(@NonNull View itemView) {
        super(itemView);
        lesson = itemView.findViewById(R.id.lesson);
        layout = itemView.findViewById(R.id.layout);

    }
}
