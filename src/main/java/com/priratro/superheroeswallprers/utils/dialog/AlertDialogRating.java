/*
 * Shows a rating prompt over an Activity that cannot be cancelled, with three buttons that all end
 * by finishing that Activity. Views and click handling are bound in onStart and released in
 * onStop, so they are live only while the dialog is on screen. The OK button opens the app's store
 * page and falls back to a web page when that fails.
 */
package com.priratro.superheroeswallprers.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.priratro.superheroeswallprers.R;
import com.priratro.superheroeswallprers.utils.control.PreferenceStore;

import java.util.Objects;

public class AlertDialogRating extends Dialog {
    private Unbinder unbinder;
    @BindView(R.id.container)
    NestedScrollView container;

    private Activity activity;

    public AlertDialogRating(Activity context) {
        super(context);
        activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(getWindow())
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.alert_dialog_rating);
        getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binding on each start pairs with the unbind in onStop, so repeated show and dismiss
        // cycles stay balanced.
        unbinder = ButterKnife.bind(this, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unbinder.unbind();
    }

    @OnClick({R.id.btnNoThanks, R.id.btnLater, R.id.btnOk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnNoThanks:
                // Stores a true flag under this preference key and does not dismiss; the finish
                // below then closes the Activity.
                PreferenceStore.getInstance(getContext()).putBoolean("krnvsfo", true);
                break;
            case R.id.btnLater:
                dismiss();
                break;
            case R.id.btnOk:
                final String appPackageName = activity.getPackageName();
                try {
                    // If no app handles the market scheme, the web URL for the same package is
                    // opened instead.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;
        }
        // This runs after every branch, so even Later closes the host Activity.
        activity.finish();
    }

    @Override
    public void show() {
        super.show();
        initViews();
    }

    private void initViews() {
    }
}
