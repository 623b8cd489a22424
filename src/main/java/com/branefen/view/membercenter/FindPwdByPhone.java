/*
 * Builds, entirely in code, a screen that resets the signed-in user's password with an SMS code.
 * It shows the bound phone number masked, asks the server for a code and counts down a resend
 * window. Sending a code stores the code the server returns in SMSCode and starts a Timer, whose
 * ticks pass through the Handler so the button text changes on the thread that owns the views. The
 * submit handler checks the fields and the stored code, then sends the MD5 of the new password. A
 * successful reply writes the new hash into SDKInstace.uEntity and the local database.
 */
package com.branefen.view.membercenter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.biz.control.CommonControl;
import com.branefen.biz.http.SDKHttpBiz;
import com.branefen.biz.http.UserHttpBiz;
import com.branefen.callback.HttpDataCallBack;
import com.branefen.core.CommonUntilImpl;
import com.branefen.core.DBUtilImpl;
import com.branefen.core.ParseInt;
import com.branefen.core.SDKInstace;
import com.branefen.view.base.BaseFragment;

import java.util.Timer;
import java.util.TimerTask;

public class FindPwdByPhone extends BaseFragment {
	
	/**
	 * Used to save the updated user to the local database after a successful password change.
	 */
	private DBUtilImpl dbUtil;
	private EditText codeEdit;
	private EditText newPwdEdit;
	private EditText checkPwdEdit;
	/**
	 * Kept as a field because the SMS callback and the countdown Handler change its text and
	 * enabled state after onCreateView returns.
	 */
	private Button bindButton;
	
	/**
	 * A new Timer is created on each successful send. It is cancelled by the handler when the
	 * count reaches zero, and again in onDestroy.
	 */
	private Timer timer;
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		RelativeLayout mainLay = new RelativeLayout(getActivity());
		mainLay.setId(400);
		
		dbUtil = new DBUtilImpl(getActivity());
		LinearLayout linearLayout = new LinearLayout(getActivity());
		linearLayout.setId(401);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		
		//找回密码提示
		TextView retitleText = new TextView(getActivity());
		retitleText.setId(415);
		retitleText.setText("短信找回密码");
		retitleText.setTextSize(getFontSize(60));
		retitleText.setTextColor(Color.WHITE);
		retitleText.getPaint().setFakeBoldText(true);
		LayoutParams laytitleText = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		laytitleText.setMargins(dip2px(25), dip2px(10), 0, 0);
		
		//绑定安全手机
		RelativeLayout relayout = new RelativeLayout(getActivity());
		relayout.setId(416);
		RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		TextView textViewphone = new TextView(getActivity());
		textViewphone.setId(417);
		textViewphone.setTextColor(Color.WHITE);
		textViewphone.setText("密保手机号："); 
		textViewphone.setTextSize(getFontSize(60));
		RelativeLayout.LayoutParams rparams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rparams1.setMargins(dip2px(25), dip2px(10), 0,0);
		relayout.addView(textViewphone, rparams1);
		
		
		TextView mobileTxt = new TextView(getActivity());
		mobileTxt.setId(418);
		mobileTxt.setTextSize(getFontSize(60));
		mobileTxt.setTextColor(Color.BLACK);
		String btnTxt = "发送验证码";
		String mobile = SDKInstace.uEntity.Mobile;
		if (mobile.length() > 0) {
			// Keeps the first three characters and everything from index 7 on, and puts four
			// asterisks in place of the characters between; for example 12345678901 becomes
			// 123****8901.
			mobile = mobile.substring(0,3) + "****" + mobile.substring(7);
			mobileTxt.setText(mobile);
		}
		else {
			mobileTxt.setText("暂未绑定手机号");
			mobileTxt.setTextColor(Color.parseColor("#FF0000"));
			// With no bound phone, this same button leads to the binding screen instead of sending
			// a code. Its click handler checks the mobile length again and does not read this
			// label.
			btnTxt = "立即绑定";
		}
		
		RelativeLayout.LayoutParams rparams2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rparams2.addRule(RelativeLayout.RIGHT_OF, textViewphone.getId());
		rparams2.setMargins(dip2px(25), dip2px(10), 0,0);
		relayout.addView(mobileTxt, rparams2);
		
		
		bindButton = new Button(getActivity());
		bindButton.setId(418);
		bindButton.setText(btnTxt);
		bindButton.setTextColor(Color.WHITE);
		bindButton.setTextSize(getFontSize(60));
		bindButton.setBackgroundDrawable(getLogoDrawable("user_bind.png"));
		
		RelativeLayout.LayoutParams bindRegParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// For a parent-alignment rule, RelativeLayout only checks that the second argument is
		// non-zero. The id 416 therefore acts as true, and the button sits at the right edge of
		// the row.
		bindRegParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, relayout.getId());
		bindRegParams.setMargins(dip2px(25), 0, dip2px(25), 0);
		relayout.addView(bindButton, bindRegParams);
		
		//验证码密码
		RelativeLayout codeLayout = new RelativeLayout(getActivity());
		codeLayout.setId(404);
		// Row height, icon size and text padding all scale with getMetricsWidth() through integer
		// division. With a width of 1080, the row is dip2px(72) high, the icon is dip2px(36)
		// square and the edit's left padding is dip2px(36*3+35 = 143).
		LayoutParams codeLaytout = new LayoutParams(LayoutParams.MATCH_PARENT,dip2px(getMetricsWidth()/15));
		codeLaytout.setMargins(0, dip2px(15), 0, dip2px(0));
		
		codeEdit = new EditText(getActivity());
		codeEdit.setId(403);
		codeEdit.setSingleLine(true);
		codeEdit.setTextSize(getFontSize(60));
		codeEdit.setHint("请输入短信验证码");
		codeEdit.setHintTextColor(Color.parseColor("#D1D1D1"));
		codeEdit.setTextColor(Color.WHITE);
		// The large left padding keeps typed text clear of the icon and of the label drawn over
		// the left part of the same row.
		codeEdit.setPadding(dip2px(getMetricsWidth() / 30 * 3 + 35), dip2px(0), dip2px(0), dip2px(0));
		codeEdit.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		//验证码输入框
		LayoutParams layCodeLaytout = new LayoutParams(LayoutParams.MATCH_PARENT,dip2px(getMetricsWidth()/15));
		ImageView codeImg = new ImageView(getActivity());
		codeImg.setBackgroundDrawable(getLogoDrawable("user_00.png"));
		//验证码图标属性
		RelativeLayout.LayoutParams codeImgParams = new RelativeLayout.LayoutParams(dip2px(getMetricsWidth() / 30), dip2px(getMetricsWidth() / 30));
		codeImgParams.setMargins(dip2px(20), dip2px(getMetricsWidth() / 40), dip2px(0), dip2px(10));
		codeImgParams.addRule(RelativeLayout.CENTER_VERTICAL, codeLayout.getId());
		
		TextView codeText = new TextView(getActivity());
		codeText.setId(405);
		codeText.setText("验 证 码：");
		codeText.setTextSize(getFontSize(60));
		codeText.setGravity(Gravity.CENTER_VERTICAL);
		codeText.setTextColor(Color.WHITE);
		codeText.setPadding(dip2px(getMetricsWidth() / 30 + 20), dip2px(10), dip2px(0), dip2px(5));
		LayoutParams lapCodeText = new LayoutParams(LayoutParams.MATCH_PARENT,dip2px(getMetricsWidth()/15));
		
		codeLayout.addView(codeImg, codeImgParams);
		codeLayout.addView(codeEdit, layCodeLaytout);
		// The label is added after the edit text, so it is drawn on top of the edit's background
		// and serves as an inline caption.
		codeLayout.addView(codeText, lapCodeText);
		//新密码布局
		RelativeLayout newPwdLayout = new RelativeLayout(getActivity());
		newPwdLayout.setId(408);
		LayoutParams newLaytout = new LayoutParams(LayoutParams.MATCH_PARENT,dip2px(getMetricsWidth()/15));
		newLaytout.setMargins(0, dip2px(5), 0, dip2px(5));
		
		
		
		newPwdEdit = new EditText(getActivity());
		newPwdEdit.setId(409);
		newPwdEdit.setSingleLine(true);
		newPwdEdit.setTextSize(getFontSize(60));
		newPwdEdit.setHint("请输入新密码");
		newPwdEdit.setHintTextColor(Color.parseColor("#D1D1D1"));
		newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newPwdEdit.setTextColor(Color.parseColor("#c0c0c0"));
		newPwdEdit.setPadding(dip2px(getMetricsWidth() / 30 * 3 + 35), dip2px(0), dip2px(0), dip2px(0));
		newPwdEdit.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		LayoutParams lanewLaytout = new LayoutParams(LayoutParams.MATCH_PARENT,dip2px(getMetricsWidth()/15));
		ImageView newImg = new ImageView(getActivity());
		newImg.setBackgroundDrawable(getLogoDrawable("user_02.png"));
		//密码图标属性
		RelativeLayout.LayoutParams newImgParams = new RelativeLayout.LayoutParams(dip2px(getMetricsWidth() / 30), dip2px(getMetricsWidth() / 30));
		newImgParams.setMargins(dip2px(20), dip2px(getMetricsWidth() / 40), dip2px(0), dip2px(0));
		newImgParams.addRule(RelativeLayout.CENTER_VERTICAL, newPwdLayout.getId());
		
		TextView newPwdtext = new TextView(getActivity());
		newPwdtext.setId(410);
		newPwdtext.setText("新 密 码：");
		newPwdtext.setTextSize(getFontSize(60));
		newPwdtext.setTextColor(Color.WHITE);
		newPwdtext.setGravity(Gravity.CENTER_VERTICAL);
		newPwdtext.setPadding(dip2px(getMetricsWidth() / 30 + 20), dip2px(10), dip2px(0), dip2px(5));
		LayoutParams lapnewPwdtext = new LayoutParams(LayoutParams.MATCH_PARENT,dip2px(getMetricsWidth()/15));
		
		newPwdLayout.addView(newImg, newImgParams);
		newPwdLayout.addView(newPwdEdit, lanewLaytout);
		newPwdLayout.addView(newPwdtext, lapnewPwdtext);
		
		//确认密码
		RelativeLayout checkPwdLayout = new RelativeLayout(getActivity());
		checkPwdLayout.setId(411);
		RelativeLayout.LayoutParams checkLaytout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,dip2px(getMetricsWidth()/15));
		checkLaytout.setMargins(0, dip2px(0), 0, dip2px(20));
		
		
		
		checkPwdEdit = new EditText(getActivity());
		checkPwdEdit.setId(412);
		checkPwdEdit.setSingleLine(true);
		checkPwdEdit.setTextSize(getFontSize(60));
		checkPwdEdit.setTextColor(Color.parseColor("#666666"));
		checkPwdEdit.setHint("请再次输入密码，与新密码一致");
		checkPwdEdit.setHintTextColor(Color.parseColor("#D1D1D1"));
		checkPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		checkPwdEdit.setTextColor(Color.parseColor("#c0c0c0"));
		checkPwdEdit.setPadding(dip2px(getMetricsWidth() / 30 * 3 + 35), dip2px(0), dip2px(0), dip2px(0));
		checkPwdEdit.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		RelativeLayout.LayoutParams lacheckLaytout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,dip2px(getMetricsWidth()/15));
		lacheckLaytout.addRule(RelativeLayout.CENTER_VERTICAL, checkPwdLayout.getId());
		ImageView checkImg = new ImageView(getActivity());
		checkImg.setBackgroundDrawable(getLogoDrawable("user_03.png"));
		
		//密码图标属性
		RelativeLayout.LayoutParams checkImgParams = new RelativeLayout.LayoutParams(dip2px(getMetricsWidth() / 30), dip2px(getMetricsWidth() / 30));
		checkImgParams.setMargins(dip2px(20), dip2px(0), dip2px(0), dip2px(0));
		checkImgParams.addRule(RelativeLayout.CENTER_VERTICAL,checkPwdLayout.getId());
		
		TextView checkPwdtext = new TextView(getActivity());
		checkPwdtext.setId(413);
		checkPwdtext.setText("确认密码：");
		checkPwdtext.setGravity(Gravity.CENTER_VERTICAL);
		checkPwdtext.setTextColor(Color.WHITE);
		checkPwdtext.setTextSize(getFontSize(60));
		checkPwdtext.setPadding(dip2px(getMetricsWidth() / 30 + 20), dip2px(0), dip2px(0), dip2px(0));
		RelativeLayout.LayoutParams lpacheckPwdtext = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,dip2px(getMetricsWidth()/15));
		lpacheckPwdtext.addRule(RelativeLayout.CENTER_VERTICAL,checkPwdLayout.getId());
		
		checkPwdLayout.addView(checkImg, checkImgParams);
		checkPwdLayout.addView(checkPwdEdit, lacheckLaytout);
		checkPwdLayout.addView(checkPwdtext, lpacheckPwdtext);
		
		//确认提交
		Button submitBtn = new Button(getActivity());
		submitBtn.setId(414);
		submitBtn.setBackgroundDrawable(getLogoDrawable("user_sub.png"));
		submitBtn.setText("确认提交");
		submitBtn.setTextSize(getFontSize(60));
		submitBtn.setPadding(0, dip2px(10), 0, dip2px(10));
		submitBtn.setTextColor(Color.WHITE);
		LayoutParams lapsubmitBtn = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		lapsubmitBtn.setMargins(dip2px(40), dip2px(10), dip2px(40), dip2px(0));
		
		submitBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String code = codeEdit.getText().toString();
				String newPwd = newPwdEdit.getText().toString();
				String checkPwd = checkPwdEdit.getText().toString();
				// Checks run in a fixed order and stop at the first failure, each with its own
				// toast: empty code, checkValidate, empty password, checkPassword, empty
				// confirmation, mismatch, then expiry and the code match.
				if (code==null || code.equals("")) {
					Toast.makeText(getActivity(), "验证码不能为空！", Toast.LENGTH_SHORT).show();
					return;
				}
				if (!checkValidate(code)) {
					Toast.makeText(getActivity(), "请输入正确的验证码！", Toast.LENGTH_SHORT).show();
					return;
				}
				if (newPwd==null || newPwd.equals("")) {
					Toast.makeText(getActivity(), "新密码不能为空！", Toast.LENGTH_SHORT).show();
					return;
				}
				if (!checkPassword(newPwd)) {
					Toast.makeText(getActivity(), "新密码长度为6-18位！", Toast.LENGTH_SHORT).show();
					return;	
				}
				if (checkPwd==null || checkPwd.equals("")) {
					Toast.makeText(getActivity(), "确认密码不能为空！", Toast.LENGTH_SHORT).show();
					return;
				}
				
				if (!newPwd.equals(checkPwd)) {
					Toast.makeText(getActivity(), "两次密码不一样！", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// seconds starts at 0 and only becomes positive after a successful send, so this
				// also rejects a submit made before any code was requested. Once the countdown
				// finishes, seconds ends at -1, so an expired code is rejected as well.
				if (seconds <= 0) {
					Toast.makeText(getActivity(), "验证码已超时,请重新发送!", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// The typed code is compared on the device with the code returned by the SMS
				// reply, before any request is made.
				if (!code.equals(SMSCode)) {
					Toast.makeText(getActivity(), "验证码校验失败!", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// The new password is sent and stored only as its MD5 hash. The currently stored
				// hash from uEntity is sent along as the old password.
				final String passWord = CommonUntilImpl.GetMD5Code(newPwd);
				final Dialog progressDialog = ProgressDialog.show(getActivity(), "提示", "正在与服务器通信...");
				UserHttpBiz.UserPassUpdate(SDKInstace.uEntity.PassWord, passWord, new HttpDataCallBack() {
					
					@Override
					public void HttpSuccess(String retStr) {
						progressDialog.cancel();
						// A non-numeric reply parses to -1 and falls into the error branch, while
						// a reply such as 0 counts as success.
						int retCode = ParseInt.ConvertInt(retStr, -1);
						if (retCode >= 0) {
							// Both the in-memory user and the database row are updated, so the
							// local copy holds the new hash.
							SDKInstace.uEntity.PassWord = passWord;
							dbUtil.UpdateUser(SDKInstace.uEntity);
							CommonControl.MsgBoxShowFinish("成功", "恭喜您,找回密码操作成功!", getActivity());
						}
						else if (retCode < 0) {
							// An error reply of the form code|message shows only the message part.
							// The check indexOf > 0 requires at least one character before the
							// bar.
							if (retStr.indexOf("|")>0) {
								String[] temp = retStr.split("\\|");
								CommonControl.MsgBoxShow("操作失败", temp[1], getActivity());
							}
							else {
								CommonControl.ServerTranErrNOErrCode(getActivity());
							}
						}
					}
					
					@Override
					public void HttpFail(int status) {
						progressDialog.cancel();
						CommonControl.ServerTranError(status, getActivity(), false);
					}
				});	
			}
		});
		
		//绑定安全手机点击
		bindButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// With no bound phone, this closes the current activity and opens AccountSafeWay
				// instead of sending a code.
				if (SDKInstace.uEntity.Mobile.length() < 1) {
					getActivity().finish();
					Intent intent = new Intent();
					intent.setClass(getActivity(), AccountSafeWay.class);
					startActivity(intent);
					return;
				}
				final Dialog dialog = ProgressDialog.show(getActivity(), "提示","验证码发送中..");
				SDKHttpBiz.SendSMS(SDKInstace.uEntity.Mobile, SDKInstace.uEntity.UserName, 3, new HttpDataCallBack() {
					
					@Override
					public void HttpSuccess(String retContent) {
						dialog.cancel();
						// A reply without a bar is ignored once the dialog closes. A reply
						// beginning with 1 carries the code in its second part; any other first
						// part is shown as a failure, with the second part as the reason.
						if (retContent.indexOf('|') > 0) {
							String[] sp = retContent.split("\\|");
							if (sp[0].equals("1")) {
								SMSCode = sp[1];
								// The timer fires at once and then every 1000 ms, posting the
								// current value before decrementing it. The handler therefore sees
								// 60, 59, and so on down to 0: 61 messages over about a minute,
								// leaving seconds at -1.
								seconds = 60;
								// Disabled so a second send cannot start while this countdown
								// runs. Only the handler re-enables it.
								bindButton.setEnabled(false);
								timer = new Timer();
								timer.schedule(new TimerTask() {
									
									@Override
									public void run() {
										// Runs on the Timer's own thread, so it only posts the
										// number; the views are changed in the handler.
										handler.sendEmptyMessage(seconds--);
									}
								}, 0, 1000);
							}
							else {
								CommonControl.MsgBoxShow("发送失败", "原因："+sp[1], getActivity());
							}
						}
					}
					
					@Override
					public void HttpFail(int status) {
						dialog.cancel();
						CommonControl.ServerTranError(status, getActivity(), false);
					}
				});
			}
		});
		linearLayout.addView(retitleText, laytitleText);
		linearLayout.addView(relayout, rparams);
		linearLayout.addView(codeLayout, codeLaytout);
		linearLayout.addView(newPwdLayout, newLaytout);
		linearLayout.addView(checkPwdLayout, checkLaytout);
		linearLayout.addView(submitBtn, lapsubmitBtn);
		mainLay.addView(linearLayout,layoutParams);
		return mainLay;
	}
	
	@Override
	public void onDestroy() {
		// Stops the countdown so no further messages reach the handler after the fragment is
		// destroyed. timer is still null if no code was ever sent.
		if (timer != null)
			timer.cancel();
		super.onDestroy();
	}

	/**
	 * Remaining seconds of the resend window. It is written by the Timer thread and read by the
	 * submit check.
	 */
	private int seconds;
	/**
	 * Holds the code from the last successful send. It is empty until then and is replaced by
	 * every later send.
	 */
	private String SMSCode = "";
	/**
	 * Created with the no-argument constructor, so it delivers to the looper of the thread that
	 * constructs the fragment, which is where the button may be touched.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A value of 0 ends the window: the button is re-enabled with a resend label and the
			// timer is stopped. Any other value is shown as the countdown text.
			if (msg.what == 0) {
				bindButton.setEnabled(true);
				bindButton.setText("重新获取");
				timer.cancel();
			} 
			else {
				bindButton.setText(msg.what + "秒后再次获取");
			}
		}
	};
}
