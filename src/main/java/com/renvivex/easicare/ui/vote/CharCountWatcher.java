/*
 * Watches an edit field's text and, after each change, updates the activity's word-count view
 * against a fixed limit of 100 characters.
 */
package com.renvivex.easicare.ui.vote;

import android.text.Editable;

import com.renvivex.easicare.helper.SimpleTextWatcher;
import com.renvivex.easicare.pro.R;

class CharCountWatcher extends SimpleTextWatcher {
    final CareVoteEditActivity activity;

    CharCountWatcher( CareVoteEditActivity activity ) {
        super();
        this.activity = activity;
    }

    // Shows the remaining characters once 30 or fewer are left, in red when over the limit
    @Override  // com.renvivex.easicare.helper.SimpleTextWatcher
    public void afterTextChanged( Editable s ) {
        // This goes negative once the text passes 100; for example, 75 characters leave 25 and 105
        // leave -5.
        int remaining = 100 - s.length();
        this.activity.wordCountView.setText( Integer.toString( remaining ) );
        // At 25 the count becomes visible (0 is View.VISIBLE) in the activity's wordCountColor; at
        // -5 it turns red instead.
        if( remaining <= 30 ) {
            this.activity.wordCountView.setVisibility( 0 );
            if( remaining < 0 ) {
                this.activity.wordCountView.setTextColor( this.activity.getResources().getColor(
                        R.color.holo_red_light ) );
            }
            else {
                this.activity.wordCountView.setTextColor( this.activity.wordCountColor );
            }
        }
        else {
            // 4 is View.INVISIBLE, so while more than 30 characters remain, the hidden count still
            // keeps its space in the layout.
            this.activity.wordCountView.setVisibility( 4 );
        }
    }
}
