/*
 * Launch screen that starts background work and then forwards to MainActivity once a connection is
 * available. onCreate starts InternetCheckingService in the foreground and writes an app-open
 * record to Firebase Realtime Database. It then schedules a one-second delayed open of
 * MainActivity and subscribes to the "news" topic on the first launch. The delayed open checks
 * NetworkUtils.isOnline. When offline it shows a dialog whose buttons route to the three dismiss
 * helpers.
 */
package com.priratro.superheroeswallprers.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.priratro.superheroeswallprers.R;
import com.priratro.superheroeswallprers.d.DeviceInfo;
import com.priratro.superheroeswallprers.d.UserInfo;
import com.priratro.superheroeswallprers.sever.InternetCheckingService;
import com.priratro.superheroeswallprers.ui.base.BaseActivity;
import com.priratro.superheroeswallprers.ui.main.MainActivity;
import com.priratro.superheroeswallprers.utils.DateFormatter;
import com.priratro.superheroeswallprers.utils.MyApplication;
import com.priratro.superheroeswallprers.utils.NetworkUtils;
import com.priratro.superheroeswallprers.utils.control.DisplayUtils;
import com.priratro.superheroeswallprers.utils.control.PreferenceStore;
import com.priratro.superheroeswallprers.utils.dialog.CustomDialogHelper;

import java.util.UUID;

public class SplashScreen extends BaseActivity {

    /**
     * Used for the dialog's third button. It schedules another delayed open, which checks the
     * connection again, so the dialog can reappear on each retry while offline.
     */
    private void dismissAndStartMain(Dialog dialog){
        dialog.dismiss();
        openMainDelayed();
    }
    private void dismissAndFinish(Dialog dialog){
        dialog.dismiss();
        finish();
    }
    private void dismissOpenSettingsAndFinish(Dialog dialog){
        dialog.dismiss();
        // The settings screen is opened before finish, so the user lands in settings rather than
        // back in the splash.
        DisplayUtils.openNetworkSettings(SplashScreen.this);
        finish();
    }
    private void openIfOnline(Intent intent) {
        if (NetworkUtils.isOnline()) {
            startActivity(intent);
            finish();
        } else {
            // If offline, the dialog offers three choices: open the network settings and finish,
            // finish, or retry after another one-second delay.
            CustomDialogHelper.instance.showDialogWithTwoButtons(SplashScreen.this,
                    getString(R.string.no_internet),
                    getString(R.string.check_connection),
                    ((dialog) -> {
                        SplashScreen.this.dismissOpenSettingsAndFinish(dialog);
                    }),
                    ((dialog) -> {
                        SplashScreen.this.dismissAndFinish(dialog);
                    }))
                    .setThirdListener((dialog -> {
                        SplashScreen.this.dismissAndStartMain(dialog);
                    }))
                    .setOkText(getString(R.string.open_setting))
                    .show();
        }
    }

    // Subscribes to the "news" topic once, on the first launch
    private void subscribeToNews() {
        // The flag is written before subscribing. Later launches skip the call even if this
        // subscription does not take effect.
        if (!PreferenceStore.getInstance(this).getBoolean("keyitft")) {
            PreferenceStore.getInstance(this)
                    .putBoolean("keyitft", true);
            FirebaseMessaging.getInstance().subscribeToTopic("news");
        }
    }

    private void openMainDelayed() {
        Intent intent = new Intent(this, MainActivity.class);
        // The delay is one second. The handler keeps a reference to the activity until it runs,
        // even if the activity finishes first; a splash that was left by then opens nothing.
        new Handler().postDelayed(() -> {
            if (!isFinishing()) {
                openIfOnline(intent);
            }
        }, 1000);
    }

    private void startInternetChecking() {
        Intent intent = new Intent(this, InternetCheckingService.class);
        ContextCompat.startForegroundService(this, intent);
    }

    void logAppOpen() {
        // A fresh UUID is generated on every launch, but it is stored only when none exists yet.
        // After the first launch the saved id is reused, so records group under one client.
        String clientId = UUID.randomUUID().toString();
        PreferenceStore preferenceStore = PreferenceStore.getInstance(MyApplication.getAppContext());

        if (TextUtils.isEmpty(preferenceStore.getString("clidds"))) {
            preferenceStore.putString("clidds", clientId);
        } else {
            clientId = preferenceStore.getString("clidds");
        }
        int countAccess = preferenceStore.getInt("ksavlpp");
        String token = preferenceStore.getString("KFCMDV");
        DeviceInfo deviceInfo = DisplayUtils.getDeviceInfo();

        // The open counter is read and written back one higher, e.g. 7 becomes 8.
        preferenceStore.putInt("ksavlpp", countAccess + 1);

        if (TextUtils.isEmpty(token)) {
            // Without a stored messaging token, a placeholder made of "NoneFCM" plus the current
            // milliseconds is sent instead.
            token = "NoneFCM" + System.currentTimeMillis();
        }

        UserInfo userInfo = new UserInfo(token, "noAVT", deviceInfo);
        // The record is written at firebasePath/TimeOpenApp/clientId/formattedTime. setValue
        // replaces whatever is there, so two opens that format to the same time string keep only
        // the later record.
        FirebaseDatabase.getInstance().getReference()
                .child(DisplayUtils.getFirebasePath())
                .child("TimeOpenApp")
                .child(clientId)
                .child(DateFormatter.format(System.currentTimeMillis()))
                .setValue(userInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        startInternetChecking();
        logAppOpen();
        openMainDelayed();
        subscribeToNews();
    }
}
