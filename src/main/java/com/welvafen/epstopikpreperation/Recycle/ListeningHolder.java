/*
 * Holds the title text view of one recycle_listening row, found once at creation, so each rebind
 * only sets its text.
 */
package com.welvafen.epstopikpreperation.Recycle;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvafen.epstopikpreperation.R;

class ListeningHolder extends RecyclerView.ViewHolder {
 TextView title;
 public ListeningHolder(@NonNull View itemView) {
  super(itemView);
  title = itemView.findViewById(R.id.title);
  
 }
}
