/*
 * Lets the user enter a whole number, saves it as a preference, then calls WallpaperAlarm's
 * cancelChangingWallpaper and closes the dialog. Views are bound in onStart and released in
 * onStop. Shortly after show, the last saved number is loaded into the input field. Saving and
 * closing run through delayed Handler posts.
 */
package com.priratro.superheroeswallprers.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.priratro.superheroeswallprers.R;
import com.priratro.superheroeswallprers.sever.alarm.WallpaperAlarm;
import com.priratro.superheroeswallprers.ui.base.BaseActivity;
import com.priratro.superheroeswallprers.utils.control.PreferenceStore;
import com.priratro.superheroeswallprers.utils.custom.ButtonCustom;
import com.priratro.superheroeswallprers.utils.custom.EditTextCustom;
import com.priratro.superheroeswallprers.utils.custom.TextViewCustom;

import java.util.Objects;

public class AlertDialogSetTime extends Dialog {
    private Unbinder unbinder;
    @BindView(R.id.tvTitle)
    TextViewCustom tvTitle;
    @BindView(R.id.tv)
    TextViewCustom tv;
    @BindView(R.id.edtTime)
    EditTextCustom edtTime;
    @BindView(R.id.btnLater)
    ButtonCustom btnLater;
    @BindView(R.id.btnOk)
    ButtonCustom btnOk;
    @BindView(R.id.container)
    NestedScrollView container;

    public AlertDialogSetTime(Activity context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(getWindow())
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.alert_dialog_set_time);
        getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onStart() {
        super.onStart();
        unbinder = ButterKnife.bind(this, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unbinder.unbind();
    }

    @OnClick({R.id.btnLater, R.id.btnOk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnLater:
                dismiss();
                break;
            case R.id.btnOk:
                // Empty input does nothing, and the dialog stays open with no message.
                if (Objects.requireNonNull(edtTime.getText()).toString().length() > 0) {
                    try {
                        // parseInt rejects non-digits and values outside the int range, such as
                        // "99999999999", which lands in the catch; a signed value such as "-1"
                        // parses and is stored.
                        int time = Integer.parseInt(edtTime.getText().toString());
                        PreferenceStore.getInstance(getContext()).putInt("ktcwwp", time);
                        BaseActivity.showSnackbar(container, "Saved");
                        // Dismissal waits one second, so the Saved snackbar shows in the dialog
                        // first.
                        new Handler().postDelayed(() -> {
                            cancelAlarm();
                        }, 1000);
                    } catch (Exception ex) {
                        BaseActivity.showSnackbar(container, "Input require is number");
                    }
                }
                break;
        }

    }

    /**
     * Dismisses even if Later has already closed the dialog within that second; dismiss on a
     * closed dialog has no effect.
     */
    private void cancelAlarm() {
        WallpaperAlarm
                .getInstance(getContext())
                .cancelChangingWallpaper();
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // super.show() has already run onStart and bound edtTime, and the saved value arrives 300
        // ms later.
        scheduleLoad();
    }

    private void scheduleLoad() {
        new Handler().postDelayed(this::loadSavedTime, 300);
    }

    private void loadSavedTime() {
        // A "-1" stored by the OK path reads back the same as nothing saved, so the field stays
        // empty.
        int savedTime = PreferenceStore.getInstance(getContext()).getInt("ktcwwp");
        // -1 is treated as nothing saved. A dialog closed before this runs is already unbound.
        if (savedTime != -1 && edtTime != null) {
            edtTime.setText(String.valueOf(savedTime));
        }
    }
}
