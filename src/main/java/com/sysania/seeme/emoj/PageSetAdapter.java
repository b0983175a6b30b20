/*
 * Pager adapter that flattens the pages of every added emoticon set into one list, in the order
 * the sets were added. Each page builds its own view through instantiateItem, and the adapter
 * attaches that view to the container and removes it again when the page is destroyed.
 */
package com.sysania.seeme.emoj;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情适配器：所有表情组的页一页接一页
 */
public class PageSetAdapter extends PagerAdapter {

    private final List<PageSetEntity> mPageSetEntityList = new ArrayList<>();
    private final List<PageEntity> mPages = new ArrayList<>();

    public void add(PageSetEntity pageSetEntity) {
        mPageSetEntityList.add(pageSetEntity);
        // The pages are copied in at add time, so pages added to the set later do not appear in
        // the pager.
        mPages.addAll(pageSetEntity.getPageEntityList());
        notifyDataSetChanged();
    }

    /**
     * Linear scan over the sets, so the first set containing an equal page wins; returns null if
     * no set contains it.
     */
    public PageSetEntity getPageSetEntity(int position) {
        PageEntity page = mPages.get(position);
        for (PageSetEntity set : mPageSetEntityList) {
            if (set.getPageEntityList().contains(page)) {
                return set;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PageEntity page = mPages.get(position);
        // The returned view is added here, so it must have no parent yet; destroyItem's removeView
        // is what allows a cached view to be returned again.
        View view = page.instantiateItem(container, position, page);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; the page may keep it and return it on its next instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
