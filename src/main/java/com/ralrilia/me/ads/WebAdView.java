/*
 * A full-size WebView that acts as an Ad: once a listener is set, loadAd enables JavaScript, loads
 * the request's URL with an optional uid query, and reports success at once. SetUid must be called
 * before loadAd for the uid to be sent. The Back key walks the page history.
 */
package com.ralrilia.me.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

public class WebAdView extends WebView implements Ad{

    String MY_BANNER_UNIT_ID;  
  
    String Uid="";
    public WebAdView(Context context,AdSize adSize, String id){
        this(context);  
        MY_BANNER_UNIT_ID = id;
        
    }  
    public WebAdView(Context context) {
        super(context);
        ViewGroup.LayoutParams pParam=new ViewGroup.LayoutParams (ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
        super.setLayoutParams(pParam);
                
        this.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);    	
         
    }
    public WebAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public WebAdView(Context context, AttributeSet attrs){
        super(context, attrs);
        
    }
    
    
    @Override  
    public boolean onKeyDown(int keyCoder, KeyEvent event) {  
        // Back goes one page back while history exists; otherwise the key is reported as unhandled
        // by returning false.
        if (this.canGoBack() && keyCoder == KeyEvent.KEYCODE_BACK) {  
            this.goBack(); // goBack()表示返回WebView的上一页面  
            return true;  
        }  
  
        return false;  
    }
    
	public void SetUid(String uid_) {
		this.Uid = uid_;
	}

    
    
    AdListener adListener;
	public boolean isReady() {
		return (this.adListener != null);
	}
    @Override  
    public void loadAd(AdRequest request) {  
		// Nothing loads without a listener, since isReady only tests adListener != null.
		if (isReady()) {
			this.getSettings().setJavaScriptEnabled(true);

			if (!Uid.equals("")) {
				this.loadUrl(request.GetAdUrl() + "?uid=" + Uid);
			} else {
				this.loadUrl(request.GetAdUrl());
			}
			// onReceiveAd fires right after loadUrl is issued, before the page has finished
			// loading.
			adListener.onReceiveAd(this);
			}  
    }  
      
    @Override  
    public void setAdListener(AdListener listener) {  
        this.adListener = listener;  
    }
}
