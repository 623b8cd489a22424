/*
 * Fragment that shows a web page in a WebView built in code, with a spinner dialog tied to page
 * loading. onCreateView builds the layout and gives the WebView an id; onActivityCreated first
 * finds the WebView by that id, then enables JavaScript, loads the page and installs the clients.
 * A link followed inside the view posts message 0 to show the spinner, and reaching 100% load
 * progress posts message 1 to hide it.
 */
package com.branefen.view.membercenter;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.branefen.view.base.BaseFragment;

public class KeFuCenter extends BaseFragment{
	LinearLayout keFuMainLayout;
	WebView webView;
	ProgressDialog progressDialog;
	Handler handler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		keFuMainLayout = new LinearLayout(getActivity());
		// The WebView gets an id so setView can find it again through getView() once this method
		// has returned.
		WebView web = new WebView(getActivity());
		web.setId(602);
		keFuMainLayout.addView(web);
		return keFuMainLayout;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// setView must run first: setListener dereferences webView, which stays null until setView
		// assigns it.
		setView();
		setListener();
		super.onActivityCreated(savedInstanceState);
		
	}
	private void setListener() {
		// JavaScript is enabled before the first load so the page's scripts run.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
		webView.loadUrl("http://api.sdkvendor.example/api/service.aspx");
		webView.setWebViewClient(new WebViewClient(){  
            @Override  
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                view.loadUrl(url);  
                return true;  
            }  
        });
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("数据载入中，请稍候！");
        // Created during onActivityCreated on the UI thread, so the show and hide calls run on
        // that thread; only what values 0 and 1 are handled, and any other value is ignored.
        handler = new Handler(){
		
			@Override
			public void handleMessage(Message msg) {
				if(!Thread.currentThread().isInterrupted()){
					switch (msg.what){
						case 0:
							progressDialog.show();
							break;
						case 1:
							progressDialog.hide();
							break;
					}
				
				}
				super.handleMessage(msg);
			}
		};
		 // Loading the link in this view and returning true keeps navigation inside the WebView;
		 // message 0 shows the spinner first.
		 webView.setWebViewClient(new WebViewClient() {
             
             @Override
             public boolean shouldOverrideUrlLoading(WebView view, String url) {
            	 handler.sendEmptyMessage(0);
                 view.loadUrl(url);
                 return true;
             }
         });

		 webView.setWebChromeClient(new WebChromeClient(){
             
             @Override
             public void onProgressChanged(WebView view, int newProgress) {
                 // At 100% the page has finished loading, so the spinner is hidden.
                 if (newProgress == 100) {
                     //网页加载完成
                     handler.sendEmptyMessage(1);
                 }
                 super.onProgressChanged(view, newProgress);
             }
        });
	}
	private void setView() {
		// getView() returns the layout built in onCreateView, which holds the WebView with this
		// id.
		webView = (WebView) getView().findViewById(602);
		
	}
}
