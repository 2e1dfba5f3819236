package com.ralrilia.me.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

public class WebAdView extends WebView implements Ad{

    String MY_BANNER_UNIT_ID;  
  
    String Uid="";
    public WebAdView(Context paramContext,AdSize adSize, String id){
        this(paramContext);  
        MY_BANNER_UNIT_ID = id;
        
    }  
    public WebAdView(Context paramContext) {
        super(paramContext);
        ViewGroup.LayoutParams pParam=new ViewGroup.LayoutParams (ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
        super.setLayoutParams(pParam);
                
        this.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);    	
         
    }
    public WebAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public WebAdView(Context paramContext, AttributeSet paramAttrs){
        super(paramContext, paramAttrs);
        
    }
    
    
    @Override  
    public boolean onKeyDown(int keyCoder, KeyEvent event) {  
        if (this.canGoBack() && keyCoder == KeyEvent.KEYCODE_BACK) {  
            this.goBack(); // goBack()表示返回WebView的上一页面  
            return true;  
        }  
  
        return false;  
    }
    
	public void SetUid(String uid_) {
		this.Uid = uid_;
	}

    
    
    AdListener paramAdListener;
	public boolean isReady() {
		return (this.paramAdListener != null);
	}
    @Override  
    public void loadAd(AdRequest paramAdRequest) {  
		if (isReady() == true) {
			this.getSettings().setJavaScriptEnabled(true);

			if (Uid.equals(null) == false && Uid.equals("") == false) {
				this.loadUrl(paramAdRequest.GetAdUrl() + "?uid=" + Uid);
			} else {
				this.loadUrl(paramAdRequest.GetAdUrl());
			}
			paramAdListener.onReceiveAd(this);
			}  
    }  
      
    @Override  
    public void setAdListener(AdListener listener) {  
        this.paramAdListener = listener;  
    }
}
