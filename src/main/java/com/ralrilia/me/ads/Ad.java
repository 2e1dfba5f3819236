/*
 * Contract an ad view meets: readiness, loading a request, listener registration, stopping.
 */
package com.ralrilia.me.ads;

/**
 * 广告
 */
public interface Ad {
    boolean isReady();
    void loadAd(AdRequest request);
    void setAdListener(AdListener listener);
    void stopLoading();
}
