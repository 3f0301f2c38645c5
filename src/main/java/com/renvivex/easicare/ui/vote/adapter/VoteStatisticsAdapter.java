/*
 * Shows vote options, each with its vote count, its percentage of a total and a progress bar,
 * using the same row layout as the analysis list. setTotal and setSelectedPositions feed getView,
 * which reads them on every bind. Selection recolours only the option text; the number keeps the
 * colour the layout or an earlier bind gave it. Even and odd positions show different bars from
 * the layout.
 */
package com.renvivex.easicare.ui.vote.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvivex.easicare.dao.VoteItem;
import com.renvivex.easicare.pro.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class VoteStatisticsAdapter extends BaseAdapter {
    class StatisticsViewHolder {
        TextView contentView;
        ProgressBar evenBar;
        TextView indexView;
        ProgressBar oddBar;
        TextView rateView;

        StatisticsViewHolder() {
            super();
        }
    }

    List<VoteItem> items;
    private List<Integer> mSelectedPositions;
    private int total;
    private DecimalFormat df;
    private Context mContext;

    public VoteStatisticsAdapter( Context context, List<VoteItem> items ) {
        super();
        this.items = new ArrayList();
        this.df = new DecimalFormat( "0.##" );
        this.items = items;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem( int position ) {
        return this.getItemAt( position );
    }

    /**
     * Typed form of getItem; both throw IndexOutOfBoundsException for a position outside the list.
     */
    public VoteItem getItemAt( int position ) {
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
            v = LayoutInflater.from( this.mContext ).inflate( R.layout.pass_vote_item_analysis, parent, false );
        }
        else {
            v = convertView;
        }

        // A freshly inflated row carries no tag, so its holder is built once here and reused
        // whenever the row returns as convertView.
        StatisticsViewHolder item = ( StatisticsViewHolder )v.getTag();
        if( item == null ) {
            item = new StatisticsViewHolder();
            item.contentView = ( TextView )v.findViewById( R.id.pass_vote_item_content );
            item.evenBar = ( ProgressBar )v.findViewById( R.id.pass_vote_item_proBar_even );
            item.oddBar = ( ProgressBar )v.findViewById( R.id.pass_vote_item_proBar_odd );
            item.rateView = ( TextView )v.findViewById( R.id.pass_vote_item_rate );
            item.indexView = ( TextView )v.findViewById( R.id.care_vote_item_index );
            v.setTag( item );
        }

        // Position 0 shows "1.", so the numbering starts at 1.
        String index = Integer.toString( position + 1 ) + ".";
        item.indexView.setText( index );
        item.contentView.setText( this.items.get( position ).getDescription() );

        int unSelected = this.mContext.getResources().getColor( R.color.black );
        int selected = this.mContext.getResources().getColor( R.color.menu_btn_color );
        // contains receives position boxed as Integer, so it compares the values stored in the
        // list, not indexes; with no list set, the text colour is left unchanged.
        if( this.mSelectedPositions != null ) {
            if( this.mSelectedPositions.contains( position ) ) {
                item.contentView.setTextColor( selected );
            }
            else {
                item.contentView.setTextColor( unSelected );
            }
        }

        VoteItem itemAt = this.getItemAt( position );
        int progress = 0;
        // Guards the division below: with a total of zero or less, every row reads its count
        // followed by "(0%)" and its bar stays at 0.
        if( this.total <= 0 ) {
            item.rateView.setText( itemAt.getNumber() + "(0%)" );
            progress = 0;
        }
        else {
            // progress is the percentage in hundredths
            progress = ( ( int )( itemAt.getNumber().intValue() * 100f / ( ( float )this.total ) * 100f ) );
            // For 5 votes of 20 the share is 25, shown as "5(25%)" with a bar progress of 2500.
            // For 2 of 3, DecimalFormat rounds 66.666 to "66.67", while the cast truncates the bar
            // to 6666.
            String analysis = this.df.format( itemAt.getNumber().intValue() * 100f / ( ( float )this.total ) );
            item.rateView.setText( itemAt.getNumber() + "(" + analysis + "%)" );
        }

        // Even positions, starting with the first row, show the even bar and odd positions show
        // the odd bar; the other bar is set to GONE each time.
        if( position % 2 == 0 ) {
            item.oddBar.setVisibility( View.GONE );
            item.evenBar.setVisibility( View.VISIBLE );
            item.evenBar.setProgress( progress );
        }
        else {
            item.oddBar.setVisibility( View.VISIBLE );
            item.oddBar.setProgress( progress );
            item.evenBar.setVisibility( View.GONE );
        }
        return v;
    }

    public void setSelectedPositions( List<Integer> selectedPositions ) {
        this.mSelectedPositions = selectedPositions;
    }

    /**
     * Read on every bind, so setting it before the list draws avoids a first pass where all rows
     * show 0%.
     */
    public void setTotal( int total ) {
        this.total = total;
    }
}
