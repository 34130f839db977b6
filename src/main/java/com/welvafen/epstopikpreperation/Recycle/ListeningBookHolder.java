/*
 * Holds the title text view of one listening_folder_recycle row; it is looked up once when the
 * holder is created and reused on every bind.
 */
package com.welvafen.epstopikpreperation.Recycle;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvafen.epstopikpreperation.R;

class ListeningBookHolder extends RecyclerView.ViewHolder {
 TextView title;
 public ListeningBookHolder(@NonNull View itemView) {
  super(itemView);
  title = itemView.findViewById(R.id.title);
  
 }
}
