/*
 * Wires a fragment's layout views to the fragment. The constructor finds each required view in the
 * inflated source tree and stores typed references in the fragment's fields. It also attaches
 * click listeners that forward taps to the fragment's handler methods. The View fields of this
 * class hold only the clickable views, so that unbind can later detach their listeners. The
 * constructor runs once, on the UI thread, after the layout exists; unbind runs once afterwards,
 * and a second call throws.
 */
package com.hd.kzs.mine.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.kzs.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic over the fragment type so that a subclass of MineFragment can be bound by the same code;
 * target is the only link to the fragment and also serves as the flag that unbind checks.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
    protected T target;
    /**
     * Each of these View fields keeps a clickable view whose listener is set in the constructor;
     * they exist only so unbind can clear that listener, and none of them is handed to the
     * fragment.
     */
    private View messageView;

    private View headPhotoView;

    private View authenticationTextView;

    private View settingsView;

    private View payPasswordView;

    private View balanceView;

    private View qrcodeView;

    private View cooperateView;

    private View authenticationView;

    private View loginPasswordView;

    private View habitView;

    private View serviceView;

    private View problemView;


    /**
     * Must run on the main thread because it touches views and sets listeners. target is final
     * because the anonymous listeners capture it.
     */
    @UiThread
    public MineFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // view is reused for every lookup that needs a listener; each result is copied to its own
        // field before the next lookup overwrites it.
        View view;
        // findRequiredView throws an IllegalStateException that includes this description when the
        // id is absent from source, so a layout missing any of these ids fails here rather than
        // later with a null field.
        view = Utils.findRequiredView(source, R.id.image_message, "field 'mMessageIv' and method 'message'");
        // castView checks the found view against ImageView and throws with the field description
        // if the layout declares another type; only after that check is the reference stored on
        // the fragment.
        target.mMessageIv = Utils.castView(view, R.id.image_message, "field 'mMessageIv'", ImageView.class);
        messageView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a
        // burst of taps calls message once; the clicked view p0 is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.message();
            }
        });
        view = Utils.findRequiredView(source, R.id.image_head_photo, "field 'mHeadView' and method 'headImage'");
        target.mHeadView = Utils.castView(view, R.id.image_head_photo, "field 'mHeadView'", CircleImageView.class);
        headPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.headImage();
            }
        });
        // Display-only views go through findRequiredViewAsType, which combines the required lookup
        // with the type check, and get no listener, so this class keeps no reference to them for
        // unbind.
        target.mUserNameText = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mUserNameText'", TextView.class);
        target.mBalanceText = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mBalanceText'", TextView.class);
        target.mYearConsumeText = Utils.findRequiredViewAsType(source, R.id.tv_yearConsume, "field 'mYearConsumeText'", TextView.class);
        target.mTotalOrdersText = Utils.findRequiredViewAsType(source, R.id.tv_totalOrders, "field 'mTotalOrdersText'", TextView.class);
        target.mAuthenticationStatus = Utils.findRequiredViewAsType(source, R.id.tv_showAuthentication, "field 'mAuthenticationStatus'", TextView.class);
        target.mCooperateStatus = Utils.findRequiredViewAsType(source, R.id.tv_cooperate, "field 'mCooperateStatus'", TextView.class);
        target.mTimeText = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeText'", TextView.class);
        target.mHabitStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mHabitStatus'", TextView.class);
        target.mPhoneText = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhoneText'", TextView.class);
        // The same handler, authentication, is also attached to rl_authentication further down, so
        // tapping either view runs it.
        view = Utils.findRequiredView(source, R.id.image_authentication_text, "field 'mAuthenticationText' and method 'authentication'");
        target.mAuthenticationText = Utils.castView(view, R.id.image_authentication_text, "field 'mAuthenticationText'", ImageView.class);
        authenticationTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.authentication();
            }
        });
        target.mPasswordStatus = Utils.findRequiredViewAsType(source, R.id.tv_passwordstatus, "field 'mPasswordStatus'", TextView.class);
        target.mLoginPswStatus = Utils.findRequiredViewAsType(source, R.id.tv_login_psw_status, "field 'mLoginPswStatus'", TextView.class);
        target.mServiceStatus = Utils.findRequiredViewAsType(source, R.id.tv_showService, "field 'mServiceStatus'", TextView.class);
        // The network-error container, scroll view and reload button are only bound here; no click
        // handling is wired for mReloadBtn in this class.
        target.mNetworkLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_network_unavailable, "field 'mNetworkLinearLayout'", LinearLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
        target.mReloadBtn = Utils.findRequiredViewAsType(source, R.id.btn_reload, "field 'mReloadBtn'", TextView.class);
        target.mLlQrcode = Utils.findRequiredViewAsType(source, R.id.ll_qrcode, "field 'mLlQrcode'", LinearLayout.class);
        target.mIvQrcodeStatus = Utils.findRequiredViewAsType(source, R.id.iv_qrcodeStatus, "field 'mIvQrcodeStatus'", ImageView.class);
        target.tv_sign_one = Utils.findRequiredViewAsType(source, R.id.tv_sign_one, "field 'tv_sign_one'", TextView.class);
        target.tv_sign_allmoney = Utils.findRequiredViewAsType(source, R.id.tv_sign_allmoney, "field 'tv_sign_allmoney'", TextView.class);
        target.rv_sign = Utils.findRequiredViewAsType(source, R.id.rv_sign, "field 'rv_sign'", RelativeLayout.class);
        // From here on, views are bound for clicks only: nothing is written to the fragment, the
        // description names just the method, and the view is kept solely so unbind can reach it.
        view = Utils.findRequiredView(source, R.id.image_settings, "method 'settings'");
        settingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.settings();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_paypassword, "method 'password'");
        payPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.password();
            }
        });
        view = Utils.findRequiredView(source, R.id.linearlayout_balance, "method 'balance'");
        balanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.balance();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_qrcode, "method 'getMealQrcode'");
        qrcodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getMealQrcode();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_cooperate, "method 'cooperate'");
        cooperateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cooperate();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_authentication, "method 'authentication'");
        authenticationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.authentication();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_login_password, "method 'loginPassword'");
        loginPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginPassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_habit, "method 'habit'");
        habitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.habit();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_service, "method 'service'");
        serviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.service();
            }
        });
        // Any view added after this one must also get a matching listener reset in unbind, or its
        // listener, and the fragment it captures, stay attached to the view.
        view = Utils.findRequiredView(source, R.id.rl_commonProblem, "method 'problem'");
        problemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.problem();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared only at the end of this method, so a second unbind throws here instead
        // of dereferencing the already-cleared view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every field the constructor assigned lets the view hierarchy be collected while
        // the fragment instance lives on; the fragment must not read these fields after this
        // point.
        target.mMessageIv = null;
        target.mHeadView = null;
        target.mUserNameText = null;
        target.mBalanceText = null;
        target.mYearConsumeText = null;
        target.mTotalOrdersText = null;
        target.mAuthenticationStatus = null;
        target.mCooperateStatus = null;
        target.mTimeText = null;
        target.mHabitStatus = null;
        target.mPhoneText = null;
        target.mAuthenticationText = null;
        target.mPasswordStatus = null;
        target.mLoginPswStatus = null;
        target.mServiceStatus = null;
        target.mNetworkLinearLayout = null;
        target.mScrollView = null;
        target.mReloadBtn = null;
        target.mLlQrcode = null;
        target.mIvQrcodeStatus = null;
        target.tv_sign_one = null;
        target.tv_sign_allmoney = null;
        target.rv_sign = null;

        // Each listener is removed before its reference is dropped, because the anonymous listener
        // holds target. A view that outlives this binding would otherwise keep the fragment
        // reachable and could still call its handlers.
        messageView.setOnClickListener(null);
        messageView = null;
        headPhotoView.setOnClickListener(null);
        headPhotoView = null;
        authenticationTextView.setOnClickListener(null);
        authenticationTextView = null;
        settingsView.setOnClickListener(null);
        settingsView = null;
        payPasswordView.setOnClickListener(null);
        payPasswordView = null;
        balanceView.setOnClickListener(null);
        balanceView = null;
        qrcodeView.setOnClickListener(null);
        qrcodeView = null;
        cooperateView.setOnClickListener(null);
        cooperateView = null;
        authenticationView.setOnClickListener(null);
        authenticationView = null;
        loginPasswordView.setOnClickListener(null);
        loginPasswordView = null;
        habitView.setOnClickListener(null);
        habitView = null;
        serviceView.setOnClickListener(null);
        serviceView = null;
        problemView.setOnClickListener(null);
        problemView = null;

        // Cleared last, so the guard above trips only once everything has been released.
        this.target = null;
    }
}
