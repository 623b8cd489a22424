/*
 * Runs a three-second countdown and then logs in with the credentials given to the constructor,
 * while a dialog shows the account name, a spinner and a switch-account button. The constructor
 * starts a Timer that posts the remaining seconds to handler each second. At zero the handler
 * cancels the timer and sends the login request through UserHttpBiz. The switch button cancels the
 * timer, sets isSwitch and calls UserRegLoginControl.UserLoginActivity. A reply arriving after
 * that still binds the account but skips the success callback and the floating view. The dialog
 * sits in a static field, so dismiss acts on whichever instance last called showDialog.
 */
package com.branefen.view.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.biz.control.CommonControl;
import com.branefen.biz.control.UserRegLoginControl;
import com.branefen.biz.http.UserHttpBiz;
import com.branefen.callback.HttpDataCallBack;
import com.branefen.core.SDKInstace;
import com.branefen.view.common.FloatingPanel;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
* Title: FastLogin.java
* Description: 快速登录进度条(带进度)
 */
public class FastLogin {

	/**
	 * Static, so it is shared by all instances; each showDialog call replaces it and every dismiss
	 * closes the latest.
	 */
	public static AlertDialog dialog;

	Activity activity;
	
	private String UserName;// 用户名

	private String PassWord;// 密码

	private int seconds;// 倒计时秒数

	/**
	 * Set when the user switches accounts; a login reply arriving later then skips the success
	 * callback.
	 */
	public Boolean isSwitch = false;
	
	public FastLogin(Activity activity, String UserName, String PassWord) {
		this.activity = activity;
		this.UserName = UserName;
		this.PassWord = PassWord;
		this.seconds = 3;
		timer = new Timer();
		// Fires at once and then every second, posting 3, 2, 1, 0 as message codes because seconds
		// is decremented after each read; the fourth tick, about three seconds in, starts the
		// login.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(seconds--);
			}
		}, 0, 1000);
	}

	/**
	 * 自定义请求进度条对话框
	 */
	public void showDialog() {
		// 外层布局
		RelativeLayout layout = new RelativeLayout(activity);
		layout.setId(1423);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// 内层布局,并在外层布局中垂直水平居中
		RelativeLayout layout2 = new RelativeLayout(activity);
		layout2.setId(1400);
		layout2.setBackgroundDrawable(getLogoDrawable("fast_login_bg.png"));
		// 设置大小
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				dip2px(320), dip2px(120));
		// 使外嵌代码块在内嵌代码块中，实现居中
		params2.addRule(RelativeLayout.CENTER_IN_PARENT, layout.getId());

		// 填入完成信息 效果 完成
		RelativeLayout infoLayout = new RelativeLayout(activity);
		infoLayout.setId(1402);
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// CENTER_HORIZONTAL takes no anchor; the id only acts as a nonzero "on" value, as in the
		// other centering rules here.
		params5.addRule(RelativeLayout.CENTER_HORIZONTAL, layout2.getId());
		params5.setMargins(0, dip2px(20), 0, dip2px(15));

		TextView textView = new TextView(activity);
		textView.setId(1403);
		textView.setText("星游账号：");
		textView.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView nickName = new TextView(activity);
		nickName.setId(1404);
		nickName.setText(UserName);
		nickName.setTextColor(Color.parseColor("#ffa500"));
		RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params7.addRule(RelativeLayout.RIGHT_OF, textView.getId());

		// 填入的是等待提示 效果 正在登录……
		RelativeLayout subLayout = new RelativeLayout(activity);
		subLayout.setId(1406);
		RelativeLayout.LayoutParams params6_ = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params6_.setMargins(0, dip2px(0), 0, 0);
		params6_.addRule(RelativeLayout.BELOW, infoLayout.getId());
		params6_.addRule(RelativeLayout.CENTER_HORIZONTAL, layout.getId());

		// 进度条
		ProgressBar p = new ProgressBar(activity);
		p.setId(1405);
		RelativeLayout.LayoutParams params3_ = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		TextView waitStatus = new TextView(activity);
		waitStatus.setId(1407);
		waitStatus.setText("正在登录……");
		waitStatus.setTextSize(15.0f);
		waitStatus.setTextColor(Color.parseColor("#666666"));
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params4.addRule(RelativeLayout.RIGHT_OF, p.getId());
		params4.addRule(RelativeLayout.CENTER_VERTICAL, subLayout.getId());

		Button btn = new Button(activity);
		btn.setId(1408);
		btn.setBackgroundColor(Color.parseColor("#f0831a"));
		btn.setText("切换账号");
		btn.setTextColor(Color.WHITE);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Cancelling first stops the countdown, so the automatic login is not started if
				// it has not been yet.
				timer.cancel();
				isSwitch = true;
				dismiss();
				UserRegLoginControl.UserLoginActivity();

			}
		});
		btn.setTextSize(14.0f);
		RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, dip2px(35));
		params8.addRule(RelativeLayout.RIGHT_OF, waitStatus.getId());
		params8.setMargins(dip2px(10), dip2px(5), 0, 0);

		// 内嵌子层
		infoLayout.addView(textView, params6);
		infoLayout.addView(nickName, params7);
		subLayout.addView(p, params3_);
		subLayout.addView(waitStatus, params4);
		subLayout.addView(btn, params8);

		layout2.addView(infoLayout, params5);
		layout2.addView(subLayout, params6_);

		// 将内嵌代码块于外框代码块，大的框
		layout.addView(layout2, params2);

		// The content view is applied only after show(), since the AlertDialog installs its own
		// layout on first show.
		dialog = (new android.app.AlertDialog.Builder(activity)).create();
		dialog.show();

		Window window = dialog.getWindow();

		window.setContentView(layout, params);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);

	}

	/**
	 * 模态框外销毁对话框框
	 */
	public void dismiss() {
		dialog.dismiss();
	}

	private void UserQuickLogin() {
		UserHttpBiz.UserLogin(UserName, PassWord, new HttpDataCallBack() {

			@Override
			public void HttpSuccess(String reBack) {
				// A reply holding '|' after its first character counts as success, e.g. "123|abc";
				// one starting with '|' or lacking it is read as a numeric error code.
				if (reBack.indexOf('|') > 0) {
					UserRegLoginControl.BindUserLoginInfo(reBack, UserName,
							PassWord, true, activity);
					if (!isSwitch) {
						// UserID and Token are read from SDKInstace.uEntity after
						// BindUserLoginInfo has run.
						UserRegLoginControl.callBack.Success(
								SDKInstace.uEntity.UserID,
								SDKInstace.uEntity.Token);
						UserRegLoginControl.Close();
						timer.cancel();
						dismiss();
						FloatingPanel panel = FloatingPanel.singleton();
						panel.createFloatView(SDKInstace.Context);
					}
				} else {
					// Code -1 gets the "registration info does not exist" message; any other code
					// gets the wrong-password message.
					int erroCode = Integer.parseInt(reBack);
					String msg="原因：用户密码错误!";
					if(erroCode==-1){
						msg="原因：注册信息不存在!";
					}
					UserRegLoginControl.MsgBoxShow("失败", msg,activity);
					dismiss();
				}
			}

			@Override
			public void HttpFail(int state) {
				dismiss();
				CommonControl.ServerTranError(state, activity,false);
			}
		});

	}
	
	
	public Timer timer;
	// 倒计时结束后自动发起快速登录
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only code 0 acts; ticks that land before the timer stops post negative codes, which
			// are ignored.
			if (msg.what == 0) {
				timer.cancel();
				UserQuickLogin();
			}
		}

	};

	
	private int dip2px(float dpValue) {
		// Rounds to nearest: 320 dp at density 3 gives 960.5, truncated to 960.
		final float scale = activity.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	protected BitmapDrawable getLogoDrawable(String fileName) {
		AssetManager assetManager = activity.getAssets();
		InputStream ims = null;
		Bitmap bitmap = null;
		try {
			// If the asset can't be opened the error is printed and the drawable wraps a null
			// bitmap; the stream is closed either way.
			ims = assetManager.open("GAMESDK/Images/" + fileName);
			// 将输入流解析、转换成Bitmap位图
			bitmap = BitmapFactory.decodeStream(ims);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (ims != null)
				try {
					ims.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return new BitmapDrawable(bitmap);
	}
}
