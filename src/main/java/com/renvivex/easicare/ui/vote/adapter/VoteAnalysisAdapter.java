/*
 * Shows received vote options, each with its vote count, its share of a total and a progress bar
 * for that share. The total comes from setTotal and the highlighted positions from
 * setSelectedPositions, and getView reads both on each bind, so they take effect on rows drawn
 * afterwards. Rows alternate between two bars in the same layout, one shown for even positions and
 * the other for odd ones.
 */
package com.renvivex.easicare.ui.vote.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvivex.easicare.dao.ReceivedVoteItemBO;
import com.renvivex.easicare.pro.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class VoteAnalysisAdapter extends BaseAdapter {
    class AnalysisViewHolder {
        ProgressBar evenBar;
        TextView indexView;
        TextView contentView;
        ProgressBar oddBar;
        TextView rateView;

        AnalysisViewHolder() {
            super();
        }
    }

    List<ReceivedVoteItemBO> items;
    private List<Integer> mSelectedPositions;
    private int total;
    private DecimalFormat df;
    private Context mContext;

    public VoteAnalysisAdapter( Context context, List<ReceivedVoteItemBO> items ) {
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
    public ReceivedVoteItemBO getItemAt( int position ) {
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

        // A new row has no tag yet, so its holder is filled once and reused when the row comes
        // back as convertView.
        AnalysisViewHolder item = ( AnalysisViewHolder )v.getTag();
        if( item == null ) {
            item = new AnalysisViewHolder();
            item.indexView = ( TextView )v.findViewById( R.id.care_vote_item_index );
            item.contentView = ( TextView )v.findViewById( R.id.pass_vote_item_content );
            item.evenBar = ( ProgressBar )v.findViewById( R.id.pass_vote_item_proBar_even );
            item.oddBar = ( ProgressBar )v.findViewById( R.id.pass_vote_item_proBar_odd );
            item.rateView = ( TextView )v.findViewById( R.id.pass_vote_item_rate );
            v.setTag( item );
        }

        String index = Integer.toString( position + 1 ) + ".";
        item.indexView.setText( index );
        item.contentView.setText( this.items.get( position ).getDescription() );

        int unSelected = this.mContext.getResources().getColor( R.color.black );
        int selected = this.mContext.getResources().getColor( R.color.menu_btn_color );
        // Without a selection list, the text colours stay as the layout or a previous bind left
        // them.
        if( this.mSelectedPositions != null ) {
            if( this.mSelectedPositions.contains( position ) ) {
                item.indexView.setTextColor( selected );
                item.contentView.setTextColor( selected );
            }
            else {
                item.indexView.setTextColor( unSelected );
                item.contentView.setTextColor( unSelected );
            }
        }

        ReceivedVoteItemBO itemAt = this.getItemAt( position );
        int progress = 0;
        // A total of zero or less would divide by zero below, so in that case every row shows its
        // count with 0% and an empty bar.
        if( this.total <= 0 ) {
            item.rateView.setText( itemAt.getNum() + "(0%)" );
            progress = 0;
        }
        else {
            // progress is the percentage in hundredths
            progress = ( ( int )( itemAt.getNum().intValue() * 100f / ( ( float )this.total ) * 100f ) );
            // Multiplying by 100f makes the division floating-point: 3 votes of 8 give a share of
            // 37.5, shown as "3(37.5%)" with a progress of 3750. The "0.##" pattern keeps at most
            // two decimals, so 1 of 3 shows 33.33, while the int cast truncates the bar to 3333.
            String analysis = this.df.format( itemAt.getNum().intValue() * 100f / ( ( float )this.total ) );
            item.rateView.setText( itemAt.getNum() + "(" + analysis + "%)" );
        }

        // Position 0, the first row, uses the even bar. The unused bar is set to GONE, so a
        // recycled row never shows both.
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
     * A total of zero or less makes every row show 0%, and only rows bound after this call use the
     * new value.
     */
    public void setTotal( int total ) {
        this.total = total;
    }
}
