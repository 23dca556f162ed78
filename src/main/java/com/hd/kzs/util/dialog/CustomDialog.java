/*
 * Builds a CustomDialog with its Builder: the setters store texts, listeners and an optional
 * layout, and create inflates the layout and binds everything. Any view id missing from the layout
 * is skipped, and any text left null hides its view. Each button runs its listener and then
 * dismisses the dialog. create does not show the dialog; the caller must call show.
 */
package com.hd.kzs.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hd.kzs.R;

/**
 * 自定义对话框：标题、内容、左(negative)右(positive)两个按钮。按钮点击后回调并关闭。
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Each setter returns the builder for chaining. The builder keeps its values, so calling
     * create twice gives two separate dialogs with the same content.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        /**
         * 内容布局，需含 dialog_title、dialog_message、dialog_positive（可选 dialog_negative）
         */
        private int layoutRes = R.layout.dialog_custom;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setLayout(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public CustomDialog create() {
            // The window look comes from the MyDialog style.
            final CustomDialog dialog = new CustomDialog(context, R.style.MyDialog);
            // Inflated with no parent, so the layout params are given on setContentView: full
            // width, height wrapping the content.
            View layout = LayoutInflater.from(context).inflate(layoutRes, null);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // A null title or message hides that TextView rather than leaving an empty gap.
            setText(layout, R.id.dialog_title, title);
            setText(layout, R.id.dialog_message, message);
            setButton(dialog, layout, R.id.dialog_positive, positiveButtonText,
                    positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
            setButton(dialog, layout, R.id.dialog_negative, negativeButtonText,
                    negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
            // 只有一个按钮时隐藏中间分割线
            View divider = layout.findViewById(R.id.dialog_button_divider);
            // For example, with only a positive button set, the negative text is null, so the
            // divider is hidden.
            if (divider != null && (positiveButtonText == null || negativeButtonText == null)) {
                divider.setVisibility(View.GONE);
            }
            return dialog;
        }

        private void setText(View layout, int id, String text) {
            TextView textView = layout.findViewById(id);
            if (textView == null) {
                return;
            }
            if (text == null) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(text);
            }
        }

        private void setButton(final CustomDialog dialog, View layout, int id, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            TextView button = layout.findViewById(id);
            if (button == null) {
                return;
            }
            // A null text hides the button and never binds its listener, so a listener passed with
            // null text is never called.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets this dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE.
                    // Dismiss always follows, so a listener cannot keep the dialog open.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                }
            });
        }
    }
}
