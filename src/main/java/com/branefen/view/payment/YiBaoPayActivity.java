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

	public static AliPayCallBack callBack;

	public WebView payWeb;

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		LinearLayout localLinearLayout = new LinearLayout(this);
		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
				-1, -1);
		localLinearLayout.setLayoutParams(localLayoutParams);
		localLinearLayout.setOrientation(1);
		setContentView(localLinearLayout);
		payWeb = new WebView(this);
		LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(
				-1, -1);
		payWeb.setLayoutParams(localLayoutParams1);
		WebSettings localWebSettings = payWeb.getSettings();
		localWebSettings.setSupportZoom(true);
		localWebSettings.setSaveFormData(false);
		localWebSettings.setSavePassword(false);
		localWebSettings.setUseWideViewPort(false);
		localWebSettings.setSupportZoom(false);
		payWeb.clearCache(true);
		localWebSettings.setJavaScriptEnabled(true);
		localWebSettings.setBlockNetworkLoads(false);
		localWebSettings.setLoadWithOverviewMode(true);
		localWebSettings.setDatabaseEnabled(true);
		localWebSettings.setDomStorageEnabled(true);
		// 加载易宝支付网页
		payWeb.loadUrl("http://"
				+ HttpBizBase.Basepath
				+ "/Api/YeePay.ashx?OrderNo=" + PayActionControl.pEntity.OrderNo + "&SDKVersion=1.2");
		final Dialog localDialog = ProgressDialog.show(this, "提示", "正在加载中...");
		payWeb.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// 支付页面无法加载：按支付失败回调并关闭
				localDialog.cancel();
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
				if (succ == 0) {
					if (callBack != null) {
						callBack.Success();
					}
					localDialog.cancel();
					YiBaoPayActivity.this.finish();
					return false;
				}
				if (url.indexOf("http://mapi.payhost.example/?Error") == 0) {
					if (callBack != null) {
						callBack.Fail("9999");
					}
					localDialog.cancel();
					YiBaoPayActivity.this.finish();
					return false;
				}
				view.loadUrl(url);
				return true;
			}
		});
		payWeb.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					localDialog.cancel();
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		localLinearLayout.addView(payWeb);

	}
}
