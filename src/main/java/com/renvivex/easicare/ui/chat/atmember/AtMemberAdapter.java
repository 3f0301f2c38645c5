/*
 * Renders each group member offered for mention as a list row with the member's display name and a
 * rounded avatar. Rows are recycled: an inflated view keeps a holder in its tag, so the two child
 * views are looked up only once per view. The image loader fills the avatar from the contact's
 * photo URL and falls back to a drawable generated from the display name.
 */
package com.renvivex.easicare.ui.chat.atmember;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.renvivex.easicare.h.upload.AvatarColorUtil;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.chat.conversation.ChatContact;

import java.util.List;

public class AtMemberAdapter extends ArrayAdapter<ChatContact> {

    /**
     * The resource id is passed on to ArrayAdapter, but getView below inflates its own row layout,
     * so the rows never use this argument.
     */
    public AtMemberAdapter(final Context context, final int resource, final List<ChatContact> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.chat_at_member_item, parent, false);
        }

        // A recycled view already carries its holder; a freshly inflated one has no tag yet and
        // gets one here.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.chat_at_member_item_name_textView);
            holder.avatarView = (ImageView) view.findViewById(R.id.chat_at_member_item_head_imageView);
            view.setTag(holder);
        }

        ChatContact contact = getItem(position);
        holder.nameView.setText(contact.displayName);

        //头像
        Drawable letterDrawable = AvatarColorUtil.generateLetterDrawable(contact.displayName);
        // The same letter drawable covers loading, a null or empty photo URL and a failed load.
        // Loaded images are cached in memory and on disk and drawn with rounded corners of radius
        // 8.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(letterDrawable)
            .showImageForEmptyUri(letterDrawable)
            .showImageOnFail(letterDrawable)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .displayer(new RoundedBitmapDisplayer(8))
            .considerExifParams(true)
            .build();

        ImageLoader.getInstance().displayImage(contact.photoUrl, holder.avatarView, options);
        return view;
    }

    private static class ViewHolder {
        TextView nameView;
        ImageView avatarView;
    }
}
