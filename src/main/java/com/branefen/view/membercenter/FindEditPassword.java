/*
 * Builds a password screen entirely in code, with two equal tab buttons above a fragment container
 * and a hint line below it. The "pwd" intent extra picks the first content: the change-password
 * fragment, or the SMS recovery fragment (value 3 also disables the change tab). Tab clicks and
 * links in the hint replace whatever fragment sits in container 203. The hint's clickable spans
 * switch between SMS and security-question recovery, or close the screen and open the user center.
 * Each switch reassigns the shared manager and transaction fields and updates the tab backgrounds
 * through changeBg.
 */
package com.branefen.view.membercenter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.branefen.biz.control.CommonControl;
import com.branefen.core.CommonUntilImpl;
import com.branefen.core.SDKInstace;
import com.branefen.view.base.BaseFragmentActivity;

public class FindEditPassword extends BaseFragmentActivity {

	private Button alertPwd, findPwd;
	private TextView hint;

	/**
	 * Overwritten on every switch; each click starts and commits its own transaction, since a
	 * committed transaction cannot be committed again.
	 */
	private FragmentManager manager;
	private FragmentTransaction transaction;
	/**
	 * Holds the hint string last built by either span builder, which then reads it back through
	 * getText to make the span.
	 */
	private String text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonUntilImpl.addActivity(this);

		// Views 100, 102 and 222 must already exist in the layout set up by super.onCreate;
		// otherwise findViewById returns null and the next call fails.
		LinearLayout layout = (LinearLayout) findViewById(100);
		layout.setBackgroundDrawable(getLogoDrawable("userbg.jpg"));

		/**
		 * 关闭
		 */
		ImageView return_update = (ImageView) findViewById(102);
		return_update.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		RelativeLayout close = (RelativeLayout) findViewById(222);
		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		/**
		 * scrollview
		 */
		ScrollView sv = new ScrollView(this);
		sv.setId(500);
		LinearLayout.LayoutParams sv_params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		LinearLayout linear = new LinearLayout(this);
		linear.setId(501);
		linear.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams linear_params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		/**
		 * 按钮
		 */
		LinearLayout linear_button = new LinearLayout(this);
		linear_button.setId(200);
		linear_button.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams linear_button_params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linear_button_params.setMargins(dip2px(25), dip2px(10), dip2px(25), 0);

		alertPwd = new Button(this);
		alertPwd.setId(201);
		alertPwd.setText("修改密码");
		alertPwd.setTextSize(getFontSize(60));
		alertPwd.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams alertPwd_params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Both buttons share weight 1 and the same width parameters, so they split the row
		// equally; findPwd adds a 10dp left margin as the gap.
		alertPwd_params.weight = 1;
		alertPwd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击修改密码时在Fragment容器中加载显示修改密码页面
				manager = getSupportFragmentManager();
				transaction = manager.beginTransaction();
				AlertPwd alert = new AlertPwd();
				alertPwd.setBackgroundDrawable(getLogoDrawable("user_Modiya.png"));
				findPwd.setBackgroundDrawable(getLogoDrawable("user_Modib.png"));
				// The hint's links only concern password recovery, so it is hidden while the
				// change-password fragment is shown.
				hint.setVisibility(View.GONE);
				changeBg(alertPwd);
				transaction.replace(203, alert, "alertPwdFragment");
				transaction.commit();
			}
		});

		findPwd = new Button(this);
		findPwd.setId(202);
		findPwd.setText("找回密码");
		findPwd.setTextSize(getFontSize(60));
		findPwd.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams findPwd_params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		findPwd_params.weight = 1;
		findPwd_params.leftMargin = dip2px(10);
		findPwd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击找回密码-默认加载短信找回密码页面
				manager = getSupportFragmentManager();
				transaction = manager.beginTransaction();
				hint.setVisibility(View.VISIBLE);
				changeBg(findPwd);
				findPwd.setBackgroundDrawable(getLogoDrawable("user_Modiya.png"));
				alertPwd.setBackgroundDrawable(getLogoDrawable("user_Modib.png"));
				FindPwdByPhone findPwdByPhone = new FindPwdByPhone();
				transaction.replace(203, findPwdByPhone, "findPwdByPhoneFragment");
				transaction.commit();
			}
		});

		linear_button.addView(alertPwd, alertPwd_params);
		linear_button.addView(findPwd, findPwd_params);

		/**
		 * fragment
		 */
		LinearLayout linear_fragment = new LinearLayout(this);
		// Every transaction in this class replaces into this container by id 203, with one tag per
		// fragment type.
		linear_fragment.setId(203);
		linear_fragment.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams linear_fragment_params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		/**
		 * 提示信息-忘记密码时的修改方式选择
		 */
		hint = new TextView(this);
		hint.setId(204);
		hint.setTextColor(Color.parseColor("#666666"));
		// Without LinkMovementMethod the ClickableSpan regions in the hint would not receive taps.
		hint.setMovementMethod(LinkMovementMethod.getInstance());
		// getClickableSpan reads SDKInstace.uEntity.QuesType.length(), so uEntity and QuesType
		// must be non-null by this point.
		hint.setText(getClickableSpan());
		LinearLayout.LayoutParams hint_params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// Defaults to 0; any value other than 1, 2 or 3 loads no fragment, leaves both tabs
		// without a background and keeps the hint visible.
		int pwd = getIntent().getIntExtra("pwd", 0);

		// commit only schedules the replace, so it can target container 203 even though that
		// container joins the layout further down.
		if (pwd == 1) {
			// 修改密码
			manager = getSupportFragmentManager();
			transaction = manager.beginTransaction();
			hint.setVisibility(View.GONE);
			changeBg(alertPwd);
			AlertPwd alertFragment = new AlertPwd();
			transaction.replace(203, alertFragment, "alertPwdFragment");
			transaction.commit();
			alertPwd.setBackgroundDrawable(getLogoDrawable("user_Modiya.png"));
			findPwd.setBackgroundDrawable(getLogoDrawable("user_Modib.png"));
		} else if (pwd == 2) {
			// 找回密码--短信
			manager = getSupportFragmentManager();
			transaction = manager.beginTransaction();
			hint.setVisibility(View.VISIBLE);
			changeBg(findPwd);
			FindPwdByPhone findPwdByPhone = new FindPwdByPhone();
			transaction.replace(203, findPwdByPhone, "findPwdByPhoneFragment");
			transaction.commit();
			findPwd.setBackgroundDrawable(getLogoDrawable("user_Modiya.png"));
			alertPwd.setBackgroundDrawable(getLogoDrawable("user_Modib.png"));
		} else if (pwd == 3) {
			// 找回密码--短信，且不可切换到修改密码

			alertPwd.setOnClickListener(null);
			
			manager = getSupportFragmentManager();
			transaction = manager.beginTransaction();
			hint.setVisibility(View.VISIBLE);
			changeBg(findPwd);
			FindPwdByPhone findPwdByPhone = new FindPwdByPhone();
			transaction.replace(203, findPwdByPhone, "findPwdByPhoneFragment");
			transaction.commit();
			findPwd.setBackgroundDrawable(getLogoDrawable("user_Modiya.png"));
			alertPwd.setBackgroundDrawable(getLogoDrawable("user_Modib.png"));
		}

		linear.addView(linear_button, linear_button_params);
		linear.addView(linear_fragment, linear_fragment_params);

		// Added after the container, so the hint shows below whichever fragment is loaded.
		linear.addView(hint, hint_params);

		sv.addView(linear, linear_params);
		layout.addView(sv, sv_params);

	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	// 设置第一个提示链接
	private SpannableString getClickableSpan() {
		// "密保找回密码"点击后切换到密保找回页面；"客服中心"点击后关闭当前页面并打开用户中心

		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Swaps the hint to the SMS-link version and the content to question-based
				// recovery; the two span builders call each other, so the first link toggles
				// between the two recovery methods.
				manager = getSupportFragmentManager();
				transaction = manager.beginTransaction();
				hint.setVisibility(View.VISIBLE);
				hint.setText(getClickableSpan2());
				FindPwdByQuestion findPwdByQuestion = new FindPwdByQuestion();
				transaction.replace(203, findPwdByQuestion, "findPwdByQuestionFragment");
				transaction.commit();

			}
		};

		OnClickListener close = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both span builders use the same close action: the current screen is finished
				// before the user center is opened with argument 1.
				finish();
				CommonControl.UserCenterActivity(1);
			}
		};

		SpannableString spanableInfo ;
		
		// The question-recovery link is offered only when the user has a non-empty question type;
		// otherwise only the customer-service link is built.
		if(SDKInstace.uEntity.QuesType.length()>0){
			setText("温馨提示:\n您还可以选择密保找回密码，若都无法为您找回密码，请移步客服中心，联系专属客服进行申诉找回密码。");

			spanableInfo = new SpannableString(getText());
			// Offsets are counted by hand: the prefix "温馨提示:\n" fills indices 0–5 and "您还可以选择"
			// fills 6–11, so 12–18 covers the six-character recovery phrase and 33–37 covers the
			// four-character customer-service phrase. Editing the text means recounting these
			// offsets.
			spanableInfo.setSpan(new Clickable(listener), 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanableInfo.setSpan(new Clickable(close), 33, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}else{
			setText("温馨提示:\n若无法为您找回密码，请移步客服中心，联系专属客服进行申诉找回密码。");

			spanableInfo = new SpannableString(getText());
			// In this shorter text "若无法为您找回密码，请移步" fills indices 6–18, so the customer-service
			// phrase moves to 19–23.
			spanableInfo.setSpan(new Clickable(close), 19, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		
		return spanableInfo;
	}

	/**
	 * Builds the hint shown during question-based recovery; its first link returns to SMS recovery
	 * and restores the first hint.
	 */
	private SpannableString getClickableSpan2() {

		// "短信找回密码"点击后切换回短信找回页面；"客服中心"点击后关闭当前页面并打开用户中心

		OnClickListener setup_phone = new OnClickListener() {

			@Override
			public void onClick(View v) {
				manager = getSupportFragmentManager();
				transaction = manager.beginTransaction();
				hint.setVisibility(View.VISIBLE);
				hint.setText(getClickableSpan());
				FindPwdByPhone findPwdByPhone = new FindPwdByPhone();
				transaction.replace(203, findPwdByPhone, "findPwdByPhoneFragment");
				transaction.commit();

			}
		};

		OnClickListener close = new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				CommonControl.UserCenterActivity(1);
			}
		};

		// This text has the same length and layout as the first, so the same offsets (12–18 and
		// 33–37) land on the SMS link and the customer-service phrase.
		setText("温馨提示:\n您还可以选择短信找回密码，若都无法为您找回密码，请移步客服中心，联系专属客服进行申诉找回密码。");
		SpannableString spanableInfo = new SpannableString(getText());
		spanableInfo.setSpan(new Clickable(setup_phone), 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanableInfo.setSpan(new Clickable(close), 33, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanableInfo;

	}

	/**
	 * 修改按钮样式
	 */
	public void changeBg(Button btn) {
		// Resets both tabs to the unselected image before highlighting the given button, so
		// exactly one tab looks selected whichever one was active before.
		findPwd.setBackgroundDrawable(getLogoDrawable("user_Modib.png"));
		alertPwd.setBackgroundDrawable(getLogoDrawable("user_Modib.png"));
		btn.setBackgroundDrawable(getLogoDrawable("user_Modiya.png"));
	}

	/**
	 * Adapts a plain OnClickListener so it can be attached as a text span; a tap forwards the
	 * widget to the wrapped listener unchanged.
	 */
	class Clickable extends ClickableSpan implements OnClickListener {
		private final OnClickListener mListener;

		public Clickable(OnClickListener l) {
			mListener = l;
		}

		@Override
		public void onClick(View widget) {
			mListener.onClick(widget);
		}
	}

}
