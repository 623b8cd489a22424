/*
 * Builds a forum fragment whose returned layout holds a single notice TextView. setListener
 * configures the webView field: it turns JavaScript on and loads a forum page keyed by app id and
 * user id. It also drives a spinner dialog through a Handler, shown on message 0 when a link is
 * followed and hidden on message 1 when loading reaches 100.
 */
package com.branefen.view.membercenter;

import android.app.ProgressDialog;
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.branefen.core.SDKInstace;
import com.branefen.view.base.BaseFragment;

/**
 * 论坛
 */
public class BBSCenter extends BaseFragment {
	Handler handler;
	ProgressDialog pd;
	LinearLayout bbsMainLayout;
	WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		bbsMainLayout = new LinearLayout(getActivity());
		WebView webView = new WebView(getActivity());
		webView.setId(602);
		TextView view=new TextView(getActivity());
		view.setText("该功能正在优化中");
		LayoutParams p=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		bbsMainLayout .addView(view, p);
		return bbsMainLayout;
	}
	@Override
    public void onActivityCreated(Bundle savedInstanceState) 
	{
		// setView runs before super and reads the fragment's root view, which exists at this point
		// because onCreateView has already returned.
		setView();
		super.onActivityCreated(savedInstanceState);
	};
	private void setListener() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("http://api.gamesdk.example/api/bbs.aspx?id="+SDKInstace .sEntity.AppID +"&PUserID="+String.valueOf(SDKInstace .uEntity .UserID));
		webView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view,
					String url) {
				view.loadUrl(url);
				return true;
			}
		});
		pd = new ProgressDialog(getActivity());
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置风格为圆形进度条
		pd.setMessage("数据载入中，请稍候！");
		// Message 0 shows the dialog and 1 hides it; other codes fall through to the default
		// handling. The no-argument Handler delivers messages on the looper of the thread that
		// created it.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (!Thread.currentThread().isInterrupted()) {
					switch (msg.what) {
					case 0:
						pd.show();// 显示进度对话框
						break;
					case 1:
						pd.hide();// 隐藏进度对话框
						break;
					}
				}
				super.handleMessage(msg);
			}
		};
		// Each followed link loads inside this WebView, and the spinner is requested before the
		// load starts.
		webView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view,
					String url) {
				handler.sendEmptyMessage(0);
				view.loadUrl(url);
				return true;
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				// Only a full 100 hides the dialog; intermediate progress values leave it showing.
				if (newProgress == 100) {
					handler.sendEmptyMessage(1);// 如果全部载入,隐藏进度对话框
				}
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	private void setView() {
		webView = (WebView) getView().findViewById(602);
	}
}
