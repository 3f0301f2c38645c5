/*
 * Parcelable holder for one receiver in the send-to list; writeToParcel and CREATOR handle the
 * seven fields in the same order, so a new field has to be added at the same place in both.
 */
package com.renvivex.easicare.ui.chat.conversation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A possible receiver in the send-to list. type: 0 assistant, 1 group, 2 teacher, 3 parent;
 * items sort by rank, then by sortKey; letter is the index group.
 */
public class ChatItem implements Parcelable {
    public String uid;
    public String name;
    public String photoUrl;
    public String letter;
    public String sortKey;
    public int type;
    public int rank;

    public static final Creator<ChatItem> CREATOR = new Creator<ChatItem>() {
        @Override
        public ChatItem createFromParcel(Parcel in) {
            // Reads the fields back in exactly the order writeToParcel wrote them; any mismatch
            // would shift every later value.
            ChatItem item = new ChatItem();
            item.uid = in.readString();
            item.name = in.readString();
            item.photoUrl = in.readString();
            item.letter = in.readString();
            item.sortKey = in.readString();
            item.type = in.readInt();
            item.rank = in.readInt();
            return item;
        }

        @Override
        public ChatItem[] newArray(int size) {
            return new ChatItem[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(photoUrl);
        dest.writeString(letter);
        dest.writeString(sortKey);
        dest.writeInt(type);
        dest.writeInt(rank);
    }
}
