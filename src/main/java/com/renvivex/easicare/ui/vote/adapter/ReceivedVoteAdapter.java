/*
 * Shows received vote options as numbered rows and reuses each row's views through a holder stored
 * in the row's tag. The caller may pass a list of selected positions; getView reads it on every
 * bind and highlights listed rows with a selected image and the menu colour. The check image is
 * hidden when the adapter is read-only or told to hide checkboxes, and both flags are fixed at
 * construction.
 */
package com.renvivex.easicare.ui.vote.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivex.easicare.dao.ReceivedVoteItemBO;
import com.renvivex.easicare.pro.R;

import java.util.ArrayList;
import java.util.List;

public class ReceivedVoteAdapter extends BaseAdapter {
    class ReceivedViewHolder {
        ImageView checkImage;
        TextView contentView;
        TextView indexView;

        ReceivedViewHolder() {
            super();
        }
    }

    private List<ReceivedVoteItemBO> items;
    private List<Integer> mSelectedPositions;
    private Context mContext;
    private boolean hideCheckbox;
    private boolean readOnly;

    /**
     * Both Boolean flags are unboxed here, so a null flag throws NullPointerException. The items
     * list is kept by reference, so later changes to it appear on the next bind.
     */
    public ReceivedVoteAdapter( Context context, List<ReceivedVoteItemBO> items, Boolean isReadOnly, Boolean
            hideCheckboxFlag ) {
        super();
        this.items = new ArrayList();
        this.items = items;
        this.mContext = context;
        this.hideCheckbox = hideCheckboxFlag.booleanValue();
        this.readOnly = isReadOnly.booleanValue();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem( int position ) {
        return this.items.get( position );
    }

    @Override
    public long getItemId( int position ) {
        return ( ( long )position );
    }

    @Override
    public View getView( final int position, View convertView, ViewGroup parent ) {
        View v;
        if( convertView == null ) {
            v = LayoutInflater.from( this.mContext ).inflate( R.layout.care_received_vote_item, parent, false );
        }
        else {
            v = convertView;
        }

        // A freshly inflated row has no tag, so its holder is built once and reused whenever
        // Android passes the row back as convertView.
        ReceivedViewHolder item = ( ReceivedViewHolder )v.getTag();
        if( item == null ) {
            item = new ReceivedViewHolder();
            item.contentView = ( TextView )v.findViewById( R.id.pass_vote_item_content );
            item.indexView = ( TextView )v.findViewById( R.id.care_vote_item_index );
            item.checkImage = ( ImageView )v.findViewById( R.id.pass_vote_item_btn );
            v.setTag( item );
        }

        // Numbering starts at 1, so position 0 reads "1.".
        String index = Integer.toString( position + 1 );
        item.indexView.setText( index + "." );
        String content = this.items.get( position ).getDescription();
        item.contentView.setText( content );
        // With no selection list set, the colours and the image are not touched and stay as the
        // layout or the row's previous bind left them.
        if( this.mSelectedPositions != null ) {
            // position is boxed to Integer here, so this matches stored position values instead of
            // treating position as a list index.
            if( this.mSelectedPositions.contains( position ) ) {
                item.checkImage.setImageResource( R.drawable.pass_vote_radiobutton_selected );
                item.indexView.setTextColor( this.mContext.getResources().getColor( R.color.menu_btn_color ) );
                item.contentView.setTextColor( this.mContext.getResources().getColor( R.color.menu_btn_color ) );
            }
            else {
                item.indexView.setTextColor( this.mContext.getResources().getColor( R.color.black ) );
                item.contentView.setTextColor( this.mContext.getResources().getColor( R.color.black ) );
                item.checkImage.setImageResource( R.drawable.pass_vote_radiobutton_normal );
            }
        }

        // Visibility is set on every bind in both branches, so a recycled row never keeps another
        // mode's state.
        if( this.hideCheckbox || this.readOnly ) {
            item.checkImage.setVisibility( View.GONE );
        }
        else {
            item.checkImage.setVisibility( View.VISIBLE );
        }
        return v;
    }

    /**
     * The new list only affects rows bound after this call; rows already on screen change only
     * when they are redrawn.
     */
    public void setSelectedPositions( List<Integer> selectedPositions ) {
        this.mSelectedPositions = selectedPositions;
    }
}
