/*
 * Carries the URL an ad view loads, chosen by its ErrorCode; WebAdView.loadAd calls GetAdUrl and
 * may append a uid query to it.
 */
package com.ralrilia.me.ads;

/**
 * 加载请求
 */
public class AdRequest {

	/**
	 * 默认打开广告地址
	 */
	private String defaulrAdUrl="file:///android_asset/www/adview.html";
	

	/**
	 * 当前状态
	 */
	private ErrorCode errorCode;
	
	/**
	 * 状态列表
	 */
	public enum ErrorCode {  
	    defaultAdUrl, admoreAdUrl   
	}
    
	/**
	 * 初始化
	 */
    public AdRequest(){
    	this.errorCode=ErrorCode.defaultAdUrl;
    }
    
    /**
     * 构造函数0
     */
    public AdRequest(ErrorCode errorCode){
    	this.errorCode=errorCode;
    }
	/**
	 * 构造函数1
	 * @param defaultAdUrl
	 */
	public AdRequest(String defaultAdUrl){
		this.defaulrAdUrl=defaultAdUrl;
		this.errorCode=ErrorCode.defaultAdUrl;
	}

	    /**
	     * Every ErrorCode value, including admoreAdUrl, yields defaulrAdUrl, so the no-argument
	     * and ErrorCode constructors give the asset page and only the String constructor changes
	     * it.
	     */
	    public String GetAdUrl(){
	       String url;
		   switch (errorCode) {  
		     case  defaultAdUrl: 
		    	 url= defaulrAdUrl;  
		    	 break;  
		     default:
		    	 url=this.defaulrAdUrl;
		    	 break;
		   }
		   return url;
		}
}
