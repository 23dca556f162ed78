/*
 * Shows a web page inside this activity. createView sets up the WebView, reads the "flag" and
 * "url" extras from the launching Intent, picks a title from the flag, and loads the page only
 * when a URL was passed. loadWebView installs two handlers. A WebViewClient intercepts links:
 * "tel:" links open a call dialog, and any other link loads in the same view. A WebChromeClient
 * shows the page title and drives the progress bar. The back key and the on-screen back button
 * share one rule: step back through WebView history, otherwise finish. mobileStr carries the
 * tapped phone link from the link handler to the dialog's call button.
 */
package com.hd.kzs.common;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.kzs.R;
import com.hd.kzs.util.dialog.CustomDialog;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.text_title)
    TextView mTitleText;

    private String url;
    /**
     * Defaults to 0 when the extra is absent; a value other than the three cases in createView
     * keeps the title text the layout already has.
     */
    private int flag;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void createView() {
        initWebview();
        Intent mIntent = getIntent();
        if (mIntent != null) {
            flag = mIntent.getIntExtra("flag", 0);
            url = mIntent.getStringExtra("url");
            switch (flag) {
                case Constants.WEBVIEW_AGREEMENT:
                    mTitleText.setText(R.string.mine_agreement);
                    break;
                case Constants.WEBVIEW_ABOUT_US:
                    mTitleText.setText(R.string.about_us);
                    break;
                case Constants.WEBVIEW_PROBLEM:
                    mTitleText.setText(R.string.problem);
                    break;
            }
            Log.e("jdoe:", "地址:" + url);
            // Without a URL nothing is loaded and neither client is installed, so the title and
            // progress bar are never updated.
            if (url != null) {
                loadWebView();
            }

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mWebView.canGoBack()){
                // Switching to LOAD_NO_CACHE before goBack makes the previous page load fresh. The
                // setting stays on the WebView for every later load too.
                mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                mWebView.goBack();
            }else{
                finish();
            }
            // The back key is consumed in both branches, so the default activity back handling
            // never runs for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.framelayout_back)
    public void back() {
        if (mWebView.canGoBack()){
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebView.goBack();
        }else{
            finish();
        }

    }

    /***
     * 设置webview
     */
    private void initWebview() {
        // Later calls override earlier ones. Zoom support and the wide viewport are first turned
        // off and then on again, so the final state is zoom with built-in controls, a wide
        // viewport and overview mode.
        WebSettings settings = mWebView.getSettings();
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDefaultFontSize(16);
        settings.setUseWideViewPort(false);
        settings.setJavaScriptEnabled(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持缩放
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        // 使用webView内置的缩放组件
        settings.setBuiltInZoomControls(true);
        // 缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);

    }

    private void loadWebView() {
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                Log.e("用户单击超连接", url);
                // Only a URL starting with "tel:" is treated as a phone link. For "tel:12345"
                // there is no "/", so mobileStr is the whole URL and phone is "12345".
                if (url.startsWith("tel:")){
                    mobileStr = url.substring(url.lastIndexOf("/") + 1);
                    Log.e("mobile----------->", mobileStr);
                    final String phone = mobileStr.substring(mobileStr.indexOf(":") + 1);
                    new CustomDialog.Builder(WebViewActivity.this)
                            .setTitle(phone)

                            .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog, int which) {
                                    Intent mIntent = new Intent(
                                            Intent.ACTION_CALL);

                                    // The call Intent is built from mobileStr, not from the phone
                                    // string shown as the dialog title.
                                    Uri data = Uri.parse(mobileStr);

                                    mIntent.setData(data);

                                    int result = ActivityCompat.checkSelfPermission(WebViewActivity.this, Manifest.permission.CALL_PHONE);
                                    // The call starts only if CALL_PHONE is already granted.
                                    // Otherwise the permission is requested with request code 1,
                                    // and this handler places no call.
                                    if (result == PackageManager.PERMISSION_GRANTED) {
                                        startActivity(mIntent);
                                    } else {
                                        ActivityCompat.requestPermissions(WebViewActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                                    }
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create().show();
                }else{
                    // Returning true below tells the WebView the link was handled here, so
                    // non-phone links are loaded explicitly in this same view.
                    view.loadUrl(url);
                }
                return true;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Empty titles are ignored so the title chosen from the flag stays visible.
                if (!TextUtils.isEmpty(title)) {
                    mTitleText.setText(title);
                }
            }

            //网页加载进度监视
            //newProgress表示当前加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //判断如果newProgress=100，说明网页加载完毕
                if (newProgress == 100) {
                    // INVISIBLE hides the bar but keeps its space in the layout, so the page does
                    // not shift when loading ends.
                    mProgressBar.setVisibility(View.INVISIBLE);
                } else {                //加载中
                    mProgressBar.setVisibility(View.VISIBLE);
                    //设置加载进度
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

    }

    /**
     * Overwritten by each tapped "tel:" link and read later by the dialog's call button, so it
     * always holds the most recent phone link.
     */
    String mobileStr = "";


}
