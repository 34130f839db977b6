/*
 * Looks up a row's text and image views once, when the holder is made, so binding a recycled row
 * only has to set their contents.
 */
package com.welvafen.epstopikpreperation.Recycle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvafen.epstopikpreperation.R;

/**
 * Holds the views of institute_recycle for one institute row.
 */
class InstituteViewHolder extends RecyclerView.ViewHolder {
 /**
  * Package-private, so only classes in this package can fill them.
  */
 TextView name, address, phone, teachers;
 ImageView image;
 public InstituteViewHolder(@NonNull View itemView) {
  super(itemView);
  name = itemView.findViewById(R.id.name);
  address = itemView.findViewById(R.id.address);
  phone = itemView.findViewById(R.id.phone);
  teachers = itemView.findViewById(R.id.teachers);
  image = itemView.findViewById(R.id.image);
 }
}
