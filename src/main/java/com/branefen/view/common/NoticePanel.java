/*
 * Activity that shows HTML notices passed in by its launching intent, one page at a time behind a
 * single button. onCreate decodes the base64 "Content" extra into JSON and copies each NoticeList
 * entry's Info string into notices. When there is nothing to show it finishes at once; otherwise
 * it builds the screen in code and loads notices[0]. onClick advances pageNum and finishes after
 * the last page, and both exit paths set SDKControl.LockLogin to false.
 */
package com.branefen.view.common;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.biz.control.SDKControl;
import com.branefen.core.CommonUntilImpl;
import com.branefen.view.base.BaseFragmentActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
* Title: NoticePanel.java
* Description: 用户公告信息界面
 */
public class NoticePanel extends BaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * Index into notices of the page now in the WebView; starts at the first notice and only
	 * grows, in onClick.
	 */
	int pageNum = 0;

	private String NoticeContent;// base64公告内容
	
	private Button btn;
	
	//限定前端WebView只显示公告内容
	public WebView webView;
	
	/**
	 * Stays null when parsing fails before the array is created, which the check below treats like
	 * an empty list.
	 */
	String[] notices;
	@Override
	@Deprecated
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		NoticeContent = getIntent().getStringExtra("Content");
		NoticeContent = CommonUntilImpl.DeBase64(NoticeContent);
		
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(NoticeContent);
			// Expected shape: an object whose NoticeList array holds objects with an Info string,
			// e.g. {"NoticeList":[{"Info":"<p>Hi</p>"}]} gives one page.
			JSONArray jsonArray =jsonObject.getJSONArray("NoticeList");
			notices = new String[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++) {
				notices[i]=jsonArray.getJSONObject(i).getString("Info");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 公告内容无法解析或为空时不显示公告，同“我知道了”一样解除登录锁
		if (notices == null || notices.length == 0) {
			SDKControl.LockLogin=false;
			finish();
			return;
		}
				
		// 顶层布局
		RelativeLayout topLayer = new RelativeLayout(this);
		// The panel takes three quarters of each screen side, e.g. 810 by 1440 pixels on a 1080 by
		// 1920 screen.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				getScreenWidth() * 3 / 4, getScreenHeight() * 3 / 4);
		topLayer.setId(101);
		topLayer.setGravity(Gravity.CENTER);
		 
		// 覆盖层布局
		LinearLayout coverLayer = new LinearLayout(this);
		coverLayer.setId(102);
		coverLayer.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams coverLayerParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		coverLayerParams.addRule(RelativeLayout.CENTER_IN_PARENT,topLayer.getId());

		
		// 总布局
		LinearLayout layout = new LinearLayout(this); 
		LinearLayout.LayoutParams ly_params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(dip2px(10), dip2px(10), dip2px(10), dip2px(10));
		layout.setBackgroundColor(Color.parseColor("#f4f4f4"));
		
		// 标题
		RelativeLayout.LayoutParams ly_params2 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dip2px(25));
		RelativeLayout infolayer = new RelativeLayout(this);
		infolayer.setId(103);
		ImageView logo = new ImageView(this);
		logo.setBackgroundDrawable(getLogoDrawable("notice_logo.png"));
		logo.setId(104);
		RelativeLayout.LayoutParams logoparams = new RelativeLayout.LayoutParams(
				dip2px(24), dip2px(24));
		TextView textView = new TextView(this);
		textView.setText("公告");
		textView.setTextColor(Color.parseColor("#ec811a"));
		textView.setTextSize(18.0f);
		RelativeLayout.LayoutParams ly_params3 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ly_params3.leftMargin = dip2px(10);
		ly_params3.addRule(RelativeLayout.RIGHT_OF, logo.getId());
		infolayer.addView(logo, logoparams);
		infolayer.addView(textView, ly_params3);
		
		// 直接嵌入webView UI（类HTML），进而规定是否加载图片、视频、提示资源、下载、运行客户端脚本等等

		LinearLayout blank = new LinearLayout(this);
		blank.setBackgroundDrawable(getInputDrawable2());
		// The notice area is the panel height minus 95 dp: at density 2 on a 1920-pixel-high
		// screen, 1440 - 190 = 1250 pixels.
		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, getScreenHeight() * 3 / 4
						- dip2px(95));
		p1.setMargins(0, dip2px(8), 0, dip2px(8));
		LinearLayout.LayoutParams ly_params4 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ly_params4.setMargins(dip2px(2), dip2px(2), dip2px(2), dip2px(2));
		
		//控制台加载网页资源
		webView = new WebView(this);
		
		webView.getSettings().setSupportZoom(true); // 设置可以支持缩放
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setUseWideViewPort(false); // 关闭页面适应Wide
		// This later call overrides the one above, so zoom ends up off.
		webView.getSettings().setSupportZoom(false); // 设置不支持缩放
		webView.clearCache(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBlockNetworkLoads(false); // 允许网络资源加载
		webView.getSettings().setLoadWithOverviewMode(true);
		// 允许使用HTML5的数据库存储API
		webView.getSettings().setDatabaseEnabled(true);
		// 允许使用HTML5的DOM Storage的API
		webView.getSettings().setDomStorageEnabled(true);
		// With a null base URL the page loads as about:blank, so relative links in the notice HTML
		// do not resolve against any site.
		webView.loadDataWithBaseURL(null, notices[pageNum], "text/html", "UTF-8", null);
		blank.addView(webView, ly_params4);
		

		RelativeLayout.LayoutParams ly_params5 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dip2px(40));
		btn = new Button(this);
		btn.setBackgroundColor(Color.parseColor("#ec811a"));
		btn.setId(105);
		btn.setOnClickListener(this);
		btn.setTextSize(getFontSize());
		btn.setText("我知道了");
		btn.setTextColor(Color.WHITE);
		// The button sits in a vertical LinearLayout, which keeps only the size and margins of
		// these params; it appears under the notice area because it is added after it.
		ly_params5.addRule(RelativeLayout.BELOW, webView.getId());
		ly_params5.setMargins(dip2px(10), dip2px(10), dip2px(10), dip2px(10));

		
		layout.addView(infolayer, ly_params2);
		layout.addView(blank, p1);
		layout.addView(btn, ly_params5);

		coverLayer.addView(layout, ly_params);
		topLayer.addView(coverLayer, coverLayerParams);
		setContentView(topLayer, params);
	}

	
	
	@Override
	public void onClick(View view) {
		if (view.getId() == 105) {
			// The login lock is cleared on every press, not only on the last page.
			SDKControl.LockLogin=false;
			// With three notices, presses one and two show pages 1 and 2, and the third press, at
			// pageNum 2 = length - 1, closes the panel.
			if(pageNum==notices.length-1){
				finish();
			}else{
				pageNum++;
				webView.loadDataWithBaseURL(null, notices[pageNum], "text/html", "UTF-8", null);
			}
		}
		
	}
}
