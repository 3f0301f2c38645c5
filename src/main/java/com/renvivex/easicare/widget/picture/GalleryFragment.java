/*
 * Lets the user pick up to maxNum device images from a grid whose first cell opens the camera,
 * browsing either all images or one directory at a time. When the view is created it reads its
 * limits from the arguments, queries MediaStore once to build an all-images FolderItem plus one
 * FolderItem per parent directory, and wires listener classes that call back into its methods.
 * Both adapters read currentFolder and selectedPaths, so a folder switch clears the selection and
 * redraws both. Photo taps change the selection through togglePhoto, which reports each change to
 * the PictureSelectCallback; picked paths leave through the host activity's result intent.
 */
package com.renvivex.easicare.widget.picture;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.event.Coded;
import com.renvivex.easicare.pro.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import lib.common.util.log.Logger;
import de.greenrobot.event.EventBus;

public class GalleryFragment extends Fragment {

  private Context context;
  private FolderItem allFolder;
  /**
   * Selection cap from the arguments; the value 1 with confirmIfOnlyOne false selects single-pick
   * mode, where one tap returns the photo at once.
   */
  private int maxNum;
  /**
   * Only the number shown in the limit toast when it is positive; every limit check compares
   * against maxNum.
   */
  private int limitedMaxNum;

  // gridview
  private GridView photoGrid;
  private PhotoGridAdapter photoAdapter;

  // folder display listview
  ListView folderListView;
  private FolderAdapter folderAdapter;
  private View rootView;
  private TextView previewTextView;
  private ContentResolver contentResolver;
  private ImageLoader imageLoader;
  private DisplayImageOptions displayOptions;

  /**
   * Maps a directory path to its index in folders while loadPhotos runs, so each directory gets
   * exactly one FolderItem.
   */
  private HashMap<String, Integer> folderIndex = new HashMap<String, Integer>();
  /**
   * Index 0 is allFolder, added in initViews before loadPhotos appends directory folders in the
   * order their first image appears.
   */
  private ArrayList<FolderItem> folders = new ArrayList<FolderItem>();
  /**
   * Absolute paths of chosen images; togglePhoto removes a path that is already present, so it
   * holds no duplicates, and this same list object goes to the callback and to result intents.
   */
  private ArrayList<String> selectedPaths = new ArrayList<String>();

  View overlayView;
  private FolderItem currentFolder;
  private boolean confirmIfOnlyOne;
  private View folderSwitchView;
  private Button selectButton;
  private PictureSelectCallback selectionListener;
  /**
   * Set by createCameraOutputUri just before the camera starts and read in onActivityResult; null
   * when the output directory could not be created.
   */
  private String cameraImagePath = null;

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    context = getActivity();
    rootView = inflater.inflate(R.layout.activity_select_picture, container, false);

    // SelectPictureActivity puts all three values; these defaults apply only to arguments that
    // omit them.
    maxNum = getArguments().getInt("intent_max_num", 1);

    limitedMaxNum = getArguments().getInt("limited_max_num", -1);
    confirmIfOnlyOne = getArguments().getBoolean("confirm_if_only_one", false);
    contentResolver = getActivity().getContentResolver();
    imageLoader = ImageLoader.getInstance();
    // Every grid and folder thumbnail uses these options: one placeholder for loading, empty and
    // failed images, memory and disk caching, EXIF orientation, and RGB_565 with two bytes per
    // pixel instead of four.
    displayOptions = new DisplayImageOptions.Builder()
      .showImageOnLoading(R.drawable.empty_photo)
      .showImageForEmptyUri(R.drawable.empty_photo)
      .showImageOnFail(R.drawable.empty_photo)
      .cacheInMemory(true)
      .cacheOnDisk(true)
      .considerExifParams(true)
      .imageScaleType(ImageScaleType.EXACTLY)
      .bitmapConfig(Bitmap.Config.RGB_565)
      .build();

    initViews();

    return rootView;
  }

  private void initViews() {
    allFolder = new FolderItem();
    // setDirPath cuts the name at the last slash and substring would throw on -1, so the string
    // needs one; the name kept includes that slash.
    allFolder.setDirPath("/" + getString(R.string.select_picture_all_folder));
    currentFolder = allFolder;
    folders.add(allFolder);

    folderSwitchView = rootView.findViewById(R.id.pic_choice_folder_view);
    selectButton = (Button) rootView.findViewById(R.id.btn_select);
    folderSwitchView.setOnClickListener(FolderViewClickListener.create(this));

    previewTextView = (TextView) rootView.findViewById(R.id.preview_selected_pic);
    overlayView = rootView.findViewById(R.id.pic_choice_over_layout);
    // Code 108 makes the host activity refresh its right toolbar text from its current selection.
    EventBus.getDefault().post(new Coded(108));

    // photo gridview
    photoGrid = (GridView) rootView.findViewById(R.id.gridview);
    photoAdapter = new PhotoGridAdapter();
    photoGrid.setAdapter(photoAdapter);
    photoGrid.setOnItemClickListener(GridItemClickListener.create(this));

    // folder listview
    folderListView = (ListView) rootView.findViewById(R.id.pic_folder_list_view);
    folderAdapter = new FolderAdapter();
    folderListView.setAdapter(folderAdapter);

    previewTextView.setOnClickListener(ConfirmClickListener.create(this));
    // A failed query, including a null cursor, lands here; the user sees an error toast, the
    // activity finishes, and the return skips the folder listener and preview visibility setup.
    try {
      loadPhotos();
    } catch (Exception e) {
      ToastUtils.showToast(context, R.string.care_get_photos_error);
      getActivity().finish();
      return;
    }
    folderListView.setOnItemClickListener(FolderItemClickListener.create(this));

    // Single-pick mode has no preview button, because a tap there returns the photo immediately.
    if (maxNum == 1 && !confirmIfOnlyOne) {
      previewTextView.setVisibility(View.GONE);
    } else {
      previewTextView.setVisibility(View.VISIBLE);
    }
  }

  void onFolderButtonClick(View view) {
    toggleFolderList();
  }

  /**
   * Position 0 is the camera cell; photo cells react through the listeners getView sets on their
   * thumbnails and check buttons.
   */
  final void onGridItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (position == 0) {
      openCamera();
    }
  }

  void onConfirmClick(View view) {
    if (selectedPaths.isEmpty()) {
      ToastUtils.showToast(context, R.string.select_picture_please_select);
    } else {
      if (selectionListener != null) {
        selectionListener.onPreviewRequested();
      }
    }
  }

  void onFolderSelected(AdapterView<?> parent, View view, int position, long id) {
    // Compared by reference, so picking the current folder again keeps the selection; any other
    // folder clears it, posts code 108 and redraws both adapters so checks and the folder mark
    // match.
    if (currentFolder != folders.get(position)) {
      currentFolder = folders.get(position);
      // The label shows the stored name with its slash, e.g. /Camera for a directory ending in
      // Camera.
      selectButton.setText(folders.get(position).getName());
      hideFolderList();
      selectedPaths.clear();
      EventBus.getDefault().post(new Coded(108));
      photoAdapter.notifyDataSetChanged();
      folderAdapter.notifyDataSetChanged();
    }
  }

  private void loadPhotos() throws Exception {
    // Only the DATA column, the file path, is read, newest first by DATE_ADDED.
    Cursor cursor = contentResolver
      .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        new String[] {
          MediaStore.Images.Media.DATA },
        "", null,
        MediaStore.Images.Media.DATE_ADDED
          + " DESC");
    // An empty result skips the loop and leaves allFolder with no photos, so the grid shows only
    // the camera cell.
    if (cursor.moveToFirst()) {
      int columnPosition = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

      do {
        String path = cursor.getString(columnPosition);

        if (path != null) {
          Logger.log("TAG", path);
          // A path gets separate PhotoItem objects in allFolder and in its directory folder;
          // selection is tracked by path string, so both stand for the same pick.
          allFolder.photos.add(new PhotoItem(path));

          File parentDirectory = new File(path).getParentFile();
          if (parentDirectory != null) {
            String parentPath = parentDirectory.getAbsolutePath();
            if (parentPath != null) {
              FolderItem folderItem;
              // The first image met in a directory becomes its cover, which with the descending
              // sort is the most recently added one; e.g. /sdcard/DCIM/Camera/a.jpg creates a
              // folder and records its index in folders.
              if (!folderIndex.containsKey(parentPath)) {
                folderItem = new FolderItem();
                folderItem.setDirPath(parentPath);
                folderItem.setCoverPath(path);
                folders.add(folderItem);
                folderIndex.put(parentPath, folders.indexOf(folderItem));
              } else {
                int index = folderIndex.get(parentPath);
                folderItem = folders.get(index);
              }
              folderItem.photos.add(new PhotoItem(path));
            }
          }
        }

      } while (cursor.moveToNext());
    }
    cursor.close();
    // loadPhotos must run only once, since a later call would dereference this null map.
    folderIndex = null;

  }

  /**
   * Visibility decides the direction; showing makes the list and overlay visible before sliding
   * in, while hiding only starts the slide out.
   */
  public void toggleFolderList() {
    if (folderListView.getVisibility() == View.VISIBLE) {
      hideFolderList();
    } else {
      folderListView.setVisibility(View.VISIBLE);
      overlayView.setVisibility(View.VISIBLE);
      showFolderList();
      folderAdapter.notifyDataSetChanged();
    }
  }

  public void showFolderList() {
    // Slides the list from one own height below its place up to its resting position in 200 ms.
    TranslateAnimation animation = new TranslateAnimation(
      Animation.RELATIVE_TO_SELF,
      0.0f,
      Animation.RELATIVE_TO_SELF,
      0.0f,
      Animation.RELATIVE_TO_SELF,
      1.0f,
      Animation.RELATIVE_TO_SELF,
      0.0f);
    animation.setDuration(200);
    folderListView.startAnimation(animation);
  }

  public void hideFolderList() {
    // The reverse slide, from the resting position down by the list's own height.
    TranslateAnimation animation = new TranslateAnimation(
      Animation.RELATIVE_TO_SELF,
      0.0f,
      Animation.RELATIVE_TO_SELF,
      0.0f,
      Animation.RELATIVE_TO_SELF,
      0.0f,
      Animation.RELATIVE_TO_SELF,
      1.0f);
    animation.setDuration(200);
    folderListView.startAnimation(animation);
    animation.setAnimationListener(new HideFolderAnimationListener(this));
  }

  class GridViewHolder {
    ImageView thumbnail;
    Button checkBox;
  }

  /**
   * Draws currentFolder's photos after a fixed camera cell, so grid position p shows photo p - 1;
   * 12 photos give 13 cells.
   */
  class PhotoGridAdapter extends BaseAdapter {

    @Override
    public int getCount() {
      return currentFolder.photos.size() + 1;
    }

    @Override
    public Object getItem(int position) {
      return null;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      GridViewHolder holder;
      // Position 0 always gets a new view, so it never keeps a photo cell's thumbnail listener; a
      // recycled view used for a photo has its check button visibility, selected state and
      // listeners reset below.
      if (convertView == null || position == 0) {
        convertView = View.inflate(context, R.layout.grid_item_picture, null);
        holder = new GridViewHolder();
        holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv);
        holder.checkBox = (Button) convertView.findViewById(R.id.check);
        convertView.setTag(holder);
      } else {
        holder = (GridViewHolder) convertView.getTag();
      }

      if (position == 0) {
        holder.thumbnail.setImageResource(R.drawable.pickphotos_to_camera_normal);
        holder.checkBox.setVisibility(View.INVISIBLE);
      } else {
        PhotoItem photoItem = currentFolder.photos.get(position - 1);
        imageLoader.displayImage("file://" + photoItem.path,
          holder.thumbnail,
          displayOptions);

        // In single-pick mode a thumbnail tap returns that photo; otherwise thumbnail and check
        // button both toggle it, and the button state is set from selectedPaths because recycled
        // views keep old state.
        if (maxNum == 1 && !confirmIfOnlyOne) {
          holder.checkBox.setVisibility(View.GONE);
          holder.thumbnail.setOnClickListener(PhotoClickListener.create(this, photoItem));
        } else {
          holder.checkBox.setVisibility(View.VISIBLE);

          boolean isSelected = selectedPaths.contains(photoItem.path);
          holder.checkBox.setOnClickListener(CheckBoxClickListener.create(this, photoItem));
          holder.checkBox.setSelected(isSelected);
          Button checkBox = holder.checkBox;
          holder.thumbnail.setOnClickListener(ThumbnailClickListener.create(this, photoItem, checkBox));
        }
      }
      return convertView;
    }

    /**
     * PhotoClickListener is created only in single-pick mode, where togglePhoto never reads the
     * view, so null is passed.
     */
    final void selectSinglePhoto(PhotoItem imageItem, View value) {
      togglePhoto(imageItem, null);
    }

    final void onCheckBoxClick(PhotoItem imageItem, View value) {
      togglePhoto(imageItem, value);
    }

    /**
     * The cell's check button, not the tapped thumbnail, goes to togglePhoto so its limit check
     * and selected state use the visible indicator.
     */
    final void onThumbnailClick(PhotoItem imageItem, Button checkBox, View value) {
      togglePhoto(imageItem, checkBox);
    }
  }

  class PhotoItem {
    String path;

    public PhotoItem(String path) {
      this.path = path;
    }
  }

  /**
   * A grid source: a directory with display name, cover image and photos, or the all-images folder
   * whose cover stays null.
   */
  class FolderItem {
    private String dirPath;
    private String name;
    private String coverPath;
    public List<PhotoItem> photos = new ArrayList<PhotoItem>();

    public void setDirPath(String dirPath) {
      this.dirPath = dirPath;
      // The name keeps the slash: /sdcard/DCIM/Camera gives /Camera.
      int lastIndexOf = this.dirPath.lastIndexOf("/");
      name = this.dirPath.substring(lastIndexOf);
    }

    public String getCoverPath() {
      return coverPath;
    }

    public void setCoverPath(String coverPath) {
      this.coverPath = coverPath;
    }

    public String getName() {
      return name;
    }
  }

  class FolderViewHolder {
    ImageView thumbnail;
    TextView folderName;
    TextView photoCount;
    ImageView selectedMark;
  }

  /**
   * Lists rows in folders order, all-images first, and marks the row whose FolderItem is
   * currentFolder.
   */
  class FolderAdapter extends BaseAdapter {

    @Override
    public int getCount() {
      return folders.size();
    }

    @Override
    public Object getItem(int position) {
      return null;
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      FolderViewHolder viewHolder;
      if (convertView == null) {
        convertView = View.inflate(context, R.layout.list_dir_item, null);
        viewHolder = new FolderViewHolder();
        viewHolder.thumbnail = (ImageView) convertView
          .findViewById(R.id.id_dir_item_image);
        viewHolder.folderName = (TextView) convertView
          .findViewById(R.id.id_dir_item_name);
        viewHolder.photoCount = (TextView) convertView
          .findViewById(R.id.id_dir_item_count);
        viewHolder.selectedMark = (ImageView) convertView.findViewById(R.id.choose);
        convertView.setTag(viewHolder);
      } else {
        viewHolder = (FolderViewHolder) convertView.getTag();
      }
      FolderItem item = folders.get(position);
      // Skipped when a folder has no cover path, as for the all-images folder.
      if (!StringUtils.isBlank(item.getCoverPath())) {
        imageLoader.displayImage("file://" + item.getCoverPath(),
          viewHolder.thumbnail,
          displayOptions);
      }

      viewHolder.photoCount.setText(getString(R.string.select_picture_num,
        item.photos.size()));
      viewHolder.folderName.setText(item.getName());
      viewHolder.selectedMark.setVisibility((currentFolder == item) ? View.VISIBLE : View.GONE);
      return convertView;
    }

  }

  /**
   * activity finish
   */
  public void finishWithSelection() {
    // Returns selectedPaths under intent_selected_picture and closes the host; called right after
    // a single-pick tap.
    Intent data = new Intent();
    data.putExtra("intent_selected_picture", selectedPaths);
    getActivity().setResult(Activity.RESULT_OK, data);
    getActivity().finish();
  }

  public void setSelectionListener(PictureSelectCallback listener) {
    selectionListener = listener;
  }

  protected void openCamera() {
    // A capture would add one path, so with maxNum 3 and 3 selected, 4 > 3 blocks the camera and
    // shows the limit toast.
    if (selectedPaths.size() + 1 > maxNum) {
      if (limitedMaxNum > 0) {
        Toast.makeText(context, getString(R.string.select_picture_max_num,
          limitedMaxNum), Toast.LENGTH_SHORT)
          .show();
      } else {
        Toast.makeText(context, getString(R.string.select_picture_max_num, maxNum),
          Toast.LENGTH_SHORT)
          .show();
      }
    } else {
      final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      final Uri outputUri = createCameraOutputUri();
      cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
      // Request code 520 is matched in onActivityResult.
      startActivityForResult(
        cameraIntent,
        520);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    getActivity();
    // Any other result, such as a cancelled capture, leaves the gallery open with the selection
    // unchanged.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 520:
          // The captured file joins the current selection and everything selected is returned at
          // once, without a preview.
          if (!StringUtils.isBlank(cameraImagePath)) {
            selectedPaths.add(cameraImagePath);
            Intent intent = new Intent();
            intent.putExtra("intent_selected_picture", selectedPaths);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
          }
          break;
      }
    }
  }

  protected Uri createCameraOutputUri() {
    Uri uri = null;

    // Cleared first so a failed directory creation leaves no stale path for onActivityResult.
    cameraImagePath = null;

    File picFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/EasiCare/image/");
    // mkdirs is tried only when the directory is missing; on failure a null uri is returned and
    // still put as EXTRA_OUTPUT.
    if (!picFile.exists() && !picFile.mkdirs()) {
      Log.e("GalleryFragment", "failed to create directory");
    } else {
      // Names have one-second resolution, formatted in the default locale and time zone.
      String datetime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
      File file = new File(picFile.getPath() + File.separator + "IMG_" + datetime + ".jpg");

      cameraImagePath = file.getAbsolutePath();

      uri = Uri.fromFile(file);
    }

    return uri;
  }

  /**
   * view is the cell's check button in multi-select mode and null only in single-pick mode, which
   * returns the path without reading it.
   */
  private void togglePhoto(PhotoItem imageItem, View view) {
    if (maxNum == 1 && !confirmIfOnlyOne) {
      selectedPaths.add(imageItem.path);
      finishWithSelection();
    } else {
      // Deselecting is always allowed; a new pick is refused when it would exceed maxNum, e.g. a
      // seventh pick with maxNum 6, and the shown number is limitedMaxNum when positive.
      if (!view.isSelected() && selectedPaths.size() + 1 > maxNum) {
        if (limitedMaxNum > 0) {
          Toast.makeText(
            context,
            getString(R.string.select_picture_max_num,
              limitedMaxNum),
            Toast.LENGTH_SHORT).show();
        } else {
          Toast.makeText(
            context,
            getString(R.string.select_picture_max_num,
              maxNum),
            Toast.LENGTH_SHORT).show();
        }
        return;
      }

      if (selectedPaths.contains(imageItem.path)) {
        selectedPaths.remove(imageItem.path);
      } else {
        selectedPaths.add(imageItem.path);
      }
      // The callback receives the fragment's own list, not a copy, so later changes reach the
      // activity too.
      if (selectionListener != null) {
        selectionListener.onPicturesSelected(selectedPaths);
      }

      // The state is set from the list after the change rather than flipped, so it stays in line
      // with selectedPaths.
      view.setSelected(selectedPaths.contains(imageItem.path));
    }
  }
}
