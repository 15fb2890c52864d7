/*
 * Builds a full-width dialog with no window title from a layout that holds a title, a message and
 * up to three buttons. The setters only store values in fields. onCreate runs once, when the
 * dialog is first shown, and copies those values into the views and hooks each button to its
 * listener. Each click hands the dialog itself to the listener, which decides whether to close it.
 */
package com.priratro.superheroeswallprers.utils.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priratro.superheroeswallprers.R;

import java.util.Objects;

public class CustomAlertDialog extends Dialog {
    private CharSequence message;
    private CharSequence title;
    private boolean hideCancel;//hide Cancel button
    private boolean hideTitle;//hide Title
    private boolean cancelable;
    private String okText, cancelText, thirdText;//text for buttons
    private ButtonClickListener okListener, cancelListener, thirdListener;//click listener

    public CustomAlertDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout draw its own shape, and requireNonNull
        // fails at once if the dialog has no window.
        Objects.requireNonNull(getWindow())
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.alert_dialog_layout);
        getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // No setter in this class assigns cancelable, so it stays false and the back key or an
        // outside touch does not close the dialog.
        setCancelable(cancelable);
        TextView textView = findViewById(R.id.tvContent);
        TextView titleView = findViewById(R.id.tvTitle);
        Button btOk = findViewById(R.id.btnOk);
        Button btCancel = findViewById(R.id.btnCancel);
        Button btThird = findViewById(R.id.btnThird);
        // In effect the title view is hidden only when hideTitle is set and the layout contains
        // that view, and the text set below does not make it visible again.
        if (hideTitle || titleView == null) {
            if (titleView != null) {
                titleView.setVisibility(View.GONE);
            }
        }
        if (hideCancel && btCancel != null) {
            btCancel.setVisibility(View.GONE);
        }
        if (okListener != null && btOk != null) {
            // A button that has no listener gets no click handler here, so pressing it does
            // nothing.
            btOk.setOnClickListener(this::onOkClick);
        }
        if (cancelListener != null && btCancel != null) {
            btCancel.setOnClickListener(this::onCancelClick);
        }
        // The third button is made visible only when it has a listener; otherwise it keeps
        // whatever visibility the layout gives it.
        if (thirdListener != null && btThird != null) {
            btThird.setVisibility(View.VISIBLE);
            btThird.setOnClickListener(this::onThirdClick);
        }
        // Null or empty texts are skipped, so the layout's default strings stay in place.
        if (textView != null && !TextUtils.isEmpty(message))
            textView.setText(message);
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (btCancel != null && !TextUtils.isEmpty(cancelText)) {
            btCancel.setText(cancelText);
        }
        if (btOk != null && !TextUtils.isEmpty(okText)) {
            btOk.setText(okText);
        }
        if (btThird != null && !TextUtils.isEmpty(thirdText)) {
            btThird.setText(thirdText);
        }
    }

    /**
     * A click never dismisses the dialog by itself; the listener receives this dialog and must
     * dismiss or cancel it.
     */
    private void onThirdClick(View view) {
        thirdListener.onClick(this);
    }

    private void onCancelClick(View view) {
        cancelListener.onClick(this);
    }

    private void onOkClick(View view) {
        okListener.onClick(this);
    }

    public CustomAlertDialog setOkListener(ButtonClickListener okListener) {
        this.okListener = okListener;
        return this;
    }

    public CustomAlertDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public CustomAlertDialog setOkText(String okText) {
        this.okText = okText;
        return this;
    }

    public CustomAlertDialog setHideTitle(boolean hideTitle) {
        this.hideTitle = hideTitle;
        return this;
    }

    public CustomAlertDialog setThirdListener(ButtonClickListener thirdListener) {
        this.thirdListener = thirdListener;
        return this;
    }

    public CustomAlertDialog setTitleText(CharSequence title) {
        this.title = title;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it can only come last in a call chain.
     */
    public void setHideCancel(boolean hideCancel) {
        this.hideCancel = hideCancel;
    }

    public CustomAlertDialog setCancelListener(ButtonClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public interface ButtonClickListener {
        void onClick(Dialog dialog);
    }
}
