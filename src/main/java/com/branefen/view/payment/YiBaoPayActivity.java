/*
 * Shows a full-screen WebView that loads the YeePay page for PayActionControl.pEntity.OrderNo from
 * HttpBizBase.Basepath and reports the outcome through the static callBack. Navigating to the
 * Basepath "/YeeCallBack" prefix counts as success. The "?Error" URL prefix or a load error counts
 * as failure with "9999", and both outcomes close the loading dialog and finish. Other links load
 * in the same WebView.
 */
package com.branefen.view.payment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.branefen.biz.control.PayActionControl;
import com.branefen.biz.http.HttpBizBase;
import com.branefen.callback.AliPayCallBack;

public class YiBaoPayActivity extends Activity {

	/**
	 * Static, so the caller sets it before starting this activity; when it is null, outcomes only
	 * close the dialog and finish.
	 */
	public static AliPayCallBack callBack;

	public WebView payWeb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(layoutParams);
		layout.setOrientation(LinearLayout.VERTICAL);
		setContentView(layout);
		payWeb = new WebView(this);
		LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		payWeb.setLayoutParams(webParams);
		WebSettings settings = payWeb.getSettings();
		settings.setSupportZoom(true);
		settings.setSaveFormData(false);
		settings.setSavePassword(false);
		settings.setUseWideViewPort(false);
		// This later call overrides the setSupportZoom(true) above, so zoom ends up off.
		settings.setSupportZoom(false);
		payWeb.clearCache(true);
		settings.setJavaScriptEnabled(true);
		settings.setBlockNetworkLoads(false);
		settings.setLoadWithOverviewMode(true);
		settings.setDatabaseEnabled(true);
		settings.setDomStorageEnabled(true);
		// 加载易宝支付网页
		payWeb.loadUrl("http://"
				+ HttpBizBase.Basepath
				+ "/Api/YeePay.ashx?OrderNo=" + PayActionControl.pEntity.OrderNo + "&SDKVersion=1.2");
		final Dialog loadingDialog = ProgressDialog.show(this, "提示", "正在加载中...");
		payWeb.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// 支付页面无法加载：按支付失败回调并关闭
				loadingDialog.cancel();
				if (callBack != null) {
					callBack.Fail("9999");
				}
				YiBaoPayActivity.this.finish();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				System.out.println("AliPay Url:" + url);

				int succ = url.indexOf("http://" + HttpBizBase.Basepath + "/YeeCallBack");
				System.out.println("Alipay Succues Num:" + succ);
				// indexOf == 0 means the URL starts with the callback prefix; a match anywhere
				// else in the URL does not count.
				if (succ == 0) {
					if (callBack != null) {
						callBack.Success();
					}
					loadingDialog.cancel();
					YiBaoPayActivity.this.finish();
					return false;
				}
				if (url.indexOf("http://mapi.payhost.example/?Error") == 0) {
					if (callBack != null) {
						callBack.Fail("9999");
					}
					loadingDialog.cancel();
					YiBaoPayActivity.this.finish();
					return false;
				}
				// Loading the URL here and returning true keeps every other link inside this
				// WebView.
				view.loadUrl(url);
				return true;
			}
		});
		payWeb.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Closes the loading dialog once a page finishes loading, even if no outcome URL
				// has been reached.
				if (newProgress == 100) {
					loadingDialog.cancel();
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		layout.addView(payWeb);

	}
}
