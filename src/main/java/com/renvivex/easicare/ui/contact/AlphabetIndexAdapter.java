/*
 * Shows each character of a given string as one row of a RecyclerView, for example a letter index
 * beside a contact list. The constructor splits the string into one-character strings once, and
 * binding sets each row's text and a density-based size.
 */
package com.renvivex.easicare.ui.contact;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvivex.easicare.helper.DensityUtils;
import com.renvivex.easicare.pro.R;

import java.util.ArrayList;
import java.util.List;

public class AlphabetIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<String> mLetters;

    /**
     * Each char becomes its own item, so "ABC" gives three rows "A", "B" and "C", and an empty
     * string gives an adapter with no rows.
     */
    public AlphabetIndexAdapter(Context context, String letters) {
        this.mContext = context;
        this.mLetters = new ArrayList();
        int length = letters.length();
        for (int i = 0; i < length; i++) {
            this.mLetters.add(letters.charAt(i) + "");
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.mContext);
        return new IndexViewHolder(inflater.inflate(R.layout.item_alphabet_index, parent, false));
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IndexViewHolder itemHolder = (IndexViewHolder) holder;
        // Larger letters on high density screens
        float size = 10.0f;
        // The size is in scaled pixels, the default unit of setTextSize(float). A density of 3.0
        // reaches the 2.0 threshold and gets 12, while 1.5 keeps 10.
        if (DensityUtils.getDensity(this.mContext) >= 2.0f) {
            size = 12.0f;
        }
        itemHolder.indexText.setTextSize(size);
        itemHolder.indexText.setText(this.mLetters.get(position));
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.mLetters.size();
    }

    /**
     * Looks up the row's TextView once per created view, so rebinding a recycled row does not
     * search the view tree again.
     */
    private static class IndexViewHolder extends RecyclerView.ViewHolder {
        TextView indexText;

        public IndexViewHolder(View itemView) {
            super(itemView);
            this.indexText = (TextView) itemView.findViewById(R.id.item_index_textView);
        }
    }
}
