/*
 * Bottom sheet dialog that inflates three text options and routes each click through one onClick
 * handler. onCreate binds the options and sizes the window to the full width of the host
 * activity's display. The listener has to be set before the user taps an option, or camera and
 * gallery choices only close the dialog.
 */
package com.hd.kzs.util.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hd.kzs.R;

/**
 * Bottom dialog that asks where a picture comes from: the camera or the gallery. Either choice
 * closes the dialog and is handed to the listener; cancel only closes it.
 */
public class UploadAvatarDialog extends Dialog implements View.OnClickListener {

    /**
     * The activity is kept only to read its display width in onCreate.
     */
    private Activity mActivity;
    private UploadAvatarListener mListener;

    public UploadAvatarDialog(Activity activity, Context context) {
        // The window look comes from the UploadAvatarDialog style passed to the Dialog
        // constructor.
        super(context, R.style.UploadAvatarDialog);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upload_avatar);
        TextView camera = findViewById(R.id.tv_camera);
        TextView choose = findViewById(R.id.tv_choose);
        TextView cancel = findViewById(R.id.tv_cancel);
        camera.setOnClickListener(this);
        choose.setOnClickListener(this);
        cancel.setOnClickListener(this);
        // A tap outside the dialog closes it without calling the listener.
        setCanceledOnTouchOutside(true);

        // Full screen width, at the bottom of the activity's window.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = mActivity.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
    }

    public void setListener(UploadAvatarListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Every option closes the dialog first, before any listener call, including cancel.
        dismiss();
        int id = v.getId();
        // With no listener set, a tap only closes the dialog.
        if (mListener == null) {
            return;
        }
        // The cancel id matches neither branch, so cancel does nothing beyond the dismiss above.
        if (id == R.id.tv_camera) {
            mListener.camera();
        } else if (id == R.id.tv_choose) {
            mListener.choose();
        }
    }

    public interface UploadAvatarListener {
        void camera();

        void choose();
    }
}
