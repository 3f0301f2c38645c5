/*
 * Hosts the picture picker: it reads the limits from its launching intent, hands them to a
 * GalleryFragment as arguments and registers as that fragment's PictureSelectCallback. Selection
 * changes refresh the right toolbar text; a preview request stacks an ImageDetailFragment on the
 * back stack, and back-stack changes switch the toolbar between gallery and preview. The selected
 * paths become the activity result on a right toolbar click or an event with code 201.
 */
package com.renvivex.easicare.widget.picture;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.event.Coded;
import com.renvivex.easicare.pro.R;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class SelectPictureActivity extends CareTitleBaseActivity implements PictureSelectCallback {
  private ImageDetailFragment previewFragment;
  private int maxNum;
  private int limitedMaxNum;
  private boolean confirmIfOnlyOne;
  /**
   * Used when the intent lacks intent_max_num; setupFragments always passes maxNum on, so the
   * fragment's own default is not used.
   */
  public final int defaultMaxNum = 6;
  private GalleryFragment galleryFragment;
  /**
   * After the gallery's first report this is the gallery's own list, so its later edits, such as
   * clearing on a folder switch, show here too.
   */
  private ArrayList<String> selectedPaths = new ArrayList<String>();
  private FragmentManager fragmentManager;

  /** {@inheritDoc} */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addContentView(R.layout.care_picture_gallery);
    animateSlideUp();
    showBackButton();
    maxNum = getIntent().getIntExtra("intent_max_num", defaultMaxNum);
    limitedMaxNum = getIntent().getIntExtra("limited_max_num", -1);
    confirmIfOnlyOne = getIntent().getBooleanExtra("confirm_if_only_one", false);

    // Must run before showGalleryFragment, which uses the fragmentManager and galleryFragment set
    // here.
    setupFragments();
    EventBus.getDefault().register(this);
    showGalleryFragment();
  }

  private void showGalleryFragment() {
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.add(
        R.id.care_picture_fragment_container,
        galleryFragment);
    transaction.commit();
    setTitle(R.string.select_picture_title);
  }

  private void showPreview() {
    FragmentTransaction transaction = fragmentManager.beginTransaction();

    Bundle bundle = new Bundle();
    bundle.putStringArrayList("imagePaths", selectedPaths);
    previewFragment.setArguments(bundle);

    transaction.add(R.id.care_picture_fragment_container, previewFragment);
    // Back then pops the preview, and onBackStackChanged with count 0 restores the toolbar and
    // gallery title.
    transaction.addToBackStack((String) null);
    transaction.commit();
    setTitle(R.string.select_picture_preview);
  }

  private void setupFragments() {
    fragmentManager = getSupportFragmentManager();
    fragmentManager.addOnBackStackChangedListener(SelectPictureCallback.create(this));

    galleryFragment = new GalleryFragment();
    Bundle params = new Bundle();
    params.putInt("intent_max_num", maxNum);
    params.putInt("limited_max_num", limitedMaxNum);
    params.putBoolean("confirm_if_only_one", confirmIfOnlyOne);
    galleryFragment.setArguments(params);
    galleryFragment.setSelectionListener(this);

    previewFragment = new ImageDetailFragment();
  }

  final void onBackStackChanged() {
    if (fragmentManager.getBackStackEntryCount() == 0) {
      showToolbar();
      setTitle(R.string.select_picture_title);
      // With 2 paths selected and maxNum 6, the complete text is formatted with 2 and 6.
      setRightText(getString(R.string.select_picture_complete, selectedPaths.size(), maxNum));
    } else if (fragmentManager.getBackStackEntryCount() == 1) {
      setRightText(R.string.confirm);
      hideToolbar();
    }
  }

  /** {@inheritDoc} */
  @Override
  protected boolean isFullScreen() {
    return true;
  }
  /** {@inheritDoc} */
  @Override
  protected void onToolbarRightClick() {
    initViews();
  }

  public void initViews(){
    Intent data = new Intent();
    data.putExtra("intent_selected_picture", selectedPaths);
    setResult(RESULT_OK, data);
    finish();
  }
  @Override
  public void onPicturesSelected(ArrayList<String> paths) {
    selectedPaths = paths;

    // Single-pick mode without confirmation is skipped, since a tap there finishes the activity
    // through the gallery.
    if (maxNum > 1 || confirmIfOnlyOne) {
      if (selectedPaths.size() > 0) {
        setRightText(getString(R.string.select_picture_complete, selectedPaths.size(), maxNum));
      } else {
        hideRightLayout();
      }
    }
  }

  @Override
  public void onPreviewRequested() {
    showPreview();
  }

  /** {@inheritDoc} */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  public void onEventMainThread(Coded event) {
    switch (event.code) {
      case 201:
        onToolbarRightClick();
        break;
      case 108:
        // This check omits confirmIfOnlyOne, so with maxNum 1 the right text is not refreshed
        // here.
        if (maxNum > 1) {
          if (selectedPaths.size() > 0) {
            setRightText(getString(R.string.select_picture_complete, selectedPaths.size(), maxNum));
          } else {
            hideRightLayout();
          }
        }
        break;
    }
  }
}
