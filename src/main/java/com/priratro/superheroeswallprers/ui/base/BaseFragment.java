package com.priratro.superheroeswallprers.ui.base;

import android.os.Bundle;
import android.support.v4.app.g;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.priratro.superheroeswallprers.utils.AppCache;
import com.priratro.superheroeswallprers.utils.control.PreferenceStore;

/**
 * Base fragment that reads the text size, keeps the host BaseActivity, and moves its AdView and
 * ActivityController along with the fragment's lifecycle callbacks.
 */
public abstract class BaseFragment extends g {
    protected boolean resumed;
    protected com.google.android.gms.ads.g interstitialAd;
    protected BaseActivity activity;
    protected AdView adView;
    private ActivityController controller;

    private void applyTextSize() {
        int textSize = PreferenceStore.getInstance(m()).getInt("textSz");
        // -1 means no stored size; the default is 16.
        if (textSize == -1) {
            textSize = 16;
        }

        AppCache.textSize =textSize;
    }

    @Override
    public void A() {
        super.A();
        if (adView != null) {
            adView.b();
        }
    }

    @Override
    public void B() {
        super.B();
        // resumed is set to true here and in h(), and set to false in z().
        resumed = true;
        if (adView != null) {
            adView.c();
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

    public com.google.android.gms.ads.c_2 getAdRequest() {
        if (activity != null) {
            // Returns null when the host is not a BaseActivity, which loadInterstitialAd then
            // passes on to the ad.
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
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        applyTextSize();
        if (o() instanceof BaseActivity) {
            // activity stays null when the host is some other activity type.
            this.activity = (BaseActivity) o();
        }
    }

    public void loadInterstitialAd() {
        interstitialAd = new com.google.android.gms.ads.g(activity);
        interstitialAd.a(getInterstitialAdUnitId());
        interstitialAd.a(getAdRequest());
        interstitialAd.a(new com.google.android.gms.ads.a_2() {
            @Override
            public void c() {
                super.c();
                interstitialAd.a(getAdRequest());
            }
        });
    }

    public void onResumeAds() {
    }

    @Override
    public void h() {
        super.h();
        resumed = true;
        if (controller != null) {
            controller.detach();
        }
    }

    @Override
    public void z() {
        super.z();
        resumed = false;
        onResumeAds();
        if (adView != null) {
            adView.a();
        }
        if (controller != null) {
            // The controller is given the activity in z() and released in h() and B(), so it only
            // holds an activity between those calls.
            controller.attach(activity);
        }
    }
}
