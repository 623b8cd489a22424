/*
 * Builds a password-reset-by-SMS form in code and drives its two network steps. The send button
 * checks the account and phone, asks SDKHttpBiz.SendSMS for a code, stores the code the server
 * returns, and starts a 60-second countdown that a Timer feeds to the handler to relabel and
 * re-enable the button. The submit button checks every field, accepts the typed code only while
 * the countdown is running and only if it matches the stored one, then sends the hashed new
 * password through UserHttpBiz.SMSPassUpdate. SMSCode, seconds and timer are the state shared by
 * these listeners, the handler and onDestroy.
 */
package com.branefen.view.login;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.biz.control.CommonControl;
import com.branefen.biz.http.SDKHttpBiz;
import com.branefen.biz.http.UserHttpBiz;
import com.branefen.callback.HttpDataCallBack;
import com.branefen.core.CommonUntilImpl;
import com.branefen.core.ParseInt;
import com.branefen.view.base.BaseFragment;

import java.util.Timer;
import java.util.TimerTask;

/** 
* @ClassName: FindPwdByMsg 
* @Description: 短信找回密码界面
*/ 
public class FindPwdByMsg extends BaseFragment {

	/**
	 * The five inputs are fields rather than locals because both click listeners read them after
	 * onCreateView has returned.
	 */
	private EditText gameAccountEdit,phoneNumberEdit,validatedCodeEdit,newPwdEdit,confirmPasswordEdit;
	
	/**
	 * Kept as a field so the handler and the send callback can disable it, relabel it and
	 * re-enable it during the countdown.
	 */
	private Button sendValidatedCodeBtn;
	/**
	 * Holds the second part of a successful send reply; it stays null until a send succeeds, so
	 * submit's comparison fails before that.
	 */
	private String SMSCode;
	/**
	 * A new Timer is created on each successful send; it is cancelled when the countdown reaches
	 * zero or the fragment is destroyed, and stays null if no send ever succeeded.
	 */
	private Timer timer;
	/**
	 * Remaining countdown seconds, written by the send callback and decremented on the Timer
	 * thread; it starts at 0, so submit reports a timeout until a code has been sent.
	 */
	private int seconds;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
	 * messages posted from the Timer thread are handled there, where the button may be touched;
	 * msg.what carries the seconds value to show.
	 */
	@SuppressLint("HandlerLeak") 
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Zero ends the countdown: the button becomes clickable again and the timer stops
			// posting; any other value is shown as the seconds left.
			if(msg.what==0){
				sendValidatedCodeBtn.setEnabled(true);
				sendValidatedCodeBtn.setText("重新获取");
				timer.cancel();
			}else
				sendValidatedCodeBtn.setText(msg.what+"秒后再次获取");
		}
		
	};

	/**
	 * Builds an outer RelativeLayout holding one vertical LinearLayout with a title, five input
	 * rows and a submit button, and attaches both click listeners before returning the tree.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RelativeLayout findPwdLayout=new RelativeLayout(getActivity());
		// Fixed ids let RelativeLayout rules refer to views by id.
		findPwdLayout.setId(400);
		
		//短信找回密码主容器 	
		LinearLayout findPasswordByMessageMainLayout=new LinearLayout(getActivity());
		findPasswordByMessageMainLayout.setId(401);
		findPasswordByMessageMainLayout.setOrientation(LinearLayout.VERTICAL);
		//短信找回密码主容器配置信息
		LinearLayout.LayoutParams findPasswordByMessageMainParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
		//短信找回密码文字
		TextView findPasswordByMessageText=new TextView(getActivity());
		findPasswordByMessageText.setId(402);
		findPasswordByMessageText.setText("短信找回密码");
		
		// getFontSize and dip2px come from BaseFragment and turn the given numbers into the sizes
		// and pixels used throughout.
		findPasswordByMessageText.setTextSize(getFontSize(50));
		findPasswordByMessageText.setTextColor(Color.WHITE);
		TextPaint tp =  findPasswordByMessageText.getPaint(); 
		// Bold is set on the text's paint instead of through a typeface.
		tp.setFakeBoldText(true);
		//短信找回密码文字配置信息
		LinearLayout.LayoutParams findPasswordByMessageTextParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		findPasswordByMessageTextParams.setMargins(dip2px(25),0,dip2px(25),0);
		//游戏账号主容器
		RelativeLayout gameAccountFrameLayout=new RelativeLayout(getActivity());
		gameAccountFrameLayout.setId(403);
		//游戏账号主容器配置信息
		LinearLayout.LayoutParams gameAccountFrameLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		gameAccountFrameLayoutParams.setMargins(0,dip2px(5),0,dip2px(0));
		
		//游戏账号输入框
		gameAccountEdit=new EditText(getActivity());
		gameAccountEdit.setId(404);
		gameAccountEdit.setSingleLine(true);
		gameAccountEdit.setTextSize(getFontSize(60));
		gameAccountEdit.setHint("手机注册用户请输入手机号码");
		gameAccountEdit.setTextColor(0xffffffff);
		gameAccountEdit.setHintTextColor(Color.parseColor("#d1d1d1"));
		// The left padding leaves room for the label drawn over the field; if getMetricsWidth
		// returns 720, integer division gives 720/30 = 24, then 24*3+5 = 77, which is passed to
		// dip2px.
		gameAccountEdit.setPadding(dip2px((getMetricsWidth()/30)*3+5), dip2px(10),dip2px(0),dip2px(10));
		gameAccountEdit.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		//游戏账号输入框配置信息
		LinearLayout.LayoutParams gameAccountEditParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		//游戏账号输入框前图片
		ImageView gameAccountImg=new ImageView(getActivity());
		gameAccountImg.setBackgroundDrawable(getLogoDrawable("user_00.png"));
		//游戏账号输入框前图片配置信息
		RelativeLayout.LayoutParams gameAccountImgParams=new RelativeLayout.LayoutParams(dip2px(26),dip2px(26));
		gameAccountImgParams.setMargins(dip2px(20),dip2px(10), dip2px(15), dip2px(0));
		//游戏账号输入框前文字
		TextView gameAccountText=new TextView(getActivity());
		gameAccountText.setId(405);
		gameAccountText.setText("游戏账号：");
		gameAccountText.setTextSize(getFontSize(60));
		gameAccountText.setTextColor(0xffffffff);
		gameAccountText.setPadding(dip2px(20),dip2px(10),dip2px(0), dip2px(10));
		//游戏账号输入框前文字配置信息
		LinearLayout.LayoutParams gameAccountTextParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		//添加控件
		gameAccountFrameLayout.addView(gameAccountEdit,gameAccountEditParams);
		// Both children get no position rules, so the label sits at the top-left corner over the
		// edit text; it is added second and so is drawn on top of the field.
		gameAccountFrameLayout.addView(gameAccountText,gameAccountTextParams);
		
		//手机号主容器
		RelativeLayout phoneNumberFrameLayout=new RelativeLayout(getActivity());
		phoneNumberFrameLayout.setId(406);
		//手机号主容器配置信息
		LinearLayout.LayoutParams phoneNumberFrameLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// In this row the frame carries the field background and the children are laid out side by
		// side, unlike the overlaid rows around it.
		phoneNumberFrameLayout.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		phoneNumberFrameLayoutParams.setMargins(0,dip2px(15),0,dip2px(0));
		//手机号输入框前图标
		ImageView phoneNumberImg=new ImageView(getActivity());
		phoneNumberImg.setId(1);
		phoneNumberImg.setBackgroundDrawable(getLogoDrawable("user_00.png"));
		//手机号输入框前图标配置信息
		RelativeLayout.LayoutParams phoneNumberImgParams=new RelativeLayout.LayoutParams(dip2px(26),dip2px(26));
		phoneNumberImgParams.setMargins(dip2px(20), dip2px(10), dip2px(0), dip2px(0));
		//手机号输入框前文字说明
		TextView phoneNumberText=new TextView(getActivity());
		phoneNumberText.setId(408);
		phoneNumberText.setText("手  机  号：");
		phoneNumberText.setTextSize(getFontSize(60));
		phoneNumberText.setTextColor(0xffffffff);
		phoneNumberText.setPadding(dip2px(20), dip2px(10), dip2px(0), dip2px(10));
		//手机号输入框前文字说明配置信息
		RelativeLayout.LayoutParams phoneNumberTextParams=new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// The label is placed to the right of the view whose id is 1.
		phoneNumberTextParams.addRule(RelativeLayout.RIGHT_OF,phoneNumberImg.getId());
		//手机号输入框
		phoneNumberEdit=new EditText(getActivity());
		phoneNumberEdit.setId(407);
		phoneNumberEdit.setSingleLine(true);
		phoneNumberEdit.setTextSize(getFontSize(60));
		phoneNumberEdit.setPadding(dip2px(-1), dip2px(10),0, dip2px(10));
		// Restricts the keyboard to digits, but the typed text is still checked by checkString on
		// both buttons.
		phoneNumberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		phoneNumberEdit.setHint("请输入手机号码");
		phoneNumberEdit.setTextColor(0xffffffff);
		phoneNumberEdit.setHintTextColor(Color.parseColor("#d1d1d1"));
		// Without its own background the field shows the row background set on the frame.
		phoneNumberEdit.setBackgroundDrawable(null);
		//手机号输入框配置信息
		RelativeLayout.LayoutParams phoneNumberEditParams=new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		phoneNumberEditParams.addRule(RelativeLayout.RIGHT_OF,phoneNumberText.getId());
		//发送验证码按钮
		sendValidatedCodeBtn=new Button(getActivity());
		sendValidatedCodeBtn.setId(419);
		sendValidatedCodeBtn.setText("发送验证码");
		sendValidatedCodeBtn.setPadding(dip2px(5), dip2px(5), dip2px(5), dip2px(5));
		sendValidatedCodeBtn.setTextSize(getFontSize(60));
		sendValidatedCodeBtn.setTextColor(Color.WHITE);
		sendValidatedCodeBtn.setBackgroundDrawable(getLogoDrawable("return.png"));
		//发送验证码按钮配置
		RelativeLayout.LayoutParams sendValidatedCodeBtnParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		sendValidatedCodeBtnParams.setMargins(0,dip2px(3), dip2px(5), 0);
		// ALIGN_PARENT_RIGHT takes no anchor; any non-zero value switches it on, so the frame id
		// here acts as true and pins the button to the row's right edge.
		sendValidatedCodeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,phoneNumberFrameLayout.getId());
		//添加控件
		phoneNumberFrameLayout.addView(phoneNumberText, phoneNumberTextParams);
		phoneNumberFrameLayout.addView(phoneNumberEdit, phoneNumberEditParams);
		phoneNumberFrameLayout.addView(sendValidatedCodeBtn,sendValidatedCodeBtnParams);
		
		
		//验证码主容器
		RelativeLayout validatedCodeFrameLayout=new RelativeLayout(getActivity());
		validatedCodeFrameLayout.setId(409);
		//验证码主容器配置信息
		LinearLayout.LayoutParams validatedCodeFrameLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		validatedCodeFrameLayoutParams.setMargins(0,dip2px(15),0,dip2px(0));
		
		//验证码输入框
		validatedCodeEdit=new EditText(getActivity());
		validatedCodeEdit.setId(410);
		validatedCodeEdit.setSingleLine(true);
		validatedCodeEdit.setTextSize(getFontSize(60));
		validatedCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		validatedCodeEdit.setHint("请输入收到的短信验证码");
		validatedCodeEdit.setHintTextColor(Color.parseColor("#d1d1d1"));
		validatedCodeEdit.setTextColor(0xffffffff);
		validatedCodeEdit.setPadding(dip2px((getMetricsWidth()/30)*3+5), dip2px(10),dip2px(0), dip2px(10));
		validatedCodeEdit.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		//验证码输入框配置信息
		LinearLayout.LayoutParams validatedCodeEditParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		//验证码输入框前图片
		ImageView validatedCodeImg=new ImageView(getActivity());
		validatedCodeImg.setBackgroundDrawable(getLogoDrawable("user_00.png"));
		//验证码输入框前图片配置信息
		RelativeLayout.LayoutParams validatedCodeImgParams=new RelativeLayout.LayoutParams(dip2px(26),dip2px(26));
		validatedCodeImgParams.setMargins(dip2px(20), dip2px(10), dip2px(0), dip2px(0));
		//验证码输入框前文字说明
		TextView validatedCodeText=new TextView(getActivity());
		validatedCodeText.setId(411);
		validatedCodeText.setText("验  证  码：");
		validatedCodeText.setTextSize(getFontSize(60));
		validatedCodeText.setTextColor(0xffffffff);
		validatedCodeText.setPadding(dip2px(20), dip2px(10), dip2px(10), dip2px(0));
		//验证码输入框前文字说明配置信息
		LinearLayout.LayoutParams validatedCodeTextParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		//添加控件
		validatedCodeFrameLayout.addView(validatedCodeEdit,validatedCodeEditParams);
		validatedCodeFrameLayout.addView(validatedCodeText,validatedCodeTextParams);
		
		
		//新密码主容器
		RelativeLayout newPwdFrameLayout=new RelativeLayout(getActivity());
		newPwdFrameLayout.setId(412);
		//信密码主容器配置信息
		LinearLayout.LayoutParams newlayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		newlayoutParams.setMargins(0, dip2px(5), 0,dip2px(15));
		
		//新密码输入框
		newPwdEdit=new EditText(getActivity());
		newPwdEdit.setId(413);
		newPwdEdit.setSingleLine(true);
		newPwdEdit.setTextSize(getFontSize(60));
		newPwdEdit.setHint("请输入新密码");
		// The password variation masks the typed characters; the confirm field uses the same type.
		newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newPwdEdit.setTextColor(0xffffffff);
		newPwdEdit.setHintTextColor(Color.parseColor("#d1d1d1"));
		newPwdEdit.setPadding(dip2px((getMetricsWidth()/30)*3+5), dip2px(10),dip2px(0), dip2px(10));
		newPwdEdit.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		//新密码输入框配置信息
		LinearLayout.LayoutParams newPwdEditParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		//新密码输入框前图片
		ImageView newPwdImg=new ImageView(getActivity());
		newPwdImg.setBackgroundDrawable(getLogoDrawable("user_00.png"));
		//新密码输入框前图片配置信息
		RelativeLayout.LayoutParams newPwdImgParams=new RelativeLayout.LayoutParams(dip2px(26),dip2px(26));
		newPwdImgParams.setMargins(dip2px(20), dip2px(10), dip2px(0), dip2px(0));
		//新密码输入框前文字说明
		TextView newPwdText=new TextView(getActivity());
		newPwdText.setId(414);
		newPwdText.setText("新  密  码：");
		newPwdText.setTextSize(getFontSize(60));
		newPwdText.setTextColor(0xffffffff);
		newPwdText.setPadding(dip2px(20),dip2px(10),dip2px(0), dip2px(10));
		//新密码输入框前文字说明配置信息
		LinearLayout.LayoutParams newPwdTextParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		//添加控件
		newPwdFrameLayout.addView(newPwdEdit,newPwdEditParams);
		newPwdFrameLayout.addView(newPwdText,newPwdTextParams);
		
		
		//确认密码主容器
		RelativeLayout confirmPasswordFrameLayout=new RelativeLayout(getActivity());
		confirmPasswordFrameLayout.setId(415);
		//确认密码主容器配置信息
		LinearLayout.LayoutParams confirmPasswordFrameLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		confirmPasswordFrameLayoutParams.setMargins(0,dip2px(0),0,dip2px(5));

		//确认密码输入框
		confirmPasswordEdit=new EditText(getActivity());
		confirmPasswordEdit.setId(416);
		confirmPasswordEdit.setSingleLine(true);
		confirmPasswordEdit.setTextSize(getFontSize(60));
		confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		confirmPasswordEdit.setHint("请再次输入密码，与新密码一致");
		confirmPasswordEdit.setTextColor(0xffffffff);
		confirmPasswordEdit.setHintTextColor(Color.parseColor("#d1d1d1"));
		confirmPasswordEdit.setPadding(dip2px((getMetricsWidth()/30)*3+5), dip2px(10),dip2px(0), dip2px(10));
		confirmPasswordEdit.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		//确认密码输入框配置信息
		LinearLayout.LayoutParams confirmPasswordEditParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		//确认密码输入框前图片
		ImageView confirmPasswordImg=new ImageView(getActivity());
		confirmPasswordImg.setBackgroundDrawable(getLogoDrawable("user_00.png"));
		//确认密码输入框前图片配置信息
		RelativeLayout.LayoutParams confirmPasswordImgParams=new RelativeLayout.LayoutParams(dip2px(26),dip2px(26));
		confirmPasswordImgParams.setMargins(dip2px(20), dip2px(10), dip2px(0), dip2px(0));
		//确认密码输入框前文字说明
		TextView confirmPasswordText=new TextView(getActivity());
		confirmPasswordText.setId(417);
		confirmPasswordText.setText("确认密码：");
		confirmPasswordText.setTextSize(getFontSize(60));
		confirmPasswordText.setTextColor(0xffffffff);
		confirmPasswordText.setPadding(dip2px(20), dip2px(10),dip2px(0), dip2px(10));
		//确认密码输入框前文字说明配置信息
		LinearLayout.LayoutParams confirmPasswordTextParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		//添加控件
		confirmPasswordFrameLayout.addView(confirmPasswordEdit,confirmPasswordEditParams);
		confirmPasswordFrameLayout.addView(confirmPasswordText,confirmPasswordTextParams);
		
		
		//确认提交按钮
		Button submit =new Button(getActivity());
		submit.setId(418);
		submit.setBackgroundDrawable(getLogoDrawable("user_sub.png"));
		submit.setText("确认提交");
		submit.setTextSize(getFontSize(60));
		submit.setTextColor(Color.WHITE);
		//确认提交配置信息
		LinearLayout.LayoutParams submitParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		submitParams.setMargins(dip2px(20),dip2px(10),dip2px(20),dip2px(10));
		
		// Checks run in a fixed order and the first one that fails shows a short toast and
		// returns, so only one problem is reported per tap.
		submit.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				// Values are read once here, but the account, phone and code are re-read from the
				// fields in the checks below.
				String newpwd = newPwdEdit.getText().toString();
				String checkPwd = confirmPasswordEdit.getText().toString();
				String CodeNum = validatedCodeEdit.getText().toString();
				// The emptiness checks compare against the empty string; a field holding only
				// spaces passes them.
				if(gameAccountEdit.getText().toString()==null || gameAccountEdit.getText().toString().equals("")){
					Toast.makeText(getActivity(), "游戏账号不能为空！", Toast.LENGTH_SHORT).show();
					return;
				}
				if(phoneNumberEdit.getText().toString()==null || phoneNumberEdit.getText().toString().equals("")){
					Toast.makeText(getActivity(), "手机号码不能为空！", Toast.LENGTH_SHORT).show();
					return;
				}
				// checkString decides whether the phone number is accepted; the send button runs
				// the same check before requesting a code.
				if(!checkString(phoneNumberEdit.getText().toString())){
					Toast.makeText(getActivity(), "手机号码不正确！", Toast.LENGTH_SHORT).show();
					return;
				}
				if(validatedCodeEdit.getText().toString()==null || validatedCodeEdit.getText().toString().equals("")){
					Toast.makeText(getActivity(), "验证码不能为空！", Toast.LENGTH_SHORT).show();
					return;
				}
				// checkValidate is applied to the code after the emptiness check.
				if(!checkValidate(validatedCodeEdit.getText().toString()))
				{
					Toast.makeText(getActivity(), "验证码只能为6为数字！", Toast.LENGTH_SHORT).show();
					return;
				}
				if(newpwd==null || newpwd.equals("")){
					Toast.makeText(getActivity(), "新密码不能为空！", Toast.LENGTH_SHORT).show();
					return;
				}
				if(checkPwd==null || checkPwd.equals("")){
					Toast.makeText(getActivity(), "确认密码不能为空！", Toast.LENGTH_SHORT).show();
					return;
				}
				// The comparison is exact and case-sensitive, so trailing spaces in either field
				// make them differ.
				if(!newpwd.equals(checkPwd)){
					Toast.makeText(getActivity(), "两次密码不一致！", Toast.LENGTH_SHORT).show();
					return;
				}
				// seconds is 0 before any code has been sent and reaches 0 when the countdown
				// ends, so a submit is possible only while the countdown is running.
				if(seconds<=0)
				{
					Toast.makeText(getActivity(), "验证码已超时,请重新发送!", Toast.LENGTH_SHORT).show();
					return;
				}
				// CodeNum is never null, so this call is safe even while SMSCode is still null, in
				// which case it fails.
				if(!CodeNum.equals(SMSCode))
				{
					Toast.makeText(getActivity(), "验证码校验失败!", Toast.LENGTH_SHORT).show();
					return;
				}
				String Mobile = phoneNumberEdit.getText().toString();
				String UserName = gameAccountEdit.getText().toString();
				// Only the GetMD5Code result of the new password is sent, never the plain text.
				String PassWord = CommonUntilImpl.GetMD5Code(newpwd);
				// The dialog blocks further taps while the request runs and is cancelled first in
				// both callbacks.
				final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "提示", "验证码发送中..");
				UserHttpBiz.SMSPassUpdate(UserName, Mobile, PassWord, new HttpDataCallBack() {		
					public void HttpSuccess(String result) {
						progressDialog.cancel();
						// A reply that is not a plain number falls back to -1 and is treated as a
						// failure below.
						int SDKResult = ParseInt.ConvertInt(result, -1);
						if (SDKResult >= 0){
							// Any non-negative number, including 0, counts as success.
							CommonControl.MsgBoxShowFinish("成功", "恭喜您,找回密码操作成功!",getActivity());
						}
						else if (SDKResult < 0)
						{
							// A failure reply shaped like code|message shows the message; the bar
							// must not be the first character, otherwise the generic server error
							// is shown.
							if (result.indexOf("|") > 0)
							{
								// split takes a regular expression, so the bar is escaped to be
								// matched literally.
								String[] ReturnInfo = result.split("\\|");
								CommonControl.MsgBoxShow("操作失败", ReturnInfo[1], getActivity());
							}
							else
								CommonControl.ServerTranErrNOErrCode(getActivity());
						}
					}			
					// Transport failures pass the error code to CommonControl, which shows the
					// message for it.
					public void HttpFail(int ErrCode) {
						progressDialog.cancel();
						CommonControl.ServerTranError(ErrCode, getActivity(),false);
					}
				});
				
			}
		});
	
		
		// Repeats the submit button's account and phone checks, then requests a code and starts
		// the countdown if the server returns one.
		sendValidatedCodeBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
					if(gameAccountEdit.getText().toString()==null || gameAccountEdit.getText().toString().equals("")){
						Toast.makeText(getActivity(), "游戏账号不能为空！", Toast.LENGTH_SHORT).show();
						return;
					}
					if(phoneNumberEdit.getText().toString()==null || phoneNumberEdit.getText().toString().equals("")){
						Toast.makeText(getActivity(), "手机号码不能为空！", Toast.LENGTH_SHORT).show();
						return;
					}
					if(!checkString(phoneNumberEdit.getText().toString())){
						Toast.makeText(getActivity(), "手机号码不正确！", Toast.LENGTH_SHORT).show();
						return;
					}
					// The same dialog pattern as submit: shown before the request and cancelled
					// first in each callback.
					final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "提示", "验证码发送中..");
					String UserName = gameAccountEdit.getText().toString();
					String Mobile = phoneNumberEdit.getText().toString();
					// The 3 is passed to SendSMS as given.
					SDKHttpBiz.SendSMS(Mobile, UserName, 3, new HttpDataCallBack() {				
						public void HttpSuccess(String result) {
							progressDialog.cancel();
							// Only replies containing a bar after the first character are parsed;
							// anything else shows the generic server error.
							if (result.indexOf('|') > 0)
							{
								String[] ReturnInfo = result.split("\\|");
								// The first field is read as a status number, with -1 as the
								// fallback when it is not a number.
								int errNum = ParseInt.ConvertInt(ReturnInfo[0],-1);
								// Status 1 means a code was issued; statuses 0 and above 1 only
								// close the dialog and show nothing.
								if (errNum == 1)
								{
									SMSCode = ReturnInfo[1];
									// Setting seconds before the timer starts ensures the first
									// tick sends 60.
									seconds = 60;
									// Disabling the button stops a second send, and a second
									// Timer, while the countdown runs.
									sendValidatedCodeBtn.setEnabled(false);
									timer = new Timer();
									TimerTask task = new TimerTask() {
										@Override
										public void run() {
											// seconds-- sends the current value and then
											// decrements it: the ticks send 60, 59, down to 1,
											// then 0, which the handler treats as the end, leaving
											// seconds at -1.
											handler.sendEmptyMessage(seconds--);
										}
									};
									// Zero delay makes the first tick run at once, and each later
									// tick follows after 1000 ms, so the button returns about 60
									// seconds after the code arrives.
									timer.schedule(task, 0, 1000);
								}
								else if (errNum < 0)
								{
									// A negative status shows the server's reason taken from the
									// text after the bar.
									CommonControl.MsgBoxShow("发送失败","原因："+ReturnInfo[1], getActivity());
								}
							}
							else
								CommonControl.ServerTranErrNOErrCode(getActivity());
						}					
						// As in submit, transport failures are shown through
						// CommonControl.ServerTranError.
						public void HttpFail(int ErrCode) {
							progressDialog.cancel();
							CommonControl.ServerTranError(ErrCode, getActivity(),false);
						}
					});
				}
		});
		
		
		// The order of these addView calls sets the top-to-bottom order of the rows in the
		// vertical layout.
		findPasswordByMessageMainLayout.addView(findPasswordByMessageText,findPasswordByMessageTextParams);
		findPasswordByMessageMainLayout.addView(gameAccountFrameLayout,gameAccountFrameLayoutParams);
		findPasswordByMessageMainLayout.addView(phoneNumberFrameLayout,phoneNumberFrameLayoutParams);
		findPasswordByMessageMainLayout.addView(validatedCodeFrameLayout,validatedCodeFrameLayoutParams);
		findPasswordByMessageMainLayout.addView(newPwdFrameLayout,newlayoutParams);
		findPasswordByMessageMainLayout.addView(confirmPasswordFrameLayout,confirmPasswordFrameLayoutParams);
		findPasswordByMessageMainLayout.addView(submit,submitParams);
		// The main layout fills the outer RelativeLayout, which is returned as the fragment's
		// view.
		findPwdLayout.addView(findPasswordByMessageMainLayout, findPasswordByMessageMainParams);
		return findPwdLayout;
	}

	
	/**
	 * Cancelling here stops the Timer thread from posting countdown messages after the fragment is
	 * gone.
	 */
	@Override
	public void onDestroy() {
		// timer is null when no send ever succeeded, hence the check.
		if(timer != null)
			timer.cancel();
		super.onDestroy();
	}

}
