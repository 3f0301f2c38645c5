/*
 * Presents a dialog that lists option strings in a RecyclerView. Tapping any row downloads the
 * image at the given URL through ImageDownloader, with SaveImageCallback reporting the outcome,
 * and then dismisses the dialog. The Builder writes the items and URL into the fragment's argument
 * bundle in prepareArguments, and onCreate reads them back before build inflates the list. Callers
 * chain builder(...) and its setters, then call build(), which shows the dialog.
 */
package com.renvivex.easicare.ui.chat.image;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivex.easicare.helper.ImageDownloader;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.widget.recycler.LetterIndexLayoutManager;

public class ImageHandleDialogFragment extends com.avast.android.dialogs.core.BaseDialogFragment {

  private String[] items;
  private String imageUrl;
  /**
   * Package-private so SaveImageCallback can check it and use it for toasts; set to the hosting
   * activity in onCreate.
   */
  Context context;

  public static Builder builder(Context context, FragmentManager fm) {
    return new Builder(context, fm);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // These keys match the ones Builder.prepareArguments() writes.
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    items = bundle.getStringArray(Builder.ARG_ITEMS);
    imageUrl = bundle.getString(Builder.ARG_IMAGE_URL);
    context = getActivity();
  }

  @Override
  protected com.avast.android.dialogs.core.BaseDialogFragment.Builder build(com.avast.android.dialogs.core.BaseDialogFragment.Builder prebuilder) {
    View view = createContentView();
    prebuilder.setView(view);
    return prebuilder;
  }

  private View createContentView() {
    // Inflated with a null parent because the view is handed to the prebuilder rather than
    // attached here.
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_message_handle, null);
    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LetterIndexLayoutManager(getActivity()));
    recyclerView.setAdapter(new MessageAdapter());
    return view;
  }

  private void downloadImage(String imageUrl) {
    // The callback keeps this fragment so it can still toast through the context captured in
    // onCreate after the dialog is dismissed.
    ImageDownloader.download(imageUrl, new SaveImageCallback(this));
  }

  /**
   * Holds the row's click target and label so binding does not repeat findViewById.
   */
  private static class ItemViewHolder extends RecyclerView.ViewHolder {

    LinearLayout layout;
    TextView textView;

    public ItemViewHolder(View itemView) {
      super(itemView);
      layout = (LinearLayout)itemView.findViewById(R.id.item_layout);
      textView = (TextView)itemView.findViewById(R.id.item_textView);
    }
  }

  class MessageAdapter extends RecyclerView.Adapter {

    public MessageAdapter() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflates with the parent for layout params but attachToRoot false, because RecyclerView
      // attaches rows itself.
      return new ItemViewHolder(LayoutInflater.from(getActivity())
          .inflate(R.layout.item_dialog_message_handle, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      ItemViewHolder holder = (ItemViewHolder) viewHolder;
      holder.textView.setText(items[position]);
      // The position is not captured, so every row leads to the same action.
      holder.layout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onItemClick(view);
        }
      });
    }

    @Override
    public int getItemCount() {
      // items must be non-null here; the count follows the array given to setItems.
      return items.length;
    }

    /**
     * Every row does the same thing whichever one was tapped: start the download, then call
     * dismiss() on the dialog.
     */
    private void onItemClick(View view) {
      downloadImage(imageUrl);
      ImageHandleDialogFragment.this.dismiss();
    }
  }

  public static class Builder extends com.avast.android.dialogs.core.BaseDialogBuilder {

    /**
     * Argument keys shared with onCreate, reachable there because both classes are nested in the
     * same outer class.
     */
    private static final String ARG_ITEMS = "mItems";
    private static final String ARG_IMAGE_URL = "mImageUrl";
    private CharSequence[] items;
    private String imageUrl;

    public Builder(Context context, FragmentManager fm) {
      super(context, fm, ImageHandleDialogFragment.class);
    }


    @Override
    public android.support.v4.app.DialogFragment show() {
      // Redirects show() to build(), so either entry point returns the shown dialog.
      return build();
    }

    protected Builder self() {
      return this;
    }

    public Builder setItems(CharSequence[] items) {
      this.items = items;
      return this;
    }

    public Builder setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
      return this;
    }

    public ImageHandleDialogFragment build() {
      // Calls super.show(), not this.show(), so the override of show() that delegates here does
      // not recurse.
      return (ImageHandleDialogFragment) super.show();
    }

    @Override
    protected Bundle prepareArguments() {
      // Stores whatever was set, so an unset items or imageUrl goes into the bundle as null.
      Bundle args = new Bundle();
      args.putCharSequenceArray(ARG_ITEMS, items);
      args.putString(ARG_IMAGE_URL, imageUrl);
      return args;
    }
  }
}
