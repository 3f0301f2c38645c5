/*
 * Listener built for each bound row that captures the adapter, the row's VerityBO and its view
 * holder, and forwards a tap on the pass button to VerityAdapter.onPassClick.
 */
package com.renvivex.easicare.ui.group.verity;

import android.view.View;

import com.renvivex.easicare.dao.VerityBO;

final class PassClickListener implements View.OnClickListener {
    private final VerityAdapter adapter;
    private final VerityBO verity;
    private final VerityAdapter.VerityViewHolder holder;

    private PassClickListener(VerityAdapter adapter, VerityBO verity, VerityAdapter.VerityViewHolder holder) {
        this.adapter = adapter;
        this.verity = verity;
        this.holder = holder;
    }

    public static View.OnClickListener create(VerityAdapter adapter, VerityBO verity, VerityAdapter.VerityViewHolder holder) {
        return new PassClickListener(adapter, verity, holder);
    }

    @Override
    public void onClick(View v) {
        // onBindViewHolder sets a new listener on every bind, so a recycled holder approves the
        // item it currently shows.
        adapter.onPassClick(verity, holder, v);
    }
}
