/*
 * Starts from an Intent built by start() carrying the path list, the first index and whether the
 * paths are remote. onCreate reads them, builds one set of image options and a ViewPager whose
 * adapter creates a PhotoView per page and loads it with Universal Image Loader. Page changes
 * update the "n/total" text. Each page's long-click listener is made from the shared saveHandler
 * and that page's path, and the handler only acts when the paths are remote.
 */
package com.renvivex.easicare.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.chat.image.ImageHandleDialogFragment;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen pager over a list of images (local file paths or server URLs), each zoomable. A tap
 * closes it; a long press on a server image offers to save it.
 */
public class ImageDetailsActivity extends FragmentActivity {

    private static final String EXTRA_PATHS = "paths";
    private static final String EXTRA_INDEX = "index";
    private static final String EXTRA_REMOTE = "remote";

    private ArrayList<String> paths;
    private boolean remote;
    private TextView pageText;
    private DisplayImageOptions options;
    /**
     * One handler for every page; the path comes from the listener made for each page.
     */
    private final LongClickHandler saveHandler = new LongClickHandler() {
        @Override
        public boolean onLongClick(String path, View v) {
            return offerSave(path);
        }
    };

    /**
     * Opens local image files at the first one.
     */
    public static void start(Context context, ArrayList<String> paths) {
        // Local files, starting at index 0.
        start(context, paths, 0, false);
    }

    /**
     * @param index  image shown first
     * @param remote true when paths are server URLs, false for local files
     */
    public static void start(Context context, ArrayList<String> paths, int index, boolean remote) {
        Intent intent = new Intent(context, ImageDetailsActivity.class);
        intent.putStringArrayListExtra(EXTRA_PATHS, paths);
        intent.putExtra(EXTRA_INDEX, index);
        intent.putExtra(EXTRA_REMOTE, remote);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_details);
        Intent intent = getIntent();
        paths = intent.getStringArrayListExtra(EXTRA_PATHS);
        // A missing extra becomes an empty list: the pager then has no pages and the page text
        // stays hidden.
        if (paths == null) {
            paths = new ArrayList<>();
        }
        remote = intent.getBooleanExtra(EXTRA_REMOTE, false);
        int index = intent.getIntExtra(EXTRA_INDEX, 0);

        // Placeholder while loading, for an empty URI and on failure; RGB_565 uses 2 bytes a pixel
        // instead of 4 for ARGB_8888, and considerExifParams applies the photo's EXIF rotation.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.empty_photo)
                .showImageForEmptyUri(R.drawable.empty_photo)
                .showImageOnFail(R.drawable.empty_photo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        pageText = (TextView) findViewById(R.id.image_details_page_textView);
        ViewPager viewPager = (ViewPager) findViewById(R.id.image_details_viewPager);
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageNumber(position);
            }
        });
        // ViewPager clamps an index out of range, so the page number is read back from
        // getCurrentItem: index 7 with 5 images shows "5/5".
        viewPager.setCurrentItem(index);
        showPageNumber(viewPager.getCurrentItem());
    }

    /**
     * 1-based, e.g. "2/5"; hidden for a single image.
     */
    private void showPageNumber(int position) {
        // With 0 or 1 paths the text is hidden, so "1/0" never shows.
        pageText.setVisibility(paths.size() > 1 ? View.VISIBLE : View.GONE);
        pageText.setText((position + 1) + "/" + paths.size());
    }

    private boolean offerSave(String path) {
        // Local files are already on the device, so only server images can be saved.
        if (!remote) {
            return false;
        }
        ImageHandleDialogFragment.builder(this, getSupportFragmentManager())
                .setItems(new String[]{getString(R.string.image_details_save)})
                .setImageUrl(path)
                .build();
        // Returning true consumes the long press.
        return true;
    }

    /**
     * Builds pages on demand from paths and reads remote, both set in onCreate before the adapter
     * is attached.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String path = paths.get(position);
            PhotoView photoView = new PhotoView(ImageDetailsActivity.this);
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });
            photoView.setOnLongClickListener(ImageLongClickListener.create(saveHandler, path));
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageLoader.getInstance().displayImage(remote ? path : "file://" + path, photoView, options);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the PhotoView added in instantiateItem.
            container.removeView((View) object);
        }
    }

    /**
     * Long press on the image at path; returns whether the press was used.
     */
    public interface LongClickHandler {
        boolean onLongClick(String path, View v);
    }
}
