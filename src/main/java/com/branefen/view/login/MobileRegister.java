/*
 * Registers a user by phone number, checked by an SMS code, and hands the new account to the SDK's
 * registration callback. The send button requests a code from SDKHttpBiz.SendSMS and stores the
 * returned code in SMSCode. It also starts a 60-second Timer whose ticks reach handler and relabel
 * the button. The finish button checks the typed code against SMSCode while seconds is still
 * positive, then calls UserHttpBiz.UserReg. On success it stores the user in SDKInstace.uEntity
 * and the local database, notifies UserRegLoginControl.callBack, and closes. SMSCode, seconds and
 * timer are the state shared between the click handler, the timer thread and the handler, so a
 * code must be sent before finishing can succeed.
 */
package com.branefen.view.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.biz.control.CommonControl;
import com.branefen.biz.control.UserRegLoginControl;
import com.branefen.biz.http.SDKHttpBiz;
import com.branefen.biz.http.UserHttpBiz;
import com.branefen.callback.HttpDataCallBack;
import com.branefen.core.DBUtilImpl;
import com.branefen.core.ParseInt;
import com.branefen.core.SDKInstace;
import com.branefen.core.ValidateUtilImpl;
import com.branefen.entity.UserInfoEntity;
import com.branefen.view.base.BaseFragmentActivity;
import com.branefen.view.common.FloatingPanel;

import java.util.Timer;
import java.util.TimerTask;

public class MobileRegister extends BaseFragmentActivity implements
		View.OnClickListener {

	private EditText phoneEdit;
	private EditText codeEdit;
	private Button sendBtn;
	/**
	 * Code returned by the SMS request; compared to the typed code, so it stays null until a send
	 * succeeds.
	 */
	private String SMSCode;
	private DBUtilImpl dbUtil;
	/**
	 * Countdown value; it starts at 0, so finishing before any code was sent is rejected as timed
	 * out.
	 */
	private int seconds;
	/**
	 * Created anew on each successful send; cancelled by the handler at zero and in onDestroy.
	 */
	private Timer timer;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(initView(), getLLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// The database helper is only used inside the registration success callback.
		dbUtil=new DBUtilImpl(this);

		// Touches outside the window do not close the screen, so a running countdown and the typed
		// fields survive a stray tap.
		this.setFinishOnTouchOutside(false);

	}
	
	@Override
	public void onDestroy() {
		// Stops the countdown task so it does not keep posting to handler after the activity is
		// gone; timer is null if no code was ever sent.
		if(timer!=null){
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); // 隐藏软键盘
		if (getCurrentFocus() != null) // 没有获得焦点的控件时无需隐藏
			imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		return super.onTouchEvent(event);
	}

	/**
	 * Builds the fixed 350 by 180 dialog-like panel, centred in a full-screen layout: a logo and
	 * title row, a phone row with the send button, a code row, and a row of two buttons. The ids
	 * set here are the ones onClick switches on.
	 */
	private RelativeLayout initView() {
		RelativeLayout rLayout = new RelativeLayout(this);
		rLayout.setId(101);
		RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		LinearLayout llayout = new LinearLayout(this);
		RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(
				dip2px(350), dip2px(180));
		llayout.setOrientation(LinearLayout.VERTICAL);

		Drawable _r_drawable = getLogoDrawable("login_new.png");
		llayout.setBackgroundDrawable(_r_drawable);

		lparams.addRule(RelativeLayout.CENTER_IN_PARENT, rLayout.getId());

		llayout.setPadding(dip2px(20), dip2px(10), dip2px(20), dip2px(20));

		LinearLayout.LayoutParams titleparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dip2px(40));
		LinearLayout titlelayout = new LinearLayout(this);
		titlelayout.setOrientation(LinearLayout.HORIZONTAL);
		titlelayout.setGravity(Gravity.CENTER_VERTICAL);

		LinearLayout.LayoutParams logoparams = new LinearLayout.LayoutParams(
				dip2px(100), dip2px(36));
		ImageView imglogo = new ImageView(this);
		Drawable logodrawable = getLogoDrawable("logo.png");
		imglogo.setBackgroundDrawable(logodrawable);

		LinearLayout.LayoutParams divparams = new LinearLayout.LayoutParams(
				dip2px(1), dip2px(18));
		View divview = new View(this);
		divview.setBackgroundColor(Color.parseColor("#CDCDCD"));
		divparams.setMargins(dip2px(5), dip2px(0), dip2px(5), dip2px(0));

		LinearLayout.LayoutParams titletxtparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView titletxt = new TextView(this);
		titletxt.setText("手机注册");
		titletxt.setTextColor(Color.WHITE);
		titletxt.setTextSize(17);
		titlelayout.addView(imglogo, logoparams);
		titlelayout.addView(divview, divparams);
		titlelayout.addView(titletxt, titletxtparams);

		LinearLayout.LayoutParams layout1params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dip2px(30));
		LinearLayout layout1 = new LinearLayout(this);
		layout1.setId(201);
		layout1params.setMargins(dip2px(5), dip2px(10), dip2px(5), dip2px(1));

		RelativeLayout c1Layout = new RelativeLayout(this);
		c1Layout.setId(202);
		RelativeLayout.LayoutParams c1Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				dip2px(30));
		c1Layout.setBackgroundColor(Color.WHITE);
		layout1.addView(c1Layout, c1Params);

		TextView labelTxt = new TextView(this);
		labelTxt.setId(203);
		labelTxt.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams labelTxtParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		labelTxt.setText("手机号：");
		labelTxtParams.leftMargin = dip2px(5);
		labelTxt.setTextSize(13);
		labelTxtParams.addRule(RelativeLayout.CENTER_VERTICAL, c1Layout.getId());
		labelTxt.setTextColor(Color.BLACK);

		phoneEdit = new EditText(this);
		phoneEdit.setTextColor(Color.BLACK);
		phoneEdit.setTextSize(13);
		phoneEdit.setHint("请输入手机号");
		phoneEdit.setGravity(Gravity.CENTER_VERTICAL);
		phoneEdit.setPadding(dip2px(3), dip2px(7), dip2px(0), dip2px(0));
		// Typing is capped at 12 characters; matchPhone in onClick does the real format check.
		phoneEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
		phoneEdit.setSelection(phoneEdit.getText().length());
		phoneEdit.setHintTextColor(Color.parseColor("#D1D1D1"));
		phoneEdit.setSingleLine(true);
		phoneEdit.setBackgroundDrawable(null);

		RelativeLayout.LayoutParams c1editParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		c1editParams.addRule(RelativeLayout.RIGHT_OF, labelTxt.getId());
		labelTxtParams.addRule(RelativeLayout.CENTER_VERTICAL, c1Layout.getId());
		sendBtn = new Button(this);
		// Id 106 selects the send-code branch in onClick.
		sendBtn.setId(106);
		sendBtn.setText("发送验证码");
		sendBtn.setBackgroundDrawable(getLogoDrawable("yanzinput.png"));
		sendBtn.setTextColor(Color.parseColor("#ec811a"));
		sendBtn.setTextSize(12);
		sendBtn.setOnClickListener(this);
		RelativeLayout.LayoutParams btnparams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		sendBtn.setPadding(dip2px(8), dip2px(2), dip2px(8), dip2px(2));
		// The send button sits at the right edge of the phone row, on top of the edit field, which
		// is MATCH_PARENT to the right of the label.
		btnparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, c1Layout.getId());

		c1Layout.addView(labelTxt, labelTxtParams);
		c1Layout.addView(phoneEdit, c1editParams);
		c1Layout.addView(sendBtn, btnparams);

		LinearLayout.LayoutParams layout2params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dip2px(30));
		LinearLayout layout2 = new LinearLayout(this);
		layout2.setId(301);
		layout2params.setMargins(dip2px(5), dip2px(0), dip2px(5), dip2px(0));

		RelativeLayout c2Layout = new RelativeLayout(this);
		c2Layout.setId(302);
		RelativeLayout.LayoutParams c2Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				dip2px(30));
		c2Layout.setBackgroundColor(Color.WHITE);
		layout2.addView(c2Layout, c2Params);

		TextView label1Txt = new TextView(this);
		label1Txt.setId(303);
		label1Txt.setTextSize(13);
		label1Txt.setTextColor(Color.BLACK);
		label1Txt.setEnabled(false);
		label1Txt.setText("验证码：");
		label1Txt.setGravity(Gravity.CENTER_VERTICAL);

		RelativeLayout.LayoutParams label1TxtParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		label1TxtParams.leftMargin = dip2px(5);
		label1TxtParams.addRule(RelativeLayout.CENTER_VERTICAL, c2Layout.getId());

		codeEdit = new EditText(this);
		codeEdit.setTextColor(Color.BLACK);
		codeEdit.setTextSize(13);
		codeEdit.setHint("请输入验证码");
		// The code field accepts up to 16 characters and masks them like a password.
		codeEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
		codeEdit.setHintTextColor(Color.parseColor("#D1D1D1"));
		codeEdit.setPadding(dip2px(3), dip2px(2), dip2px(0), dip2px(0));
		codeEdit.setSingleLine(true);
		codeEdit.setGravity(Gravity.CENTER_VERTICAL);
		codeEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		codeEdit.setBackgroundDrawable(null);

		RelativeLayout.LayoutParams c1ParamsTmp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		c1ParamsTmp.addRule(RelativeLayout.CENTER_VERTICAL, c2Layout.getId());
		c1ParamsTmp.addRule(RelativeLayout.RIGHT_OF, label1Txt.getId());

		c2Layout.addView(label1Txt, label1TxtParams);
		c2Layout.addView(codeEdit, c1ParamsTmp);

		LinearLayout.LayoutParams layoutBtnParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dip2px(30));
		LinearLayout layoutBtn = new LinearLayout(this);
		layoutBtn.setOrientation(LinearLayout.HORIZONTAL);
		layoutBtnParams.setMargins(dip2px(5), dip2px(10), dip2px(5), dip2px(5));

		Button backBtn = new Button(this);
		backBtn.setId(111);
		backBtn.setOnClickListener(this);
		backBtn.setText("返回");
		backBtn.setBackgroundColor(Color.parseColor("#ec811a"));
		backBtn.setTextColor(Color.WHITE);
		backBtn.setTextSize(13);

		LinearLayout.LayoutParams backBtnParams = new LinearLayout.LayoutParams(
				dip2px(0), LinearLayout.LayoutParams.MATCH_PARENT);
		backBtnParams.weight = 1;
		backBtn.setPadding(dip2px(0), dip2px(4), dip2px(0), dip2px(4));

		Button finishBtn = new Button(this);
		finishBtn.setId(113);
		finishBtn.setOnClickListener(this);
		finishBtn.setText("完成注册");
		finishBtn.setBackgroundColor(Color.parseColor("#ec811a"));
		finishBtn.setTextColor(Color.WHITE);
		finishBtn.setTextSize(13);
		LinearLayout.LayoutParams finishBtnParams = new LinearLayout.LayoutParams(
				dip2px(0), LinearLayout.LayoutParams.MATCH_PARENT);
		finishBtn.setPadding(dip2px(0), dip2px(4), dip2px(0), dip2px(4));
		finishBtnParams.rightMargin = dip2px(5);
		finishBtnParams.weight = 1;

		layoutBtn.addView(finishBtn, finishBtnParams);
		layoutBtn.addView(backBtn, backBtnParams);

		llayout.addView(titlelayout, titleparams);
		llayout.addView(layout1, layout1params);
		llayout.addView(layout2, layout2params);
		llayout.addView(layoutBtn, layoutBtnParams);

		rLayout.addView(llayout, lparams);
		return rLayout;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 111: // 返回
			Intent i = new Intent();
			i.setClass(this, MemberLogin.class);
			startActivity(i);
			this.finish();
			break;
		// The checks run in order: phone present, phone format, code present, countdown still
		// positive, then code equal to SMSCode. Any failure shows a toast and leaves by break, so
		// no request is sent.
		case 113: // 完成注册
			final String mobile = phoneEdit.getText().toString(), code = codeEdit
					.getText().toString();
			if (ValidateUtilImpl.isEmpty(mobile)) {
				Toast.makeText(this, "请填写手机号码!", Toast.LENGTH_SHORT).show();
				break;
			}
			if (!ValidateUtilImpl.matchPhone(mobile)) {
				Toast.makeText(this, "请填写正确的手机号码!", Toast.LENGTH_SHORT).show();
				break;
			}
			
			if (ValidateUtilImpl.isEmpty(code)) {
				Toast.makeText(this, "请填验证码!", Toast.LENGTH_SHORT).show();
				break;
			}
			// After the countdown ends, seconds is -1, because the last tick posts 0 and then
			// decrements. A code entered after the countdown is therefore refused.
			if (seconds<=0) {
				Toast.makeText(this, "验证码已超时,请重新发送!", Toast.LENGTH_SHORT).show();
				break;
			}
			if (!code.equals(SMSCode)) {
				Toast.makeText(this, "验证码校验失败", Toast.LENGTH_SHORT).show();
				break;
			}
			
			final Dialog regDialog = ProgressDialog.show(MobileRegister.this,
					"提示", "正在与服务器通信...");

			UserHttpBiz.UserReg(mobile, "", mobile, new HttpDataCallBack() {
				public void HttpSuccess(String ret) {
					regDialog.cancel();
					// A success needs a '|' after the first character and a registered callback.
					// For "123|x|y|z", Result[0] gives 123. That is positive, so the user entity
					// is built with Result[1], Result[3] and Result[2] in that order, and
					// callBack.Success receives 123 and Result[2].
					if (ret.indexOf('|') > 0 && UserRegLoginControl.callBack != null) {

						String dateString = String.valueOf(System
								.currentTimeMillis());

						String[] Result = ret.split("\\|");
						int fg = ParseInt.ConvertInt(Result[0], -1);
						if (fg > 0) {

							SDKInstace.uEntity = new UserInfoEntity(
									Long.parseLong(Result[0]),
									Result[1], Result[3], Result[2],
									dateString, true);
							SDKInstace.uEntity.Mobile=Result[1];
							// The user row is inserted only when no row exists for Result[1], so
							// repeating a registration with the same value adds no duplicate.
							if (!dbUtil.CheckUserInfoForName(Result[1])) {
								dbUtil.InsertUser(SDKInstace.uEntity);
							}

							UserRegLoginControl.callBack.Success(
									Long.parseLong(Result[0]), Result[2]);
							
							// Closes the registration flow and this activity before showing the
							// floating panel on the SDK's stored context.
							UserRegLoginControl.Close();
							MobileRegister.this.finish();
							FloatingPanel.singleton().createFloatView(SDKInstace.Context);//创建悬浮框
							
						} else if (fg < 0)
							CommonControl.MsgBoxShow("注册失败", Result[1],
									MobileRegister.this);
					} else {


						// A reply without '|', or any reply while the callback is null, is read as
						// a bare number. 0 shows the "username exists" message and anything else
						// shows the generic server error. A piped reply whose first field is 0
						// falls through both branches and shows nothing.
						int fg = ParseInt.ConvertInt(ret, -1);
						if (fg == 0)
							CommonControl.MsgBoxShow("注册失败",
									fg == 0 ? "原因：用户名已存在!" : "原因：注册信息不完整!!",
									MobileRegister.this);
						else
							CommonControl.ServerTranErrNOErrCode(MobileRegister.this);

					}
				}

				@Override
				public void HttpFail(int errorCode) {
					regDialog.cancel();
					CommonControl.ServerTranError(errorCode,
							MobileRegister.this, false);
				}


			});

			break;
		case 106: // 发送验证码
			final String phone = phoneEdit.getText().toString();
			if (ValidateUtilImpl.isEmpty(phone)) {
				Toast.makeText(this, "请填写手机号码!", Toast.LENGTH_SHORT).show();
				break;
			}
			if (!ValidateUtilImpl.matchPhone(phone)) {
				Toast.makeText(this, "请填写正确的手机号码!", Toast.LENGTH_SHORT).show();
				break;
			}
			final Dialog smsDialog = ProgressDialog.show(MobileRegister.this,
					"提示", "验证码发送中..");

			SDKHttpBiz.SendSMS(phone, "", 1, new HttpDataCallBack() {
				public void HttpSuccess(String ret) {
					smsDialog.cancel();
					if (ret.indexOf('|') > 0) {
						String[] Result = ret.split("\\|");
						int fg = ParseInt.ConvertInt(Result[0], -1);
						// Only a first field of 1 counts as sent; any other value shows Result[1]
						// as the failure reason.
						if (fg == 1) {
							SMSCode = Result[1];
							sendBtn.setEnabled(false);
							sendBtn.setBackgroundColor(Color
									.parseColor("#c0c0c0"));
							// The task runs at once and then every second. It posts 60, 59 and so
							// on down to 0, about 60 seconds in all, and handler stops the timer
							// when it receives 0.
							seconds = 60;
							timer = new Timer();
							timer.schedule(new TimerTask() {
								public void run() {
									handler.sendEmptyMessage(seconds--);
								}
							}, 0, 1000);

						} else {
							CommonControl.MsgBoxShow("发送失败",
									"原因：" + Result[1], MobileRegister.this);
						}
					} else {

						CommonControl.ServerTranErrNOErrCode(MobileRegister.this);

					}
				}

				@Override
				public void HttpFail(int errorCode) {
					smsDialog.cancel();
					CommonControl.ServerTranError(errorCode,
							MobileRegister.this, false);
					// A transport failure on send also reports the fixed code "9999" to the
					// registration callback, if one is set.
					if (UserRegLoginControl.callBack != null)
						UserRegLoginControl.callBack.Fail("9999");
				}

			});
			break;
		}
	}

	/**
	 * The Handler is created with the activity on the UI thread, so timer ticks posted from the
	 * Timer thread change the button there. msg.what carries the remaining seconds.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// At zero the button is enabled again with a resend label, and the timer is cancelled.
			// Its grey background set at send time stays.
			if (msg.what==0) {
				sendBtn.setEnabled(true);
				sendBtn.setText("重新获取");
				timer.cancel();
			}else{
				sendBtn.setText(msg.what + "秒后再次获取");
			}  
		};
	};

}
