/*
 * Builds a user-agreement screen in code and offers one way out: the agree button, which opens
 * MemberLogin and closes this activity. The view tree is a full-screen background layout, a
 * centred panel, and a vertical column holding the title, an HTML text box and the button.
 * onCreate builds and installs this tree. onClick reacts only to the button's id.
 */
package com.branefen.view.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.view.base.BaseFragmentActivity;

public class MemberProtocol extends BaseFragmentActivity implements
		View.OnClickListener {

	private Button btn;
	@Override
	@Deprecated
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The root fills the screen and carries the background image; its id is the anchor for
		// centring the panel below.
		RelativeLayout rootlayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		rootlayout.setId(101);
		rootlayout.setBackgroundDrawable(getLogoDrawable("bg.jpg"));

		// The panel is a fixed dip2px(600) wide with 100/30 side and top margins, so narrow
		// screens squeeze it between the margins.
		RelativeLayout alayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams alayoutparams = new RelativeLayout.LayoutParams(
				this.dip2px(600), RelativeLayout.LayoutParams.WRAP_CONTENT);
		alayout.setId(102);
		alayoutparams.setMargins(this.dip2px(100), this.dip2px(30),
				this.dip2px(100), this.dip2px(30));

		alayoutparams.addRule(RelativeLayout.CENTER_IN_PARENT,
				rootlayout.getId());

		LinearLayout blayout = new LinearLayout(this);
		LinearLayout.LayoutParams blayoutparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		blayout.setOrientation(LinearLayout.VERTICAL);
		blayout.setPadding(dip2px(10), dip2px(10), dip2px(10), dip2px(10));
		blayout.setBackgroundColor(Color.parseColor("#f4f4f4"));

		RelativeLayout titlelayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams titlelayoutparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		titlelayout.setId(103);

		TextView titletxt = new TextView(this);
		titletxt.setText("用户协议");
		titletxt.setTextColor(Color.parseColor("#f0831a"));
		titletxt.setTextSize(getLogoFontSize());
		RelativeLayout.LayoutParams tiletxtparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		tiletxtparams.leftMargin = dip2px(10);
		titlelayout.addView(titletxt, tiletxtparams);
		

		// The text box gets a drawable frame; the WebView inside it is fixed at dip2px(120) tall
		// with a 2-unit inset, so longer agreement text scrolls inside the WebView rather than
		// growing the panel.
		LinearLayout cview = new LinearLayout(this);
		cview.setBackgroundDrawable(getInputDrawable2());

		LinearLayout.LayoutParams cledit = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		cledit.setMargins(0, dip2px(8), 0, dip2px(8));

		LinearLayout.LayoutParams c1div = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dip2px(120));
		c1div.setMargins(dip2px(2), dip2px(2), dip2px(2), dip2px(2));

		WebView web = new WebView(this);
		// The HTML comes from getIntroduce() as a string with a null base URL, so relative links
		// or images in it have nothing to resolve against.
		web.loadDataWithBaseURL(null, getIntroduce(), "text/html", "utf-8", null);
		cview.addView(web, c1div);

		
		
		RelativeLayout.LayoutParams btnparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, dip2px(40));
		btn = new Button(this);
		btn.setBackgroundColor(Color.parseColor("#f0831a"));
		// Id 105 is the value onClick switches on; changing one without the other leaves the
		// button dead.
		btn.setId(105);
		btn.setOnClickListener(this);
		btn.setTextSize(getFontSize());
		btn.setText("我同意");
		btn.setTextColor(Color.WHITE);

		btnparams.addRule(RelativeLayout.BELOW, web.getId());
		btnparams.setMargins(dip2px(10),  dip2px(10), dip2px(10),  dip2px(10));
		blayout.addView(titlelayout, titlelayoutparams);
		blayout.addView(cview, cledit);
		blayout.addView(btn, btnparams);
		alayout.addView(blayout, blayoutparams);

		rootlayout.addView(alayout, alayoutparams);
		setContentView(rootlayout, lparams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Agreeing goes on to the login screen and finishes this activity, so Back from login does
		// not return here.
		case 105:
			Intent i = new Intent();
			i.setClass(MemberProtocol.this, MemberLogin.class);
			startActivity(i);
			this.finish();
			break;

		}
	}
}
