package com.branefen.view.membercenter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.branefen.biz.http.HttpBizBase;
import com.branefen.core.CommonUntilImpl;
import com.branefen.view.base.BaseFragment;

/**
 * 礼包中心：显示服务器的礼包页面。webView 为静态，供 MemberCenter 的返回箭头在页面内后退。
 */
public class GiftCenter extends BaseFragment {
	public static WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout giftMainLayout = new LinearLayout(getActivity());
		WebView web = new WebView(getActivity());
		web.setId(602);
		giftMainLayout.addView(web);
		return giftMainLayout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		webView = (WebView) getView().findViewById(602);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.loadUrl("http://" + HttpBizBase.Basepath + "/sdk/gift.aspx?" + CommonUntilImpl.GetViewHttpParams());
		super.onActivityCreated(savedInstanceState);
	}
}
