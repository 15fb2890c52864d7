/*
 * Base fragment that ties ads, text size and an ActivityController to the fragment's lifecycle.
 * onCreate stores the text size in AppCache and keeps the host when it is a BaseActivity. That
 * stored host supplies the ad request and interstitial unit id. onResume runs the onResumeAds
 * hook, resumes the banner and attaches the controller. onDestroyView and onDestroy detach the
 * controller and set resumed to true.
 */
package com.priratro.superheroeswallprers.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.priratro.superheroeswallprers.utils.AppCache;
import com.priratro.superheroeswallprers.utils.control.PreferenceStore;

public abstract class BaseFragment extends Fragment {
    protected boolean resumed;
    protected InterstitialAd interstitialAd;
    protected BaseActivity activity;
    protected AdView adView;
    private ActivityController controller;

    private void applyTextSize() {
        // -1 is read as no value stored, and falls back to 16.
        int textSize = PreferenceStore.getInstance(getContext()).getInt("textSz");
        if (textSize == -1) {
            textSize = 16;
        }

        AppCache.textSize =textSize;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // resumed is set to true here and in onDestroyView(), and set to false in onResume().
        resumed = true;
        if (adView != null) {
            adView.destroy();
        }
        if (controller != null) {
            controller.detach();
        }
    }

    public void showSnackbar(final View view, final String message) {
        BaseActivity.showSnackbar(view, message);
    }

    public void setController(ActivityController controller) {
        this.controller = controller;
    }

    public AdRequest getAdRequest() {
        if (activity != null) {
            return activity.buildAdRequest();
        }
        return null;
    }

    public String getInterstitialAdUnitId() {
        if (activity != null) {
            return activity.getInterstitialAdUnitId();
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTextSize();
        // activity stays null for any other host, and then getAdRequest and
        // getInterstitialAdUnitId return null.
        if (getActivity() instanceof BaseActivity) {
            this.activity = (BaseActivity) getActivity();
        }
    }

    public void loadInterstitialAd() {
        // Expects the host to be a BaseActivity, since the ad is built on the stored activity and
        // its request.
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(getInterstitialAdUnitId());
        interstitialAd.loadAd(getAdRequest());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reloads after each close, so the next show has an ad loading.
                interstitialAd.loadAd(getAdRequest());
            }
        });
    }

    /**
     * Empty hook for subclasses, called on every resume before the banner resumes.
     */
    public void onResumeAds() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        resumed = true;
        if (controller != null) {
            controller.detach();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = false;
        onResumeAds();
        if (adView != null) {
            adView.resume();
        }
        if (controller != null) {
            // The controller is given the activity in onResume() and released in onDestroyView() and onDestroy(), so it only
            // holds an activity between those calls.
            controller.attach(activity);
        }
    }
}
