/*
 * Callbacks through which an ad reports its events. Each receives the Ad; a failure also carries
 * an AdRequest error code.
 */
package com.ralrilia.me.ads;

/**
 * 广告事件
 */
public interface AdListener {
	void onReceiveAd(Ad ad);
	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode);
	void onPresentScreen(Ad ad);
	void onDismissScreen(Ad ad);
	void onLeaveApplication(Ad ad);
}
