/*
 * Shows already-built page views in a pager and lets one be removed at runtime. One list object is
 * passed to the base class and also kept here, so both always see the same pages and every change
 * made to them.
 */
package com.hd.kzs.orders.allorderlist.presenter;

import android.view.View;

import com.hd.kzs.login.guide.ViewPagerAdapter;

import java.util.List;

/**
 * Pager adapter over ready-made page views. The list is kept by reference: pages added to it show
 * after notifyDataSetChanged(); removeItem drops a page from the list and from the pager.
 */
public class OrdersPagerAdapter extends ViewPagerAdapter {
    private List<View> views;

    public OrdersPagerAdapter(List<View> views) {
        super(views);
        this.views = views;
    }

    /**
     * A page still in the list keeps its place; a removed one is dropped by the pager.
     */
    @Override
    public int getItemPosition(Object object) {
        // indexOf gives -1 for a view no longer in the list, which maps to POSITION_NONE. Pages
        // behind a removed one report their new, lower index.
        int position = views.indexOf(object);
        return position < 0 ? POSITION_NONE : position;
    }

    public void removeItem(int position) {
        views.remove(position);
        notifyDataSetChanged();
    }
}
