/*
 * Serves a fixed, prebuilt list of views to a ViewPager, returning the same view object for each
 * position and using that view as the page key.
 */
package com.renvivex.easicare.ui.guide;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {

    private List<View> pages; // viewpager所需要的页面存储在集合中

    /**
     * 构造方法
     * @param pages 已经处理好的view集合
     */
    public GuidePagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Existing views are reused rather than created, and a view can be added only after
        // destroyItem has removed it from its parent; ViewPager places pages by position, so
        // inserting at child index 0 does not change the order.
        container.addView(pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as the key.
        return view == object;
    }
}
