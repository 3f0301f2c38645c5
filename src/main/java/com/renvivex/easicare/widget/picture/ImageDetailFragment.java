/*
 * Shows local image paths, passed in the arguments under "imagePaths", as a swipeable pager with a
 * "current/total" counter. onCreateView wires up the pager, its adapter, the page listener and the
 * two buttons, and builds the image loader options that the inner adapter reads each time it
 * creates a page. The back button hands control to the host activity's back handling. The confirm
 * button posts a Coded event on the default EventBus for subscribers to act on.
 */
package com.renvivex.easicare.widget.picture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivex.easicare.event.Coded;
import com.renvivex.easicare.pro.R;

import java.util.List;

/**
 * 大图显示图片Fragment
 */
public class ImageDetailFragment extends android.support.v4.app.Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager viewPager;
    private TextView pageText;

    // 图片路径
    private List<String> imagePaths;
    // 图片加载器
    private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;

    private Activity activity;
    private View rootView;
    private View backButton;
    private View confirmButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        rootView = inflater.inflate(R.layout.image_details, container, false);
        Bundle bundle = getArguments();
        // The arguments must carry this list: a missing bundle or key makes the later size() calls
        // throw.
        imagePaths = bundle.getStringArrayList("imagePaths");
        pageText = (TextView) rootView.findViewById(R.id.page_text);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        // instantiateItem uses imageLoader and displayOptions, which are assigned further down, so
        // both must be set before the pager creates its first page.
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(this);
        viewPager.setEnabled(false);
        // The counter is 1-based, so it starts at "1/N" for page 0, and onPageSelected keeps it in
        // step.
        pageText.setText(1 + "/" + imagePaths.size());
        backButton = rootView.findViewById(R.id.care_preview_img_back);
        confirmButton = rootView.findViewById(R.id.care_preview_img_confirm);
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // Loading, empty-URI and failed states all show the same drawable. Images are cached in
        // memory and on disk, rotated by their EXIF data, scaled exactly, and decoded as RGB_565
        // at 2 bytes per pixel.
        displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.empty_photo)
                .showImageForEmptyUri(R.drawable.empty_photo)
                .showImageOnFail(R.drawable.empty_photo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.care_preview_img_back:
                activity.onBackPressed();
                break;
            case R.id.care_preview_img_confirm:
                // The fragment does nothing else on confirm, and any reaction is left to
                // subscribers of Coded.
                Coded coded = new Coded(201);
                de.greenrobot.event.EventBus.getDefault().post(coded);
                break;

        }
    }

    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            String imagePath = imagePaths.get(position);
            // Inflated without a parent. It is attached with addView below and detached in
            // destroyItem, and the same view is returned as the page key for isViewFromObject.
            View imageLayout = LayoutInflater.from(activity).inflate(R.layout.image_view_layout, null);
            final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.picture_image);
            imageLoader.displayImage("file://" + imagePath, imageView, displayOptions);
            view.addView(imageLayout);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Positions are 0-based, so selecting position 2 of 5 shows "3/5".
        pageText.setText((arg0 + 1) + "/" + imagePaths.size());
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
