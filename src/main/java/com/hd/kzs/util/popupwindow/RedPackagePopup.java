/*
 * Shows a centered popup holding a WebView that loads the given URL, with the stored user's token
 * and id sent as extra HTTP headers, and dims the host activity window while the popup is up.
 * showPop reads the saved UserInfoMo, inflates the layout, starts the load and installs a
 * WebViewClient whose onPageFinished makes the WebView visible and lowers the window alpha. The
 * dismiss listener sets the alpha back to 1 through backgroundAlpha. The context must be an
 * Activity, because backgroundAlpha casts it.
 */
package com.hd.kzs.util.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.hd.kzs.R;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.util.density.Display;
import com.hd.kzs.util.sputils.SharedInfo;

import java.util.HashMap;
import java.util.Map;

public class RedPackagePopup {

    private Context context;


    public void showPop(final Context context, View parent, String webUrl) {
        this.context = context;
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        Display display = new Display();
        int hei = Display.getScreenHeight() / 2;
        // The width is three fifths of the screen width, so 1080 px gives 648 px; the height is
        // left to wrap the content.
        int wei = Display.getScreenWidth() * 3 / 5;
        // 一个自定义的布局，作为显示的内容
        View view = LayoutInflater.from(context).inflate(R.layout.popup_package, null);
        // The popup is created without focus, so key events such as back keep going to the
        // activity.
        PopupWindow mPopuWindow = new PopupWindow(view, wei, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mPopuWindow.setOutsideTouchable(true);
        final WebView web_view = (WebView) view.findViewById(R.id.web_view);

        WebSettings webSettings = web_view.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        Map<String, String> map = new HashMap<String, String>();
        // The token and id are sent as request headers through loadUrl(url, headers), not as query
        // parameters; userId is turned into text by appending an empty string.
        map.put("userToken", userInfoMo.getUserToken());
        map.put("userId", userInfoMo.getId() + "");

        web_view.loadUrl(webUrl,  map);

        // The logged URL adds mobilephone and userId as query text for reading only; the real
        // request carries the token and id as headers.
        Log.i("ysh","webUrl = " + webUrl +"?mobilephone="+userInfoMo.getMobilephone() +"&userId="+ userInfoMo.getId());

        // Cached content is used whenever present, even if expired, and the network only
        // otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//设置缓冲的模式
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);// 是否打开本地缓存

        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.i("ysh", "onPageStarted");

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The page and the dimming appear only once loading finishes, so a page that never
                // finishes leaves the background undimmed.
                web_view.setVisibility(View.VISIBLE);
                Log.i("ysh", "onPageFinished");
                backgroundAlpha(context, 0.7f);
            }
        });
        //显示PopupWindow
        mPopuWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        mPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);

            }
        });

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(Context context, float bgAlpha) {
        // The window attributes take effect only when they are set back, and the alpha applies to
        // the whole activity window.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

}
