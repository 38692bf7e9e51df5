package com.brivazo.aidaniu.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivazo.aidaniu.R;

/**
 * @file 多功能提示框(单按钮)
 */
public class NavRemindDialog extends Dialog {

    public NavRemindDialog(Context context, int theme) {
        super(context, theme);
    }

    public NavRemindDialog(Context context) {
        super(context);
    }



    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        /**
         * Both the message and the button text may stay null. create() then leaves the message
         * text as laid out and hides the button.
         */
        private Context context;
        private String message;
        private String negativeButtonText;
        private View contentView;
        private OnClickListener
                negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            // getString gives the plain text, also for a resource with styling markup.
            this.message = context.getString(message);
            return this;
        }

        /**
         * Title is not shown; the value is ignored
         */
        public Builder setTitle(int title) {
            return this;
        }

        /**
         * Title is not shown; the value is ignored
         */
        public Builder setTitle(String title) {
            return this;
        }

        /**
         * Store a custom content view for the Dialog
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the Negative button text and it's listener
         */
        public Builder setNegativeButton(String negativeButtonText,
                                         android.content.DialogInterface.OnClickListener listener) {
            // A null listener leaves the button visible, but clicking it then does nothing.
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public NavRemindDialog create() {
            // Builds a fresh dialog on each call. The R.style.Dialog theme overrides any platform
            // default.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // instantiate the dialog with the custom Theme
            final NavRemindDialog dialog = new NavRemindDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_nav_remind, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            //取消按钮
            if (negativeButtonText != null) {
                ((TextView) layout.findViewById(R.id.negativeButton))
                        .setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    ((TextView) layout.findViewById(R.id.negativeButton))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // The click only forwards to the listener with
                                    // BUTTON_NEGATIVE, so the listener has to dismiss the dialog
                                    // itself. The field is read at click time, so a later
                                    // setNegativeButton on this builder changes what an
                                    // already-created dialog calls.
                                    negativeButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // if no negative button just set the visibility to GONE
                layout.findViewById(R.id.negativeButton).setVisibility(
                        View.GONE);
            }
            //设置信息
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
