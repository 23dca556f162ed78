/*
 * Wraps a PopupWindow around a RecyclerView list for dropdown-style choices and dims the host
 * activity while it shows. create must run first. It inflates the given layout, which needs a
 * RecyclerView with id recycler, attaches the adapter and wires the item-click and dismiss hooks.
 * showAtLocation and showAsDropDown then display the popup and lower the window alpha. Dismissal
 * by any route calls the caller's OnDismissListener and sets alpha back to 1.0.
 */
package com.hd.kzs.util.customview;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hd.kzs.R;
import com.hd.kzs.enter.unit.IntroduceUnitActivity;
import com.hd.kzs.mine.authentication.view.AuthenticateActivity;
import com.hd.kzs.util.recyclerviewhelper.BaseRecyclerAdapter;
import com.hd.kzs.util.recyclerviewhelper.OnRecyclerItemClickListener;

/**
 * Spinner 下拉框选择
 *
 */
public class SpinnerPopup {
    private PopupWindow mPopupWindow;
    private RecyclerView mRecyclerView;
    private OnDismissListener mOnDismissListener;
    private OnItemClickListener mOnItemClickListener;
    Activity activity;
    private View root;

    /**
     * @param activity 上下文
     * @param width 宽
     * @param height 高
     * @param drawableId 背景
     * @param adapter recyclerview
     * @param ORIENTATION 列表方向
     * @param layoutId 布局view
     */
    public void create(Activity activity, int width, int height, @Nullable int drawableId, BaseRecyclerAdapter adapter, int ORIENTATION, int layoutId) {
        this.activity = activity;
        root = LayoutInflater.from(activity).inflate(layoutId, null);
        LinearLayoutManager layout = new LinearLayoutManager(activity, ORIENTATION, false);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(layout);
        mRecyclerView.setAdapter(adapter);
        mPopupWindow = new PopupWindow(root, width, height, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Starts the activity window at full brightness before anything is shown.
        backgroundAlpha(1.0f);
        if (drawableId != 0) {
            mPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity, drawableId));
        }else {
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        // Item taps go to mOnItemClickListener when one is set, and long presses are ignored. The
        // field is read at tap time, so setOnItemClickListener works before or after create.
        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(vh);
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // The caller's listener runs before alpha is reset to 1.0.
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
                backgroundAlpha(1.0f);
            }
        });
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        // Shows first, then dims the activity window to 0.8 alpha.
        backgroundAlpha(0.8f);
    }

    public void showAsDropDown(View anchor) {
        mPopupWindow.showAsDropDown(anchor);
        // AuthenticateActivity and IntroduceUnitActivity stay at full brightness under the
        // drop-down; every other activity is dimmed to 0.8.
        if(activity instanceof AuthenticateActivity || activity instanceof IntroduceUnitActivity){
            backgroundAlpha(1.0f);
        }else{
            backgroundAlpha(0.8f);
        }
    }

    public void setDateText(String text) {
        // Needs a TextView with id tv_date in the layout given to create. Before create, root is
        // null and nothing happens.
        if (root != null) {
            TextView tv_date = (TextView) root.findViewById(R.id.tv_date);
            tv_date.setText(text);
        }
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * activity is set in create, so this needs create to have run. The alpha is written to the
     * window at once, with no animation.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder vh);
    }
}
