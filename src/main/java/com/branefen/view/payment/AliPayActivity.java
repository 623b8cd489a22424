/*
 * Shows a full-screen WebView that loads the server's Alipay page for the current order and
 * reports the outcome through the static callBack. Every navigation passes through the
 * WebViewClient. A URL starting with the server's AliCallBack path counts as success. A URL
 * starting with the fixed error prefix, or a page-load error, counts as failure with code "9999".
 * Either outcome closes the activity, and any other URL is loaded inside the same view. Callers
 * must set callBack and PayActionControl.pEntity.OrderNo before starting this activity.
 */
package com.branefen.view.payment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.branefen.biz.control.PayActionControl;
import com.branefen.biz.http.HttpBizBase;
import com.branefen.callback.AliPayCallBack;

public class AliPayActivity extends Activity {
	/**
	 * Static so the launching code can set it before startActivity; each use below checks it for
	 * null, so a missing callback only skips the report.
	 */
	public static AliPayCallBack callBack;
	public WebView payWeb;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		layout.setOrientation(LinearLayout.VERTICAL);
		setContentView(layout);
		
		
		payWeb = new WebView(this);
		payWeb.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		payWeb.getSettings().setSupportZoom(true);//是否可以缩放，默认true
	    payWeb.getSettings().setSaveFormData(false);//是否保存表单数据
	    payWeb.getSettings().setSavePassword(false);//是否保存密码
	    payWeb.getSettings().setUseWideViewPort(false);
	    // Overrides the true set above, so zoom ends up disabled.
	    payWeb.getSettings().setSupportZoom(false);				
		payWeb.clearCache(true); //清理缓存
		
		payWeb.getSettings().setJavaScriptEnabled(true); //如果访问的页面中有Javascript，则webview必须设置支持Javascript，否则显示空白页面
		payWeb.getSettings().setBlockNetworkLoads(false); //是否阻止网络加载
		payWeb.getSettings().setLoadWithOverviewMode(true);// 当前是否用概览模式加载网页
		payWeb.getSettings().setDatabaseEnabled(true); // 当前是否可以访问本地数据库。
		payWeb.getSettings().setDomStorageEnabled(true);//设置DOM的存储API是否可用
		// The order number is read from the shared PayActionControl.pEntity, which must be
		// non-null here.
		payWeb.loadUrl("http://"+HttpBizBase.Basepath+"/Api/AliPay.ashx?OrderNo="+PayActionControl.pEntity.OrderNo+"&SDKVersion=1.2");		
		// The dialog is cancelled at full page progress, on a success or error redirect, or on a
		// load error, whichever comes first.
		final Dialog progressDialog = ProgressDialog.show(this,"提示","正在加载中..."); //数据加载提示
		payWeb.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				System.out.println("AliPay Url:"+url);
				System.out.println("Alipay Succues Num:"+url.indexOf("http://mapi.paysdk.example/AliCallBack"));
				//跳转到回调地址 ---支付成功
				if (url.indexOf("http://"+HttpBizBase.Basepath+"/AliCallBack") == 0) {
					if(callBack!=null)
						callBack.Success();
					progressDialog.cancel();
					finish();
					return false;
				}
				if (url.indexOf("http://mapi.paysdk.example/?Error") == 0) {
					if(callBack!=null)
						callBack.Fail("9999");
					progressDialog.cancel();
					finish();
					return false;
				}
				// Loading the URL here and returning true keeps every other navigation inside this
				// WebView.
				view.loadUrl(url);
				return true;
			}
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// 支付页面无法加载：按支付失败回调并关闭
				progressDialog.cancel();
				if(callBack!=null)
					callBack.Fail("9999");
				finish();
			}
		});
		
		// Only used to cancel the loading dialog once progress reaches 100.
		payWeb.setWebChromeClient(new WebChromeClient(){
		    @Override
		    public void onProgressChanged(WebView view, int newProgress) {
		        if(newProgress == 100){
		        	progressDialog.cancel();
		        }
		        super.onProgressChanged(view, newProgress);
		    }
		});	
		layout.addView(payWeb);
		
	}
}
