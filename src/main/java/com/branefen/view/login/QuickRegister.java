/*
 * An activity for quick account registration, or for binding an account to an existing user ID
 * passed in the launching intent as "UserID". Its whole layout is built in code: a logo and title
 * row, an account field, a password field, and two buttons whose fixed view IDs are what onClick
 * switches on. A positive UserID selects bind mode; otherwise the form runs in register mode with
 * a prefilled account. Submitting validates both fields, hashes the password with GetMD5Code and
 * sends it through UserHttpBiz. The reply callback stores the user in the local database through
 * dbUtil when no row with that name exists yet.
 */
package com.branefen.view.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.biz.control.CommonControl;
import com.branefen.biz.control.SDKControl;
import com.branefen.biz.control.UserRegLoginControl;
import com.branefen.biz.http.UserHttpBiz;
import com.branefen.callback.HttpDataCallBack;
import com.branefen.core.CommonUntilImpl;
import com.branefen.core.DBUtilImpl;
import com.branefen.core.ParseInt;
import com.branefen.core.SDKInstace;
import com.branefen.core.ValidateUtilImpl;
import com.branefen.entity.UserInfoEntity;
import com.branefen.view.base.BaseFragmentActivity;
import com.branefen.view.common.FloatingPanel;

public class QuickRegister extends BaseFragmentActivity implements
		View.OnClickListener {

	private EditText accountEdit;
	private EditText pwdEdit;
	/**
	 * Zero when the intent carries no "UserID" extra, which selects register mode; any value of 1
	 * or more selects bind mode.
	 */
	private long UserID;
	private DBUtilImpl dbUtil;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		dbUtil = new DBUtilImpl(this);
		// Read before the view is built because initView and onClick both branch on UserID.
		UserID = this.getIntent().getLongExtra("UserID", 0);
		super.onCreate(savedInstanceState);
		setContentView(initView(), getLLayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		// An outside tap does not dismiss the form.
		this.setFinishOnTouchOutside(false);
	}
	private RelativeLayout initView() {
		RelativeLayout layout = new RelativeLayout(this);
		// Fixed IDs such as 101, 202 and 302 exist so that RelativeLayout rules can point at these
		// parents and siblings.
		layout.setId(101);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout layCenter = new LinearLayout(this);

		// A fixed 350x180 dp panel centred in the full-screen root; dip2px converts dp to pixels
		// for the device density.
		RelativeLayout.LayoutParams layLoginParams = new RelativeLayout.LayoutParams(dip2px(350), dip2px(180));
		layCenter.setOrientation(LinearLayout.VERTICAL);
		layCenter.setBackgroundDrawable(getLogoDrawable("login_new.png"));
		layLoginParams.addRule(RelativeLayout.CENTER_IN_PARENT, layout.getId());
		layCenter.setPadding(dip2px(20), dip2px(10), dip2px(20), dip2px(20));
		//logo 与标题
		LinearLayout line1 = new LinearLayout(this);
		LinearLayout.LayoutParams line1Params = new LinearLayout.LayoutParams(MATCH_PARENT, dip2px(40));
		line1.setOrientation(LinearLayout.HORIZONTAL);
		line1.setGravity(Gravity.CENTER_VERTICAL);

		ImageView ivLogo = new ImageView(this);
		ivLogo.setBackgroundDrawable(getLogoDrawable("logo.png"));
		LinearLayout.LayoutParams ivLogoParams = new LinearLayout.LayoutParams(dip2px(100), dip2px(36));

		View vline = new View(this);
		LinearLayout.LayoutParams vlineParams = new LinearLayout.LayoutParams(dip2px(1), dip2px(18));
		vline.setBackgroundColor(Color.parseColor("#CDCDCD"));

		vlineParams.setMargins(dip2px(5), dip2px(0), dip2px(5), dip2px(0));
		TextView tvTitle = new TextView(this);
		LinearLayout.LayoutParams tvTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tvTitle.setText("注册账户");
		tvTitle.setTextColor(Color.WHITE);
		tvTitle.setTextSize(17);

		line1.addView(ivLogo, ivLogoParams);
		line1.addView(vline, vlineParams);
		line1.addView(tvTitle, tvTitleParams);


		LinearLayout lineLa = new LinearLayout(this);
		lineLa.setId(201);
		LinearLayout.LayoutParams lineLaParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, dip2px(30));

		RelativeLayout regEdit = new RelativeLayout(this);
		regEdit.setId(202);
		RelativeLayout.LayoutParams ldParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, dip2px(30));
		lineLaParams.setMargins(dip2px(5), dip2px(10), dip2px(5), dip2px(1));
		regEdit.setBackgroundColor(Color.WHITE);
		lineLa.addView(regEdit, ldParams);
		
		TextView tvL1 = new TextView(this);
		tvL1.setId(203);
		tvL1.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams lt1Params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tvL1.setText("账号：");
		tvL1.setTextColor(Color.BLACK);
		lt1Params.leftMargin = dip2px(5);
		tvL1.setTextSize(13);
		lt1Params.addRule(RelativeLayout.CENTER_VERTICAL, regEdit.getId());
		
		accountEdit = new EditText(this);
		accountEdit.setTextColor(Color.BLACK);
		accountEdit.setTextSize(13);
		accountEdit.setHint("请输入账号/手机号");
		accountEdit.setGravity(Gravity.CENTER_VERTICAL);
		accountEdit.setPadding(dip2px(3), dip2px(7), dip2px(0), dip2px(0));

		// Twelve characters matches the upper limit in the account rule shown by onClick.
		accountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
		if (this.UserID < 1) {
			//注册模式,预填以时间生成的账号
			accountEdit.setHint("请输入账号");
			// The 13-digit millisecond count loses its first four digits, leaving a 9-digit
			// default name that fits the 12-character filter.
			String timeStr = String.valueOf(System.currentTimeMillis());
			accountEdit.setText(timeStr.substring(4));
		} else {
			accountEdit.setHint("请输入要绑定的账号");
		}
		// Puts the cursor after any prefilled text, so typing appends to the generated name.
		accountEdit.setSelection(accountEdit.getText().length());
		accountEdit.setHintTextColor(Color.parseColor("#D1D1D1"));
		accountEdit.setSingleLine(true);
		accountEdit.setBackgroundDrawable(null);
		RelativeLayout.LayoutParams pwdEditPra = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		//用户名
		pwdEditPra.addRule(RelativeLayout.RIGHT_OF, tvL1.getId());
		lt1Params.addRule(RelativeLayout.CENTER_VERTICAL, regEdit.getId());
		regEdit.addView(tvL1, lt1Params);
		regEdit.addView(accountEdit, pwdEditPra);
		LinearLayout linePwd = new LinearLayout(this);
		linePwd.setId(301);
		LinearLayout.LayoutParams linePwdParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, dip2px(30));
		linePwdParams.setMargins(dip2px(5), dip2px(0), dip2px(5), dip2px(0));
		RelativeLayout pwdLayout = new RelativeLayout(this);
		pwdLayout.setId(302);
		RelativeLayout.LayoutParams pwdLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, dip2px(30));
		pwdLayout.setBackgroundColor(Color.WHITE);
		linePwd.addView(pwdLayout, pwdLayoutParams);
		TextView tvL2 = new TextView(this);
		tvL2.setId(303);
		tvL2.setTextSize(13);
		tvL2.setTextColor(Color.BLACK);
		//密码
		tvL2.setEnabled(false);
		tvL2.setText("密码：");
		tvL2.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams pwdTvParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		pwdTvParams.leftMargin = dip2px(5);
		pwdTvParams.addRule(RelativeLayout.CENTER_VERTICAL, pwdLayout.getId());
		pwdEdit = new EditText(this);
		pwdEdit.setTextColor(Color.BLACK);
		pwdEdit.setTextSize(13);
		pwdEdit.setHint("请输入密码");
		// Sixteen characters matches the upper limit in the password rule shown by onClick.
		pwdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
		pwdEdit.setHintTextColor(Color.parseColor("#D1D1D1"));
		//密码
		pwdEdit.setPadding(dip2px(3), dip2px(2), dip2px(0), dip2px(0));
		pwdEdit.setSingleLine(true);
		pwdEdit.setGravity(Gravity.CENTER_VERTICAL);
		// The password variation masks the typed characters.
		pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		pwdEdit.setBackgroundDrawable(null);
		RelativeLayout.LayoutParams pwdLtPraParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		pwdLtPraParams.addRule(RelativeLayout.CENTER_VERTICAL, pwdLayout.getId());
		pwdLtPraParams.addRule(RelativeLayout.RIGHT_OF, tvL2.getId());
		pwdLayout.addView(tvL2, pwdTvParams);
		pwdLayout.addView(pwdEdit, pwdLtPraParams);
		LinearLayout line3 = new LinearLayout(this);
		line3.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams l3Params = new LinearLayout.LayoutParams(MATCH_PARENT, dip2px(30));
		l3Params.setMargins(dip2px(5), dip2px(10), dip2px(5), dip2px(5));
		
		Button btBack = new Button(this);
		// onClick dispatches on this ID, and 113 for the register button, so the switch cases must
		// change with them.
		btBack.setId(111);
		btBack.setOnClickListener(this);
		btBack.setText("返回");
		btBack.setBackgroundColor(Color.parseColor("#ec811a"));
		btBack.setTextColor(Color.WHITE);
		btBack.setTextSize(13);
		// Zero width with weight 1 on both buttons gives each half of the row's width.
		LinearLayout.LayoutParams btBackParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT);
		btBackParams.weight = 1.0f;
		btBack.setPadding(dip2px(0), dip2px(4), dip2px(0), dip2px(4));
		Button btReg = new Button(this);
		btReg.setId(113);
		btReg.setOnClickListener(this);
		btReg.setText("完成注册");
		btReg.setBackgroundColor(Color.parseColor("#ec811a"));
		btReg.setTextColor(Color.WHITE);
		btReg.setTextSize(13);
		LinearLayout.LayoutParams btRegParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT);
		btReg.setPadding(dip2px(0), dip2px(4), dip2px(0), dip2px(4));
		btRegParams.rightMargin = dip2px(5);
		btRegParams.weight = 1.0f;
		
		// Added first, so the register button sits on the left and the back button on the right.
		line3.addView(btReg, btRegParams);
		line3.addView(btBack, btBackParams);

		layCenter.addView(line1, line1Params);
		layCenter.addView(lineLa, lineLaParams);

		layCenter.addView(linePwd, linePwdParams);
		layCenter.addView(line3, l3Params);

		layout.addView(layCenter, layLoginParams);
		return layout;
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case 111:
			// 返回
			if (this.UserID < 1) {
				// 进入登录页面
				Intent intent = new Intent();
				intent.setClass(this, MemberLogin.class);
				startActivity(intent);
				finish();
			}
			break;
		case 113:
			// 完成注册
			String usName = this.accountEdit.getText().toString();
			// The account is checked first, and the password only once the account passes, so at
			// most one hint toast appears per click.
			if (!ValidateUtilImpl.CheckUserName(usName)) {
				Toast.makeText(QuickRegister.this, "账号提示：5-12位字符,支持字母、数字及\"_\"组合。", Toast.LENGTH_SHORT).show();
			} else {
				String pwdStr = this.pwdEdit.getText().toString();
				if (!ValidateUtilImpl.CheckPassword(pwdStr)) {
					Toast.makeText(QuickRegister.this, "密码提示：6-16位字符，建议由字母、数字和符号两种以上组合。", Toast.LENGTH_SHORT).show();
				} else {
					if (this.UserID > 0) {
						// 绑定用户
						UserBind(usName, pwdStr);
						// 释放登录锁
						SDKControl.LockLogin = false;
					} else {
						UserReg(usName, pwdStr);
					}
				}
			}
			break;
		}
	}
	
	// 用户注册接口
	private void UserReg(final String UserName, final String password ) {
		// The modal progress dialog stays up until one of the two callbacks cancels it.
		final Dialog progressDialog = ProgressDialog.show(this, "提示", "正在与服务器通信..."); 
		// Only the hash is sent, and the same hash is what goes into the stored user entity.
		final String PassWord = CommonUntilImpl.GetMD5Code(password);
		UserHttpBiz.UserReg(UserName,PassWord,"",new HttpDataCallBack() {

			@Override
			public void HttpSuccess(String returnValue) {
				progressDialog.cancel();
				// A reply with a '|' after the first character, while a callback is registered, is
				// read as fields such as "57|name|value". Field 0 is the ID, field 1 the name, and
				// field 2 is passed to Success and the entity.
				if (returnValue.indexOf('|') > 0 && UserRegLoginControl.callBack != null) {
					String CreateDate = String.valueOf(System.currentTimeMillis());
					String[] retVal = returnValue.split("\\|");
					// This local UserID shadows the activity field inside this callback, and -1 is
					// the default when field 0 is not a number.
					int UserID = ParseInt.ConvertInt(retVal[0], -1);
					if (UserID > 0) {
						// 注册成功
						SDKInstace.uEntity = new UserInfoEntity(Long.parseLong(retVal[0]), retVal[1], PassWord, retVal[2], CreateDate, true);
						// Inserting only when no row with that name exists keeps a repeat
						// registration from adding a duplicate local user.
						if (dbUtil.CheckUserInfoForName(retVal[1]) == false) {
							// 当前用户已经不存在,保存此用户
							dbUtil.InsertUser(SDKInstace.uEntity);
						}
						// 通知成功
						UserRegLoginControl.callBack.Success(Long.parseLong(retVal[0]),retVal[2]);
						// 关闭登录页面
						UserRegLoginControl.Close();

						// The floating panel is then created with the SDK-wide context rather than
						// this activity, which is already finishing.
						QuickRegister.this.finish();
						// 显示悬浮窗
                        FloatingPanel.singleton().createFloatView(SDKInstace.Context);
					} else if (UserID < 0) {
						// 显示失败
						CommonControl.MsgBoxShow("注册失败", retVal[1], QuickRegister.this);
					}
				} else {
					// With no usable '|' or no callback, the whole reply is read as one number. A
					// reply of 0 reports a duplicate name, and any other value goes to the generic
					// server-error handler.
					int UserID = ParseInt.ConvertInt(returnValue, -1);
					if (UserID == 0) {
						CommonControl.MsgBoxShow("注册失败", UserID == 0 ? "原因：用户名已存在!" : "原因：注册信息不完整!!", QuickRegister.this);
					} else {
						CommonControl.ServerTranErrNOErrCode(QuickRegister.this);
					}
				}
			}

			@Override
			public void HttpFail(int errorCode) {
				progressDialog.cancel();
				// Network or HTTP failures go to the shared handler with the error code; nothing
				// is stored.
				CommonControl.ServerTranError(errorCode, QuickRegister.this, false);
			}
		});
	}
	

	// 绑定用户信息,弹出提示窗口
	private void UserBind(final String UserName, final String password) {
		final Dialog progressDialog = ProgressDialog.show(this, "提示", "正在与服务器通信..."); 
		final String PassWord = CommonUntilImpl.GetMD5Code(password);
		UserHttpBiz.BindUser(this.UserID,UserName, PassWord,new HttpDataCallBack() {

			@Override
			public void HttpSuccess(String returnValue) {
				progressDialog.cancel();
				// "1" means the bind succeeded, "-1" that the name is taken, and any other reply
				// is reported as an unknown user.
				if (returnValue.equals("1")) {
					// 绑定成功,保存用户
					String BindDate = String.valueOf(System.currentTimeMillis());
					// UserID here is the activity field, the ID being bound, and the entity has an
					// empty third field because the bind reply carries none.
					UserInfoEntity bindUser = new UserInfoEntity(UserID, UserName, PassWord, "", BindDate, true);
					if (dbUtil.CheckUserInfoForName(UserName) == false) {
						// 当前用户已经不存在,保存此用户
						dbUtil.InsertUser(bindUser);
					}
					CommonControl.MsgBoxShowFinish("成功", "恭喜您,绑定用户操作成功!", QuickRegister.this);
				} else {
					CommonControl.MsgBoxShow("失败", returnValue.equals("-1") ? "对不起,账号名已存在!" : "对不起,用户信息不存在!", QuickRegister.this);
				}
			}

			@Override
			public void HttpFail(int errorCode) {
				// The progress dialog is cancelled before the error is shown, as in the success
				// path.
				progressDialog.cancel();
				CommonControl.ServerTranError(errorCode, QuickRegister.this, false);
			}
		});
	}
}
