/*
 * Modal progress dialog for downloading an app package. showDownLoadDialog checks Wi-Fi first. On
 * Wi-Fi it shows itself and tells the DownloadListener to start. Otherwise a CustomDialog asks the
 * user, and the answer either shows the dialog and starts the download or calls cancel. Download
 * code then updates setProgress and setTiptext.
 */
package com.hd.kzs.util.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hd.kzs.R;
import com.hd.kzs.util.common.TelephoneUtil;
import com.hd.kzs.util.dialog.CustomDialog;

public class DownloadDialog extends Dialog {
    /**
     * Static, so the last from value passed to showDownLoadDialog is shared by all instances and
     * readable from anywhere.
     */
    public static int FROM;
    private TextView tipText;
    private ProgressBar progressBar;
    private Context mContext;

    public DownloadDialog(Context cxt) {
        super(cxt, R.style.MyDialog);//初始化dialog样式
        this.mContext = cxt;
        // Blocks outside touches and the default cancel path; onKeyDown below still lets Back
        // close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initView();

    }

    private void initView() {
        ViewGroup.LayoutParams params
                = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.down_apk_dialog, null);
        // setContentView has to run before the findViewById calls, because they search the
        // dialog's content.
        this.setContentView(view, params);
        progressBar = (ProgressBar) findViewById(R.id.downloadPb);
        tipText = (TextView) findViewById(R.id.success_text_view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back calls dismiss rather than cancel, and the DownloadListener is not told.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * downloadUrl is not used here; the listener's downloadApk starts the actual download.
     */
    public void showDownLoadDialog(String downloadUrl, int from, final DownloadListener downloadListener) {
        FROM = from;
        if (TelephoneUtil.isWifiEnable()) {
            show();
            if (downloadListener != null) {
                downloadListener.downloadApk();
            }
        } else {//未连接wifi
            new CustomDialog.Builder(mContext)
                    .setTitle("wifi提示")
                    .setMessage("您当前未连接wifi，是否继续更新？")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, final int which) {
                            DownloadDialog.this.show();
                            if (downloadListener != null) {
                                downloadListener.downloadApk();

                            }
                        }
                    }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (downloadListener != null) {
                        downloadListener.cancel();

                    }
                }
            }).create().show();
        }
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setTiptext(String tip) {
        tipText.setText(tip);
    }

    public ProgressBar getProgressBar() {
        // Looks the bar up again if it is null; normally the constructor's initView has already
        // set it.
        if (progressBar == null) {
            progressBar = (ProgressBar) this.findViewById(R.id.downloadPb);
        }
        return progressBar;
    }

    public interface DownloadListener{
        void downloadApk();
        void cancel();
    }
}
