package com.hd.kzs.orders.allorderlist.presenter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter over ready-made page views. The list is kept by reference: pages added to it show
 * after notifyDataSetChanged(); removeItem drops a page from the list and from the pager.
 */
public class OrdersPagerAdapter extends PagerAdapter {
    private List<View> views;

    public OrdersPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * A page still in the list keeps its place; a removed one is dropped by the pager.
     */
    @Override
    public int getItemPosition(Object object) {
        int position = views.indexOf(object);
        return position < 0 ? POSITION_NONE : position;
    }

    public void removeItem(int position) {
        views.remove(position);
        notifyDataSetChanged();
    }
}
