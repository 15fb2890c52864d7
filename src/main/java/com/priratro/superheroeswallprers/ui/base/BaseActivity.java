/*
 * Base for app activities that bundles ads, permissions and screen behavior. onCreate initializes
 * Mobile Ads, and the banner and rewarded ads are paused, resumed and destroyed with the
 * activity's lifecycle. Rewarded and interstitial ads request a new ad after each close, so the
 * next show has one loading. Permission results go to the single stored PermissionCallback, and
 * the overlay permission result goes to an OverlayCallback. Touches outside a focused EditText
 * hide the keyboard, and setupImmersiveMode keeps the system bars hidden.
 */
package com.priratro.superheroeswallprers.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.priratro.superheroeswallprers.R;
import com.priratro.superheroeswallprers.utils.ActivityTransition;

public abstract class BaseActivity extends AppCompatActivity implements RewardedVideoAdListener {
    static {
        // Runs once when the class loads, before any subclass inflates layouts. This lets
        // AppCompat load vector drawables from resources on older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Set to true only by onRewarded when a listener is present; nothing in this class resets it.
     */
    protected boolean rewarded;
    protected RewardedVideoAd rewardedAd;
    protected InterstitialAd interstitialAd;
    private PermissionCallback permissionCallback;
    private RewardListener rewardListener;
    private AdView adView;
    private OverlayCallback overlayCallback;

    /**
     * When the bars become visible again, the fullscreen bit is cleared in visibility. For example
     * visibility 0 gives (0 & FULLSCREEN) == 0, so the immersive flags are set again to hide them.
     */
    private static void applyImmersiveFlags(View decorView, int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        }
    }

    public static void showSnackbar(final View view, final String message) {
        // Duration 0 equals Snackbar.LENGTH_LONG.
        showSnackbar(view, message, 0);
    }

    public static void showSnackbar(final View view, final String message, int duration) {
        try {
            Snackbar snackbar = Snackbar.make(view, message, duration);
            View snackbarView = snackbar.getView();
            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(view.getResources().getColor(android.R.color.white));
            textView.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            snackbar.show();
        } catch (Exception e) {
            if (view != null) {
                Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Needs rewardedAd to have been created by setRewardListener first.
     */
    private void loadRewardedAd() {
        rewardedAd.loadAd(getRewardedAdUnitId(),
                buildAdRequest());
    }

    private String getAdMobAppId() {
        return getString(R.string.id_admob);
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // A new ad is loaded as soon as one is closed, so the next show has one ready or loading.
        loadRewardedAd();
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    /**
     * The banner stays in its layout visibility until the first ad loads. It is stored so the
     * lifecycle methods can pause, resume and destroy it.
     */
    public void bindBannerAd(AdView adView) {
        adView.loadAd(buildAdRequest());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
        this.adView = adView;
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // A reward is ignored unless a listener is set. The flag is raised before the callback so
        // the listener can already read it.
        if (rewardListener != null) {
            rewarded = true;
            rewardListener.onRewarded();
        }
    }

    public void requestPermissionsWithCallback(PermissionCallback permissionCallback, String[] permissions) {
        // An empty array returns without storing the callback or calling any of its methods.
        if (permissions.length == 0) {
            return;
        }

        this.permissionCallback = permissionCallback;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 200 is not checked in onRequestPermissionsResult, so results of any
            // request go to the stored callback. Below M, permissions are granted at install, so
            // onGranted is called at once.
            ActivityCompat.requestPermissions(this, permissions, 200);
        } else {
            this.permissionCallback.onGranted();
        }
    }

    public void setRewardListener(RewardListener rewardListener) {
        this.rewardListener = rewardListener;
        // Each call also loads a new ad, so calling it again refreshes the pending rewarded ad.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(this);
        loadRewardedAd();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @SuppressLint("WrongConstant")
    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {

        // Only the first touch of a gesture is checked. The event is still dispatched normally
        // afterwards, so the tapped view gets it too.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    assert imm != null;
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    public void loadInterstitialAd() {
        // A new interstitial replaces any previous one on each call.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getInterstitialAdUnitId());
        interstitialAd.loadAd(buildAdRequest());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // A new interstitial is requested each time the callback onAdClosed() fires, so the ad is
                // reloaded after each use.
                interstitialAd.loadAd(buildAdRequest());
            }
        });
    }

    protected void setupImmersiveMode() {
        // IMMERSIVE_STICKY exists only from KitKat (API 19), so older versions keep the normal
        // bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(visibility -> applyImmersiveFlags(decorView, visibility));
        }
    }

    public String getRewardedAdUnitId() {
        return getString(R.string.id_admob_rewarded);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2311 is the request code for the overlay permission screen. Below M, overlays need no
        // runtime grant, so nothing is reported.
        if (requestCode == 2311 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this) && overlayCallback != null) {
                overlayCallback.onDenied();
            } else if (overlayCallback != null) {
                overlayCallback.onSuccess();
            }
        }
        // Result code 621 shows a fixed toast whatever the request code was.
        if (resultCode == 621) {
            showToast("Đăng nhập thất bại !");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The exit transition is applied after finish so it replaces the default closing
        // animation.
        ActivityTransition.applyExitTransition(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called on every activity creation, with the app id taken from resources.
        MobileAds.initialize(this, getAdMobAppId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        if (rewardedAd != null) {
            rewardedAd.destroy(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
        if (rewardedAd != null) {
            rewardedAd.pause(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Empty arrays, e.g. from a request that was interrupted, report nothing.
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }

        // Every entry is checked: the first refused one is reported, and onGranted only once the
        // last entry is granted too. Without a stored callback nothing is reported.
        int i = 0;
        do {
            // Example with [A, B] and results [granted, denied]. At i = 1, if B may still show a
            // rationale, onDenied is called; if it may not, onNeverAskAgain is called.
            if (!shouldShowRequestPermissionRationale(permissions[i])
                    && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (permissionCallback != null) {
                    permissionCallback.onNeverAskAgain();
                }
                return;
            } else {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (permissionCallback != null) {
                        permissionCallback.onDenied();
                    }
                    return;
                } else {
                    // With two entries both granted, onGranted fires only at i = 1, the last
                    // index. It also needs the two arrays to be the same length.
                    if (permissions.length == grantResults.length && i == grantResults.length - 1
                            && permissionCallback != null) {
                        permissionCallback.onGranted();
                    }
                }
            }
            i++;
        } while (i < grantResults.length);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

        if (rewardedAd != null) {
            rewardedAd.resume(this);
        }
    }

    /**
     * A plain request with no extras; BaseFragment reuses it through getAdRequest.
     */
    public AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    public String getInterstitialAdUnitId() {
        return getString(R.string.id_admob_interstitial);
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();

        void onNeverAskAgain();
    }

    public interface RewardListener {
        void onRewarded();
    }

    /**
     * Adds onDenied to the inherited onSuccess, so one object handles both overlay outcomes.
     */
    public interface OverlayCallback extends AdCallback {
        void onDenied();
    }
    public interface AdCallback {
        void onSuccess();
    }
}
