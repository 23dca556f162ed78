/*
 * Connects an InternalCanteenMenuFragment to the views of its layout. The constructor looks up
 * each view by id in the source view and stores it in the matching target field. For five of them
 * it also attaches click listeners that call the fragment's outMeal, canteenList, backToList or
 * topBar. unbind reverses this by clearing every field and listener, and it may run only once per
 * binding. The fragment's fields hold usable views only between the constructor and unbind.
 */
package com.hd.kzs.order.internalcanteenmenu.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.kzs.R;
import com.hd.kzs.util.customview.CropImageView;

public class InternalCanteenMenuFragment_ViewBinding<T extends InternalCanteenMenuFragment> implements Unbinder {
    /**
     * The bound fragment, kept so unbind can clear its fields; it is set to null once unbind
     * finishes.
     */
    protected T target;

    /**
     * The five views that received click listeners are kept here so unbind can detach those
     * listeners. The plain looked-up views are not kept, because they have no listener to remove.
     */
    private View view2131690191;
    private View view2131689848;
    private View view2131690194;
    private View view2131690187;
    private View view2131689845;

    @UiThread
    public InternalCanteenMenuFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the source layout, so the layout must
        // contain every id bound below. The quoted text names the field and method in that error
        // message.
        view = Utils.findRequiredView(source, R.id.text_out_meal, "field 'mOutMealText' and method 'outMeal'");
        target.mOutMealText = Utils.castView(view, R.id.text_out_meal, "field 'mOutMealText'", TextView.class);
        view2131690191 = view;
        // The debouncing listener drops clicks that arrive while an earlier click is still being
        // handled, so a fast double tap calls outMeal only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.outMeal();
            }
        });
        target.mCanteenLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_canteen, "field 'mCanteenLinearLayout'", LinearLayout.class);
        target.mNotNormalText = Utils.findRequiredViewAsType(source, R.id.text_not_normal, "field 'mNotNormalText'", TextView.class);
        target.mNotNormalLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_not_normal, "field 'mNotNormalLinearLayout'", LinearLayout.class);
        // The canteen name text and the spinner image below both call canteenList, so a tap on
        // either opens the same canteen list.
        view = Utils.findRequiredView(source, R.id.text_canteen_name, "field 'mCanteenNameText' and method 'canteenList'");
        target.mCanteenNameText = Utils.castView(view, R.id.text_canteen_name, "field 'mCanteenNameText'", TextView.class);
        view2131689848 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.canteenList();
            }
        });
        view = Utils.findRequiredView(source, R.id.image_spinner, "field 'mSpinnerImage' and method 'canteenList'");
        target.mSpinnerImage = Utils.castView(view, R.id.image_spinner, "field 'mSpinnerImage'", ImageView.class);
        view2131690194 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.canteenList();
            }
        });
        view = Utils.findRequiredView(source, R.id.framelayout_back, "field 'mBackLayout' and method 'backToList'");
        target.mBackLayout = Utils.castView(view, R.id.framelayout_back, "field 'mBackLayout'", FrameLayout.class);
        view2131690187 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backToList();
            }
        });
        // The whole top bar is clickable and calls topBar, apart from its own bound field
        // shopLayout.
        view = Utils.findRequiredView(source, R.id.relativelayout_top_bar, "field 'shopLayout' and method 'topBar'");
        target.shopLayout = Utils.castView(view , R.id.relativelayout_top_bar , "field 'shopLayout'" , RelativeLayout.class);
        view2131689845 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.topBar();
            }
        });
        // The status bar is bound as a plain View, so no cast or type check is applied to it.
        target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
        target.mealTypeParent = Utils.findRequiredViewAsType(source, R.id.ll_mealtype_parent, "field 'mealTypeParent'", LinearLayout.class);
        target.mLoadingIv = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mLoadingIv'", ImageView.class);
        target.tv_nowcook = Utils.findRequiredViewAsType(source, R.id.tv_nowcook, "field 'tv_nowcook'", TextView.class);
        target.tv_preorder = Utils.findRequiredViewAsType(source, R.id.tv_preorder, "field 'tv_preorder'", TextView.class);
        target.tv_sign_title = Utils.findRequiredViewAsType(source, R.id.tv_sign_title, "field 'tv_sign_title'", TextView.class);
        target.tv_sign_cook_title = Utils.findRequiredViewAsType(source, R.id.tv_sign_cook_title, "field 'tv_sign_cook_title'", TextView.class);
        target.mNetworkUnavailableLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_network_unavailable, "field 'mNetworkUnavailableLinearLayout'", LinearLayout.class);
        target.mReloadBtn = Utils.findRequiredViewAsType(source, R.id.btn_reload, "field 'mReloadBtn'", TextView.class);
        target.mCanteenLogoImage = Utils.findRequiredViewAsType(source, R.id.image_top_canteen_selector, "field 'mCanteenLogoImage'", ImageView.class);
        target.mCanteenNameTopText = Utils.findRequiredViewAsType(source, R.id.text_top_canteen_name, "field 'mCanteenNameTopText'", TextView.class);
        target.mTag2Text = Utils.findRequiredViewAsType(source, R.id.text_tag2, "field 'mTag2Text'", TextView.class);
        target.mCanteenStar = Utils.findRequiredViewAsType(source, R.id.canteenStarCropIv, "field 'mCanteenStar'", CropImageView.class);
        target.mScroeText = Utils.findRequiredViewAsType(source, R.id.text_score, "field 'mScroeText'", TextView.class);
        target.mAmountText = Utils.findRequiredViewAsType(source, R.id.text_amount, "field 'mAmountText'", TextView.class);
        target.mDistanceText = Utils.findRequiredViewAsType(source, R.id.text_distance, "field 'mDistanceText'", TextView.class);
        target.mCanteenAddressText = Utils.findRequiredViewAsType(source, R.id.text_canteen_address, "field 'mCanteenAddressText'", TextView.class);
        target.mNetWorkText = Utils.findRequiredViewAsType(source, R.id.text_net_work, "field 'mNetWorkText'", TextView.class);
        target.mNoCanteenLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_no_canteen, "field 'mNoCanteenLinearLayout'", LinearLayout.class);
        // The tab layout and view pager are only looked up here; any link between them is set up
        // by the fragment itself.
        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
        target.vp_canteen = Utils. findRequiredViewAsType(source, R.id.vp_canteen, "field 'vp_canteen'", ViewPager.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind, or unbind after the target was cleared, fails here rather than silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the fragment release its views after it is done with them. Code
        // in the fragment that runs after unbind will then see null for these fields.
        target.mOutMealText = null;
        target.mCanteenLinearLayout = null;
        target.mNotNormalText = null;
        target.mNotNormalLinearLayout = null;
        target.mCanteenNameText = null;
        target.mSpinnerImage = null;
        target.mBackLayout = null;
        target.shopLayout = null;
        target.mStatusBar = null;
        target.mealTypeParent = null;
        target.mLoadingIv = null;
        target.tv_nowcook = null;
        target.tv_preorder = null;
        target.tv_sign_title = null;
        target.tv_sign_cook_title = null;
        target.mNetworkUnavailableLinearLayout = null;
        target.mReloadBtn = null;
        target.mCanteenLogoImage = null;
        target.mCanteenNameTopText = null;
        target.mTag2Text = null;
        target.mCanteenStar = null;
        target.mScroeText = null;
        target.mAmountText = null;
        target.mDistanceText = null;
        target.mCanteenAddressText = null;
        target.mNetWorkText = null;
        target.mNoCanteenLinearLayout = null;
        target.tab_layout = null;
        target.vp_canteen = null;

        // Each listener captures the fragment, so it is removed before the view reference is
        // dropped. Otherwise a surviving view would keep the fragment reachable and could still
        // call its methods.
        view2131690191.setOnClickListener(null);
        view2131690191 = null;
        view2131689848.setOnClickListener(null);
        view2131689848 = null;
        view2131690194.setOnClickListener(null);
        view2131690194 = null;
        view2131690187.setOnClickListener(null);
        view2131690187 = null;
        view2131689845.setOnClickListener(null);
        view2131689845 = null;

        // Clearing target marks this binding as used, which the check at the start of unbind
        // relies on.
        this.target = null;
    }
}
