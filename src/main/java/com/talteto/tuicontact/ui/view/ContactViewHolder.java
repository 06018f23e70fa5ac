/*
 * Holds one contact row's view for a RecyclerView adapter, finding the avatar ImageView once when
 * the holder is created.
 */
package com.talteto.tuicontact.ui.view;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talteto.tuicontact.R;

class ContactViewHolder extends RecyclerView.ViewHolder {
    public ImageView userIconView;

    public ContactViewHolder(View itemView) {
        super(itemView);
        userIconView = itemView.findViewById(R.id.ivAvatar);
    }
}
