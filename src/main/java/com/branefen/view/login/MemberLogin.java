/*
 * Shows a login screen built entirely in code, with saved accounts from the local database offered
 * in a drop-down under the account field. `onCreate` builds the layout, loads the stored users and
 * pre-fills the first one, showing a placeholder in place of its password. `onClick` sends each
 * button to another screen or to the login request, and `showPopUp` with `MyBaseAdapter` lets the
 * user pick or delete a saved account. The parallel lists `infos` and `datas` are shared by the
 * drop-down, the adapter and the login step.
 */
package com.branefen.view.login;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.biz.control.CommonControl;
import com.branefen.biz.control.UserRegLoginControl;
import com.branefen.biz.http.UserHttpBiz;
import com.branefen.callback.HttpDataCallBack;
import com.branefen.core.CommonUntilImpl;
import com.branefen.core.DBUtilImpl;
import com.branefen.core.SDKInstace;
import com.branefen.core.ValidateUtilImpl;
import com.branefen.entity.UserInfoEntity;
import com.branefen.view.base.BaseFragmentActivity;
import com.branefen.view.common.FloatingPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * Every clickable view registers this activity as its listener, and `onClick` tells the views
 * apart only by the numeric ids given in `initView`.
 */
public class MemberLogin extends BaseFragmentActivity implements OnClickListener {
	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// `initView` must run before the database lookup below, because that lookup writes into
		// `accountEdit` and `pwdEdit`, which `initView` creates.
		this.setContentView(initView(),getLLayoutParams(MATCH_PARENT, MATCH_PARENT));
		// Touching outside the dialog-styled window does not close it; the screen closes only
		// through the navigation buttons or a successful login.
		this.setFinishOnTouchOutside(false);
		dbUtil = new DBUtilImpl(this);		
		// Each saved user's name goes into `datas` in the same order as `infos`, so an index into
		// one list points at the same account in the other.
		infos = dbUtil.SelectAll();
		if(infos!=null && infos.size()>0)
		{
			for (UserInfoEntity uEntity : infos)
				datas.add(uEntity.UserName);
			accountEdit.setText(infos.get(0).UserName);
			// The stored password is kept in `AutoPassWord`, and the field shows only `PinValue`;
			// at login the placeholder is swapped back for the stored value instead of being
			// hashed.
			AutoPassWord = infos.get(0).PassWord;
			pwdEdit.setText(PinValue);
		}		
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {		
		// A touch that reaches the activity itself, not a child view, hides the soft keyboard, but
		// only when some view holds focus.
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null) // 没有获得焦点的控件时无需隐藏软键盘
			imm.hideSoftInputFromWindow( getCurrentFocus().getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		return super.onTouchEvent(event);
	}
	/**
	 * Nests a header row, an account row, a password row and a button row inside a fixed-size
	 * vertical panel centred in a full-screen `RelativeLayout`, and stores the widgets that later
	 * methods use in fields.
	 */
	private RelativeLayout initView(){	
		ImageView logo = null;
		View TipLineText = null;
		RelativeLayout RelView = new RelativeLayout(this);
		RelView.setId(101);
		LinearLayout loginlinear = new LinearLayout(this);
		// The panel is 350 by 180 dp regardless of screen size; its four rows (40 + 30 + 30 + 30
		// dp plus margins) must fit inside it.
		RelativeLayout.LayoutParams loginLinearParams = new RelativeLayout.LayoutParams(dip2px(350), dip2px(180));
		loginlinear.setOrientation(LinearLayout.VERTICAL);	
		loginlinear.setBackgroundDrawable(this.getLogoDrawable("login_new.png"));
		loginLinearParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelView.getId());
		loginlinear.setPadding(dip2px(20), dip2px(10), dip2px(20), dip2px(20));
		LinearLayout oneLinearLayout=new LinearLayout(this);
		LinearLayout.LayoutParams oneLinearLayoutLP=new LinearLayout.LayoutParams(MATCH_PARENT, dip2px(40));
		oneLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		oneLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
		logo = new ImageView(this);
		logo.setBackgroundDrawable(this.getLogoDrawable("logo_login.png"));
		LinearLayout.LayoutParams logoLayoutParams = new LinearLayout.LayoutParams(dip2px(100), dip2px(36));
		TipLineText=new View(this);
		LinearLayout.LayoutParams TipLineLayoutParams=new LinearLayout.LayoutParams(dip2px(1), dip2px(18));
		TipLineText.setBackgroundColor(Color.parseColor("#CDCDCD"));
		TipLineLayoutParams.setMargins(dip2px(5), dip2px(0), dip2px(5), dip2px(0));
		TextView titleText = new TextView(this);
		LinearLayout.LayoutParams titleLayoutParams=new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		titleText.setText("登录账户");
		titleText.setTextColor(Color.WHITE);
		titleText.setTextSize(17);
		oneLinearLayout.addView(logo, logoLayoutParams);		
		oneLinearLayout.addView(TipLineText,TipLineLayoutParams);
		oneLinearLayout.addView(titleText,titleLayoutParams);
		//TwoLinearLayout
		twoLinearLayout=new LinearLayout(this);
		// `twoLinearLayout` is kept in a field because `showPopUp` reads its measured width to
		// size the drop-down.
		twoLinearLayout.setId(201);
		LinearLayout.LayoutParams twoLinearLayoutLP=new LinearLayout.LayoutParams(MATCH_PARENT, dip2px(30));
		twoLinearLayoutLP.setMargins(dip2px(5), dip2px(10), dip2px(5), dip2px(1));
		
		RelativeLayout emailLayout=new RelativeLayout(this);
		emailLayout.setId(202);
		RelativeLayout.LayoutParams emailLayoutParams=new RelativeLayout.LayoutParams(MATCH_PARENT,dip2px(30));
		emailLayout.setBackgroundColor(Color.WHITE);
		twoLinearLayout.addView(emailLayout,emailLayoutParams);
		TextView  emailText=new TextView(this);
		emailText.setId(203);
		emailText.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams emailLayoutLP=new RelativeLayout.LayoutParams(WRAP_CONTENT,WRAP_CONTENT);
		emailText.setText("账号：");
		emailLayoutLP.leftMargin=dip2px(5);
		emailText.setTextSize(13);
		emailLayoutLP.addRule(RelativeLayout.CENTER_VERTICAL,emailLayout.getId()); 
		emailText.setTextColor(Color.BLACK);		
		
		//账号下拉列表的锚点
		tv_point=new TextView(this);
		// The empty anchor view sits at the row's bottom-left corner, so the drop-down shown
		// against it opens just below the account row and lines up with its left edge.
		RelativeLayout.LayoutParams pointText=new RelativeLayout.LayoutParams(WRAP_CONTENT,MATCH_PARENT);
		pointText.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		pointText.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);	
		accountEdit = new EditText(this);
		accountEdit.setTextColor(Color.BLACK);
		accountEdit.setTextSize(13);
		accountEdit.setHint("请输入账号/手机号");
		accountEdit.setGravity(Gravity.CENTER_VERTICAL);
		accountEdit.setPadding(dip2px(3), dip2px(7), dip2px(0), dip2px(0));
		// Account input is capped at 50 characters; login validation further restricts it to a
		// user name or an email address.
		accountEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
		accountEdit.setHintTextColor(Color.parseColor("#D1D1D1"));
		accountEdit.setSingleLine(true);
		accountEdit.setBackgroundDrawable(null);
		RelativeLayout.LayoutParams emailEditLayoutParams=new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);	
		emailEditLayoutParams.addRule(RelativeLayout.RIGHT_OF,emailText.getId());
		emailLayoutLP.addRule(RelativeLayout.CENTER_VERTICAL,emailLayout.getId());
		ImageView triangleButton=new ImageView(this);
		// Id 105 is the id `onClick` checks to open the saved-account drop-down.
		triangleButton.setId(105);
		triangleButton.setBackgroundDrawable(this.getLogoDrawable("triangle_logo.png"));
		triangleButton.setOnClickListener(this);
		RelativeLayout.LayoutParams triangleButtonLayoutParams = new RelativeLayout.LayoutParams(dip2px(18), dip2px(13));
		triangleButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL,emailLayout.getId());
		triangleButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,emailLayout.getId());
		triangleButtonLayoutParams.rightMargin=dip2px(5);
		
		emailLayout.addView(tv_point, pointText);
		emailLayout.addView(emailText,emailLayoutLP);
		emailLayout.addView(accountEdit, emailEditLayoutParams);
		emailLayout.addView(triangleButton,triangleButtonLayoutParams);	
		
		
		LinearLayout pwdLayout=new LinearLayout(this);
		pwdLayout.setId(301);
		LinearLayout.LayoutParams pwdLayoutParams=new LinearLayout.LayoutParams(MATCH_PARENT,dip2px(30));
		pwdLayoutParams.setMargins(dip2px(5), dip2px(0), dip2px(5), dip2px(0));
		
		
		RelativeLayout pwdRelativeLayout=new RelativeLayout(this);
		pwdRelativeLayout.setId(302);
		RelativeLayout.LayoutParams pwdRelativeLayoutLP=new RelativeLayout.LayoutParams(MATCH_PARENT, dip2px(30));
		pwdRelativeLayout.setBackgroundColor(Color.WHITE);
		pwdLayout.addView(pwdRelativeLayout,pwdRelativeLayoutLP);
		
		TextView pwdText = new TextView(this);
		pwdText.setId(303);
		pwdText.setTextSize(13);
		pwdText.setTextColor(Color.BLACK);
		pwdText.setEnabled(false);
		pwdText.setText("密码：");
		pwdText.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams pwdTextLayoutParams=new RelativeLayout.LayoutParams(WRAP_CONTENT,WRAP_CONTENT);	
		pwdTextLayoutParams.leftMargin=dip2px(5);
		pwdTextLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL,pwdRelativeLayout.getId());
		pwdEdit = new EditText(this);
		pwdEdit.setTextColor(Color.BLACK);
		pwdEdit.setTextSize(13);
		pwdEdit.setHint("请输入密码");
		// Password input is capped at 16 characters; the six-character `PinValue` placeholder fits
		// within this limit.
		pwdEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
		pwdEdit.setHintTextColor(Color.parseColor("#D1D1D1"));
		pwdEdit.setPadding(dip2px(3), dip2px(2), dip2px(0), dip2px(0));
		pwdEdit.setSingleLine(true);
		pwdEdit.setGravity(Gravity.CENTER_VERTICAL);
		// The password variation masks the typed characters and also hides the placeholder that
		// `onCreate` and the drop-down write here.
		pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		pwdEdit.setBackgroundDrawable(null);		
		RelativeLayout.LayoutParams pwdEditLayoutParams=new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
		pwdEditLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL,pwdRelativeLayout.getId());
		pwdEditLayoutParams.addRule(RelativeLayout.RIGHT_OF,pwdText.getId());
		
		forgetpassWord=new TextView(this);
		forgetpassWord.setId(108);
		forgetpassWord.setOnClickListener(this);
		forgetpassWord.setTextSize(13);
		forgetpassWord.setTextColor(Color.parseColor("#CDCDCD"));
		forgetpassWord.setText("忘记密码?");
		RelativeLayout.LayoutParams forgetpasswordLayoutParams=new RelativeLayout.LayoutParams(WRAP_CONTENT,WRAP_CONTENT);
		forgetpasswordLayoutParams.rightMargin=dip2px(5);
		forgetpasswordLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,pwdRelativeLayout.getId());
		forgetpasswordLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL,pwdRelativeLayout.getId());
	
		
		pwdRelativeLayout.addView(pwdText,pwdTextLayoutParams);
		pwdRelativeLayout.addView(pwdEdit, pwdEditLayoutParams);
		pwdRelativeLayout.addView(forgetpassWord,forgetpasswordLayoutParams);

		LinearLayout thirdLayout=new LinearLayout(this);
		
		thirdLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams thirdLayoutLP=new LinearLayout.LayoutParams(MATCH_PARENT, dip2px(30));
		thirdLayoutLP.setMargins(dip2px(5), dip2px(10), dip2px(5), dip2px(5));
		mobileReg = new Button(this);
		mobileReg.setId(111);
		mobileReg.setOnClickListener(this);
		mobileReg.setText("手机注册");
		mobileReg.setBackgroundColor(Color.parseColor("#ec811a"));
		mobileReg.setTextColor(Color.WHITE);
		mobileReg.setTextSize(13);
		// Each of the three buttons has zero width and weight 1, so they split the row into equal
		// thirds; the login button's side margins come out of its own third.
		LinearLayout.LayoutParams mobileRegLayoutParams=new LinearLayout.LayoutParams(dip2px(0),MATCH_PARENT);
		mobileRegLayoutParams.weight=1;
		mobileReg.setPadding(dip2px(0), dip2px(4), dip2px(0), dip2px(4));
		one_keyReg = new Button(this);
		one_keyReg.setId(112);
		one_keyReg.setOnClickListener(this);
		one_keyReg.setText("一键注册");
		one_keyReg.setBackgroundColor(Color.parseColor("#ec811a"));
		one_keyReg.setTextColor(Color.WHITE);
		one_keyReg.setTextSize(13);
		LinearLayout.LayoutParams one_keyRegLayoutParams=new LinearLayout.LayoutParams(dip2px(0), MATCH_PARENT);
		one_keyRegLayoutParams.weight=1;
		one_keyReg.setPadding(dip2px(0), dip2px(4), dip2px(0), dip2px(4));
		loginButton=new Button(this);
		loginButton.setId(113);
		loginButton.setOnClickListener(this);
		loginButton.setText("登录");
		loginButton.setBackgroundColor(Color.parseColor("#ec811a"));
		loginButton.setTextColor(Color.WHITE);
		loginButton.setTextSize(13);
		LinearLayout.LayoutParams loginButtonLayoutParams=new LinearLayout.LayoutParams(dip2px(0), MATCH_PARENT);
		loginButton.setPadding(dip2px(0), dip2px(4), dip2px(0), dip2px(4));
		loginButtonLayoutParams.leftMargin=dip2px(5);
		loginButtonLayoutParams.rightMargin=dip2px(5);
		loginButtonLayoutParams.weight=1;
		

		// The order in which the buttons are added fixes their positions: quick registration on
		// the left, login in the middle, mobile registration on the right.
		thirdLayout.addView(one_keyReg,one_keyRegLayoutParams);
		thirdLayout.addView(loginButton,loginButtonLayoutParams);
		thirdLayout.addView(mobileReg, mobileRegLayoutParams);

		loginlinear.addView(oneLinearLayout, oneLinearLayoutLP);
		loginlinear.addView(twoLinearLayout, twoLinearLayoutLP);
		loginlinear.addView(pwdLayout,pwdLayoutParams);
		loginlinear.addView(thirdLayout, thirdLayoutLP);
		RelView.addView(loginlinear, loginLinearParams);
		return RelView;
	}

	@Override
	public void onClick(View v) {
		// Ids 108, 111 and 112 open another screen and then finish this one, so going back does
		// not return here. Id 113 starts the login request.
		switch (v.getId()) {
		
		case 105://小三角
		case 106:
			// If no saved accounts exist, the triangle does nothing and no empty popup appears.
			if(datas.size()>0){
			
				this.showPopUp(v);
			
			}
			break;
		case 108://忘记密码		
			Intent intent=new Intent();
			intent.setClass(this, FindPassword.class);
			startActivity(intent);
			this.finish();	
			break;
		case 111: // 手机注册
			Intent intent2 = new Intent();
			intent2.setClass(this, MobileRegister.class);
			startActivity(intent2);
			this.finish();
			break;
		case 112: // 一键注册
			Intent intent3 = new Intent();
			intent3.setClass(this, QuickRegister.class);
			startActivity(intent3);
			this.finish();
			break;
		case 113:
			String UserEmail = accountEdit.getText().toString();
			
			// The account must pass either the user-name check or the email check. Only if both
			// fail is the hint shown, and the password is not checked at all in that case.
			if (!ValidateUtilImpl.CheckUserName(UserEmail) && !ValidateUtilImpl.matchEmail(UserEmail)) {//提示修改
					Toast
					.makeText(this,"账号提示：6-16位字符,支持字母、数字及\"_\"组合或EMail地址。",Toast.LENGTH_SHORT).show();
				return;
			}else if (ValidateUtilImpl.isEmpty(pwdEdit.getText().toString())) {
				Toast.makeText(this, "请填密码!", Toast.LENGTH_SHORT).show();
				return;
			}else{
				String password=pwdEdit.getText().toString();
				final String UserName = accountEdit.getText().toString();
				final String PassWord;
				// If the field still holds the placeholder, the stored value is sent as it is.
				// Otherwise the typed text is MD5-hashed, so for example typing a new password
				// replaces the saved one for this request.
				if(password.equals(PinValue))
					PassWord=AutoPassWord;
				else
					PassWord = CommonUntilImpl.GetMD5Code(password);
				
				// The progress dialog blocks further taps until a response arrives. Both callback
				// paths cancel it first.
				final Dialog progressDialog = ProgressDialog.show(MemberLogin.this,"提示", "正在与服务器通信...");
			
				UserHttpBiz.UserLogin(UserName, PassWord, new HttpDataCallBack() {
					
					@Override
					public void HttpSuccess(String result) {
						progressDialog.cancel();
						// A reply containing `|` after its first character counts as success. Any
						// other reply, including one that starts with `|`, is treated as a numeric
						// error code.
						if(result.indexOf('|')>0){	
							// `BindUserLoginInfo` runs before the success callback, which reads
							// the user id and token from `SDKInstace.uEntity`. The floating panel
							// is created only after this screen finishes.
							UserRegLoginControl.BindUserLoginInfo(result, UserName, PassWord, false, MemberLogin.this);
							UserRegLoginControl.callBack.Success(SDKInstace.uEntity.UserID, SDKInstace.uEntity.Token);
							UserRegLoginControl.Close();						
							MemberLogin.this.finish();	
							FloatingPanel.singleton().createFloatView(SDKInstace.Context);
						}
						else
						{
							// An error code of -1 means the account is not registered. Every other
							// code is reported as a wrong password.
							int error = Integer.parseInt(result);						
							if (error == -1) {
								CommonControl.MsgBoxShow("登录失败", "原因：注册信息不存在!", MemberLogin.this);									
							} else {
								CommonControl.MsgBoxShow("登录失败", "原因：用户密码错误!", MemberLogin.this);
							}
						}					
					}
					
					@Override
					public void HttpFail(int errorCode) {
						progressDialog.cancel();
						CommonControl.ServerTranError(errorCode, MemberLogin.this, false);
						// A transport failure reaches the host through the fixed code "9999", but
						// only when a callback has been set.
						if (UserRegLoginControl.callBack != null)
							UserRegLoginControl.callBack.Fail("9999");
					}
				});
				
			}
			
			break;
		}		
	}
	
	private EditText accountEdit;
	private EditText pwdEdit;
	private TextView mobileReg;
	private TextView one_keyReg;
	private TextView forgetpassWord;
	private Button loginButton;
	private TextView tv_point;
	private LinearLayout twoLinearLayout;
	
	private DBUtilImpl dbUtil;
	/**
	 * `infos` and `datas` are index-aligned: entry i of `datas` is the user name of entry i of
	 * `infos`. Item selection and deletion both rely on this pairing.
	 */
	private List<UserInfoEntity> infos=new ArrayList<UserInfoEntity>();
	private List<String> datas=new ArrayList<String>();
	/**
	 * A fixed mask that stands for "use the stored password". Comparing it against the field's
	 * text is how the login step tells a saved password from a typed one.
	 */
	private static final String PinValue = "######";
	/**
	 * Holds the stored password of the account currently shown, set from `infos` at start-up and
	 * again when an account is picked from the list.
	 */
	private String AutoPassWord=null;
	/**
	 * 弹出选择 账号切换列表框
	 */
	private PopupWindow mPopupWindow;
	/**
	 * Records the last picked list position; nothing else in this class reads it.
	 */
	private int clickPosition=-1;
	/**
	 * A new list, adapter and popup are built on every call, so deletions made through an earlier
	 * popup appear the next time it opens.
	 */
	private void showPopUp(View view) {
		
		ListView lv_popup_window = new ListView(this);
		LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lv_popup_window.setLayoutParams(params);
		// The adapter is given `datas` itself, not a copy, so removing an item in the adapter also
		// shrinks `datas` and keeps it aligned with `infos`.
		lv_popup_window.setAdapter(new MyBaseAdapter(this, datas));
		lv_popup_window.setCacheColorHint(0);
		lv_popup_window.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View view, int position,long id) {
	
				accountEdit.setText(datas.get(position));
				// The stored password is taken from `infos` at the same index as the clicked name,
				// which depends on the two lists staying aligned.
				AutoPassWord=infos.get(position).PassWord;
				pwdEdit.setText(PinValue);
				if(clickPosition!=position)
				{
					clickPosition=position;
				}
				mPopupWindow.dismiss();
			}
		});
		LinearLayout ll = new LinearLayout(this);
		ll.setBackgroundColor(Color.WHITE);
		ll.addView(lv_popup_window);
		// The popup width matches the account row's current laid-out width, so the list is as wide
		// as the field above it.
		mPopupWindow = new PopupWindow(ll, twoLinearLayout.getWidth(),LayoutParams.WRAP_CONTENT);
		// 需要设置PopupWindow的背景图片，否则背景点击无效
		BitmapDrawable b = new BitmapDrawable();
		mPopupWindow.setBackgroundDrawable(b);
		// A focusable popup receives touches and key presses first, and together with
		// outside-touch mode a tap elsewhere dismisses it.
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		int[] location = new int[2];
		view.getLocationOnScreen(location);// 获取控件的位置， 
		mPopupWindow.showAsDropDown(tv_point);
		
	}

	/**
	 * ListView 的适配器，实现删除点击事件
	 * 
	 */
		public class MyBaseAdapter extends BaseAdapter {
		/**
		 * Bound to a list supplied by the caller, which here is the activity's own `datas`.
		 * Deletions made through it reach the activity's state directly.
		 */
		private Context context;
		private List<String> items;

		public MyBaseAdapter(Context context, List<String> items) {
			this.items = items;
			this.context = context;
		}
		

		public int getCount() {
			
			// The count is read from the shared list each time, so it drops right after a deletion
			// removes an item.
			return items.size();
		}

		public Object getItem(int i) {
			return null;
			
		}

		public long getItemId(int i) {			
			return 0;
			
		}
		private TextView emailText;
		private ImageView deleteButton;
		/**
		 * Builds a row's views only when no recycled view is given. On every call it rebinds the
		 * name text (id 201) and stores the current position as the tag of the delete area (id
		 * 202).
		 */
		public View getView(final int pos, View view, ViewGroup viewGroup) {
		
			 if (view == null) {
				 emailText=new TextView(context);
				 emailText.setId(201);
				 emailText.setTextColor(Color.BLACK);
				 emailText.setPadding(10, 10, 10, 10);
				 LinearLayout.LayoutParams emailLayoutLP=new LinearLayout.LayoutParams(WRAP_CONTENT,WRAP_CONTENT);
				 deleteButton = new ImageView(context);
				 deleteButton.setBackgroundDrawable(getLogoDrawable("com_btn_close.png"));
				 RelativeLayout.LayoutParams deleteButtonLayoutParams = new RelativeLayout.LayoutParams(dip2px(20), dip2px(20));
				 deleteButtonLayoutParams.rightMargin=dip2px(10);
				 deleteButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
				 deleteButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				 RelativeLayout deleteButtonRalayout=new RelativeLayout(context);
				 deleteButtonRalayout.setId(202);
				 // The delete target is the 60 dp strip on the right of the row, not just the 20
				 // dp icon, which makes it easier to tap.
				 RelativeLayout.LayoutParams deleteButtonRalayoutLP=new  RelativeLayout.LayoutParams(dip2px(60), MATCH_PARENT);
				 deleteButtonRalayoutLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				 deleteButtonRalayout.addView(deleteButton,deleteButtonLayoutParams);
				 deleteButtonRalayout.setOnClickListener(new OnClickListener() {							
						@Override
						public void onClick(View view2) {
							// 复用的行：位置取自该行当前显示的账号
							final int pos = (Integer) view2.getTag();
							final String account = items.get(pos);
							// The popup is dismissed before the confirmation dialog appears, so
							// the user sees the shortened list only when the drop-down is
							// reopened.
							mPopupWindow.dismiss();
							new AlertDialog.Builder(context)
							.setTitle("删除账号").setMessage("亲，你真的要删除示例账户: " + account + "吗？")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {								
								public void onClick(DialogInterface dialog,int which) {
									
									// If the deleted account is the one in the field, a neighbour
									// takes its place. For [a, b, c] with b shown, deleting index
									// 1 shows a. Deleting index 0 shows the next entry, or clears
									// the field if it was the only one.
									if(items.get(pos).equals(accountEdit.getText().toString()))
									{
										if(pos==0){
											if(items.size()==1)
												accountEdit.setText(null);
											else if (items.size()>1)
												accountEdit.setText(items.get(pos+1));
										}else if (pos>=1)
											accountEdit.setText(items.get(pos-1));
										// The password field is cleared, not refilled with the
										// placeholder, so the user has to type a password for the
										// neighbouring account.
										pwdEdit.setText("");
									}
									// The neighbour lookup above must run before the removal,
									// because it reads the list at the old indices.
									items.remove(pos);
									// The same index is removed from `infos`, and the removed
									// entry's user id then deletes its row in the database,
									// keeping both lists and storage in step.
									dbUtil.DeleteUsers(infos.remove(pos).UserID);									
								}
							}).setNegativeButton("取消", null)
							.create().show();
						}
					});
				 TextView lineText=new TextView(context);
				 lineText.setBackgroundColor(Color.parseColor("#f1f1f1"));
				 RelativeLayout.LayoutParams lineLayoutParams=new RelativeLayout.LayoutParams(MATCH_PARENT, dip2px(1));
				 lineLayoutParams.addRule(RelativeLayout.BELOW,emailText.getId());		
				 RelativeLayout emailLayout=new RelativeLayout(context);
				 RelativeLayout.LayoutParams emailLayoutLayoutParams=new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);				
				 emailLayout.addView(emailText,emailLayoutLP);	
				 emailLayout.addView(deleteButtonRalayout, deleteButtonRalayoutLP);
				 emailLayout.addView(lineText,lineLayoutParams);
				 LinearLayout lineLinearLayout=new LinearLayout(context);				 				
				 lineLinearLayout.addView(emailLayout,emailLayoutLayoutParams);
				view=lineLinearLayout;
			}
			((TextView) view.findViewById(201)).setText(items.get(pos));
			view.findViewById(202).setTag(pos);
		
			return view;
		}

	}
}
