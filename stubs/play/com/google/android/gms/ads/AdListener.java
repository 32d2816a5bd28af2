// Stand-in for Google Mobile Ads' AdListener (not the real SDK): the events InterstitialAd tells.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
