/*
 * Keeps an editable list of vote options as a vertical LinearLayout of two to ten rows, each
 * inflated from one item layout. addItem appends a row with a "n." label, a 40-character text
 * field and a remove button. removeItem deletes a row, then renumbers the labels and each row's
 * ItemTag position so that every tag matches its child index. Remove buttons are only ever made
 * visible on rows from index 2 onward, so the first two options cannot be removed. getStringList
 * and setItemList read and fill the text fields in row order, and an OnItemChangeListener is told
 * after each removal.
 */
package com.renvivex.easicare.ui.vote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivex.easicare.helper.InputLimitUtils;
import com.renvivex.easicare.pro.R;

import java.util.ArrayList;
import java.util.List;

public class BaseVoteEditView extends LinearLayout {
    private static final String TAG = BaseVoteEditView.class.getSimpleName();
    private Context context;

    public BaseVoteEditView(Context context) {
        this(context, null);
    }

    public BaseVoteEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVoteEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Two rows are created up front; setItemList relies on these two already existing when it
        // adds only size minus two more.
        int defaultItemCount = 2;
        for (int i = 0; i < defaultItemCount; i++) {
            addItem();
        }
        setOrientation(VERTICAL);
    }

    public void addItem() {
        int count = getChildCount();
        // Caps the list at ten rows; any further call returns without adding anything.
        int maxCount = 10;
        if (count >= maxCount) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View child = inflater.inflate(R.layout.pass_vote_item_layout, null);

        // A freshly inflated row normally has no tag unless the layout sets one, so a new ItemTag
        // is made to record the row's index.
        ItemTag tag = (ItemTag) child.getTag();
        if (tag == null) {
            tag = new ItemTag();
        }
        // The new row's index is the current child count, since it is appended at the end.
        tag.position = count;
        child.setTag(tag);

        TextView itemLabel = (TextView) child.findViewById(R.id.pass_vote_item_label);
        EditText view = (EditText) child.findViewById(R.id.pass_vote_item_content);
        ImageButton deleteButton = (ImageButton) child.findViewById(R.id.pass_vote_item_remove);

        itemLabel.setText(Integer.toString(count + 1) + ".");
        view.setHint(R.string.pass_vote_edit_options);

        addView(child);

        // Rows at index 2 and above get a visible remove button. Example: with three rows present,
        // count is 3, so the new row is labelled "4.", its button is shown, and the loop below
        // hides the button on index 2.
        if (count >= 2) {
            deleteButton.setVisibility(VISIBLE);
            deleteButton.setOnClickListener(OptionViewClickListener.create(this, child));
        }

        // Only the newly added item keeps its remove button visible
        if (count > 2) {
            for (int i = 2; i < count; i++) {
                ImageButton previousButton = (ImageButton) getChildAt(i).findViewById(R.id.pass_vote_item_remove);
                previousButton.setVisibility(INVISIBLE);
            }
        }

        // The focus listener is attached before requestFocus, so the new row's focus gain reaches
        // it.
        view.setOnFocusChangeListener(OptionFocusChangeListener.create(this, deleteButton, child));

        int color = itemLabel.getCurrentTextColor();
        view.addTextChangedListener(new WordCountWatcher(this, view, itemLabel, color));
        view.requestFocus();
        // Limits input to 40 characters and passes the over-limit notice text, formatted with that
        // same number.
        InputLimitUtils.setMaxLength(getContext(), view, 40,
                getResources().getString(R.string.notice_add_notice_exceed_maxLength, 40), true);
    }

    void onItemRemoveClick(int position, View item) {
        removeItem(position);
    }

    // Shows the remove button only on the focused item when there are more than two items
    final void onFocusChanged(ImageButton removeBtn, View child, View view, boolean hasFocus) {
        if (hasFocus) {
            int count = getChildCount();
            if (getChildCount() > 2) {
                for (int i = 0; i < count; i++) {
                    View itemView = getChildAt(i);
                    ImageButton button = (ImageButton) itemView.findViewById(R.id.pass_vote_item_remove);
                    button.setVisibility(INVISIBLE);
                }
                removeBtn.setVisibility(VISIBLE);
                removeBtn.setOnClickListener(OptionViewClickListener.create(this, child));
            }
        }
    }

    void onRemoveButtonClick(View view, View clickedView) {
        // The row index comes from the clicked row's tag, which removeItem keeps in step with the
        // child order.
        ItemTag tag = (ItemTag) view.getTag();
        removeItem(tag.position);
    }

    private void removeItem(int position) {
        int min = 2;
        // Refuses to go below two rows.
        if (getChildCount() == min) {
            return;
        }

        removeViewAt(position);

        // Renumber the remaining items
        for (int i = 0; i < getChildCount(); i++) {
            String index = Integer.toString(i + 1);
            View view = getChildAt(i);
            TextView textView = (TextView) view.findViewById(R.id.pass_vote_item_label);
            textView.setText(index + ".");

            ImageButton button = (ImageButton) view.findViewById(R.id.pass_vote_item_remove);
            // Every button is hidden first; only the last row's button is shown again below.
            // Example: removing position 1 from four rows leaves three rows labelled 1 to 3 with
            // tags 0 to 2, and because the last index 2 is at least 2, that row's button is shown.
            button.setVisibility(INVISIBLE);

            ItemTag tag = (ItemTag) view.getTag();
            tag.position = i;
            view.setTag(tag);
        }

        int lastChildIdx = getChildCount() - 1;
        if (lastChildIdx >= min) {
            View lastChild = getChildAt(lastChildIdx);
            ImageButton deleteButton = (ImageButton) lastChild.findViewById(R.id.pass_vote_item_remove);
            deleteButton.setVisibility(VISIBLE);
        }

        if (itemChangeListener != null) {
            itemChangeListener.onChanged();
        }
    }

    public List<String> getStringList() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            EditText view = (EditText) child.findViewById(R.id.pass_vote_item_content);
            list.add(view.getText().toString());
        }
        return list;
    }

    public void setItemList(List<String> items) {
        int size = items.size();
        // Given four strings, two more rows are added so that four exist, and then each row gets
        // items.get(i). Because addItem stops at ten rows, any strings beyond the tenth are not
        // shown.
        for (int i = 2; i < size; ++i) {
            addItem();
        }

        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            EditText editText = (EditText) view.findViewById(R.id.pass_vote_item_content);
            String s = items.get(i);
            editText.setText(s);
        }
    }

    private OnItemChangeListener itemChangeListener;

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        itemChangeListener = listener;
    }


    public interface OnItemChangeListener {
        void onChanged();
    }

    /**
     * Stored as each row's view tag; position is that row's current child index.
     */
    class ItemTag {
        int position;
    }


}
