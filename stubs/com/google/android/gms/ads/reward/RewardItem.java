// Stand-in for AdMob's RewardItem; the stand-in never hands one out.
package com.google.android.gms.ads.reward;

/**
 * Lacks AdMob's getType and getAmount.
 */
public interface RewardItem {
}
