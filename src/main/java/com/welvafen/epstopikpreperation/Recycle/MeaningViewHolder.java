/*
 * Caches the word and meaning text views of one meaning_layout row, found once at creation; the
 * adapter casts its generic holders to this type.
 */
package com.welvafen.epstopikpreperation.Recycle;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvafen.epstopikpreperation.R;

class MeaningViewHolder extends RecyclerView.ViewHolder {
 TextView word, meaning;
 public MeaningViewHolder(@NonNull View itemView) {
  super(itemView);
  word = itemView.findViewById(R.id.words);
  meaning = itemView.findViewById(R.id.meaning);
  
 }
}
