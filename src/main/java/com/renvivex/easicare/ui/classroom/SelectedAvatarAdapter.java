/*
 * RecyclerView adapter that shows one medium-size avatar per id in a list of ids and makes each
 * avatar clickable. Tapping an item posts an IndexedName event with index 209 and that id through
 * AvatarClickListener; the adapter itself never changes the list.
 */
package com.renvivex.easicare.ui.classroom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvivex.easicare.helper.ImageDisplayUtils;
import com.renvivex.easicare.pro.R;

import java.util.List;

public class SelectedAvatarAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    /**
     * Held by reference, not copied; a null list shows no items.
     */
    private List<String> avatarIds;

    public SelectedAvatarAdapter(Context context, List<String> avatarIds) {
        inflater = LayoutInflater.from(context);
        this.avatarIds = avatarIds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AvatarViewHolder(inflater.inflate(R.layout.item_select_student_avatar, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AvatarViewHolder h = (AvatarViewHolder) holder;
        String avatarId = avatarIds.get(position);
        ImageDisplayUtils.setMiddleAvatar(h.avatarImage, avatarId);
        // A new listener is set on each bind, so a recycled view always reports the id at its
        // current position.
        h.avatarLayout.setOnClickListener(new AvatarClickListener(this, avatarId));
    }

    @Override
    public int getItemCount() {
        return avatarIds == null ? 0 : avatarIds.size();
    }

    private static class AvatarViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout avatarLayout;
        private ImageView avatarImage;

        public AvatarViewHolder(View itemView) {
            super(itemView);
            avatarLayout = (RelativeLayout) itemView.findViewById(R.id.item_select_student_avatar_layout);
            avatarImage = (ImageView) itemView.findViewById(R.id.item_select_student_avatar_imageView);
        }
    }

}
