/*
 * Shows a titleless dialog with one message and one button. The message can be set before or after
 * the dialog builds its view, and the button either runs a caller's listener or just dismisses.
 */
package com.mirara.gmmz.android.ui.shortpost.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mirara.gmmz.android.R;

/**
 * 选图超过上限时的提示框：一句提示和一个“知道了”按钮
 */
public class SelectPictrueDialog extends Dialog {

    /**
     * Kept so that onCreate can apply text that was set before the view existed.
     */
    private String maxInfo;
    private View.OnClickListener negativeListener;

    public SelectPictrueDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_shortpost_max_pictrue);
        TextView info = (TextView) findViewById(R.id.tv_shortpost_max_info);
        TextView negative = (TextView) findViewById(R.id.tv_shortpost_max_ok);
        info.setText(maxInfo);
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener set here replaces the default dismiss, so the listener has to close
                // the dialog itself if it should close.
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setMaxInfo(String maxInfo) {
        this.maxInfo = maxInfo;
        // Before the content view is set, peekDecorView returns null. In that case the text is
        // only stored, and onCreate shows it later.
        TextView info = getWindow().peekDecorView() != null
                ? (TextView) findViewById(R.id.tv_shortpost_max_info) : null;
        if (info != null) {
            info.setText(maxInfo);
        }
    }

    public void setOnNegativeListener(View.OnClickListener listener) {
        this.negativeListener = listener;
    }
}
