package com.ralrilia.me.ads;

/**
 * 广告
 */
public interface Ad {
    boolean isReady();
    void loadAd(AdRequest paramAdRequest);
    void setAdListener(AdListener paramAdListener);
    void stopLoading();
}
