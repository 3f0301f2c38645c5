/*
 * After every edit of one RichEditView item, copies the text into its RichEditModel and records
 * the cursor state on the RichEditView: touchMoved is cleared, touchOffset takes the selection
 * start and focusedIndex the item's child index. When the text is blank, the view is asked to
 * collapse its empty edit fields.
 */
package com.renvivex.easicare.widget;

import android.text.Editable;
import android.view.View;

import lib.common.util.log.Logger;
import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.helper.SimpleTextWatcher;
import com.renvivex.easicare.models.RichEditModel;

class RichEditTextWatcher extends SimpleTextWatcher {
    final RichEditView richEditView;
    final RichEditModel model;
    final RichEditView.ItemHolder listener;
    final View view;
    final int position;

    RichEditTextWatcher(RichEditView richEditView, RichEditModel model, RichEditView.ItemHolder listener, View view, int position) {
        this.richEditView = richEditView;
        this.model = model;
        this.listener = listener;
        this.view = view;
        this.position = position;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        model.mContent = editable.toString();
        richEditView.touchMoved = false;
        richEditView.touchOffset = listener.editText.getSelectionStart();
        // indexOfChild gives -1 when the view is not a direct child of richEditView.
        richEditView.focusedIndex = richEditView.indexOfChild(view);
        if (StringUtils.isBlank(model.mContent)) {
            Logger.error("RichEditView", "check del :" + position);
            richEditView.collapseEmptyEdits();
        }
    }
}
