/*
 * Builds the account page of the member center entirely in code. It is a scrollable stack of rows
 * showing the signed-in user's name, account, phone and profile status, two balances and support
 * contacts, read from SDKInstace.uEntity and the "contact" shared preferences. onCreateView
 * creates every view, starts PayHttpBiz.GetUserMoney, whose callback fills the two amount fields
 * and the static UserMoney and YLMoney, then calls addEvent to attach row clicks that open other
 * member-center activities. The logout button asks for confirmation, then notifies
 * UserCenterControl's callback, logs out, closes the floating panel and ends the process.
 */
package com.branefen.view.membercenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.branefen.biz.control.CommonControl;
import com.branefen.biz.control.UserCenterControl;
import com.branefen.biz.http.PayHttpBiz;
import com.branefen.biz.http.UserHttpBiz;
import com.branefen.callback.HttpDataCallBack;
import com.branefen.core.ParseInt;
import com.branefen.core.SDKInstace;
import com.branefen.view.base.BaseFragment;
import com.branefen.view.common.FloatingPanel;

public class UserInfo extends BaseFragment {

	RelativeLayout implInfo;
	/**
	 * Starts at 0; in this file it is written only by the balance callback in onCreateView, from
	 * the second field of the server reply.
	 */
	public static float UserMoney = 0;
	/**
	 * Written by the same callback from the third field of the reply and shown in
	 * caohuaMoneyCount.
	 */
	public static float YLMoney = 0;
	/**
	 * Held as a field so the asynchronous balance callback can write into it after onCreateView
	 * has returned; it stays empty until a successful reply arrives.
	 */
	private TextView caohuaMoneyCount;// 游戏币余额
	/**
	 * Filled by the balance callback with UserMoney, formatted as a whole number followed by 元.
	 */
	private TextView userMoneyCount;// 账户余额
	/**
	 * Kept as a field, like the other clickable rows, so addEvent can attach its listener;
	 * addEvent needs this assigned first.
	 */
	private RelativeLayout modifyPwdLayout;// 修改密码
	private RelativeLayout findPwdLayout;// 找回密码

	private TextView alertPwd, findPwd;
	private RelativeLayout setAccount;

	/**
	 * Builds the hierarchy rlayout > scrollView > centerFather. centerFather holds centerLayout,
	 * which wraps the header, and personalMenuLayout, whose rows stack through BELOW rules on the
	 * ids set here. Every row has the same shape: an icon aligned left, a label placed RIGHT_OF
	 * the icon, and an optional arrow or status aligned right.
	 */
	@SuppressLint("DefaultLocale") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		RelativeLayout rlayout = (RelativeLayout) new RelativeLayout(
				getActivity());
		ScrollView scrollView = new ScrollView(getActivity());
		scrollView.setId(500);
		scrollView.setVerticalScrollBarEnabled(true);

		RelativeLayout.LayoutParams scrollparams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		RelativeLayout centerFather = new RelativeLayout(getActivity());
		centerFather.setId(601);

		RelativeLayout.LayoutParams listfatherParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		/** 装personalDataLayout的容器 */
		RelativeLayout centerLayout = new RelativeLayout(getActivity());
		centerLayout.setId(610);
		RelativeLayout.LayoutParams center_params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		/** 头像和相关个人信息的容器 */
		RelativeLayout personalDataLayout = new RelativeLayout(getActivity());
		personalDataLayout.setId(602);
		RelativeLayout.LayoutParams perLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// For parent-alignment and centering verbs RelativeLayout only checks that the second
		// argument is non-zero. Passing a container id here, and in the similar rules below,
		// therefore acts as "true" and does not name an anchor.
		perLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,
				centerLayout.getId());

		/** 头像 */
		ImageView headimage = new ImageView(getActivity());
		headimage.setId(603);

		headimage.setImageDrawable(getLogoDrawable("def_icon.png"));

		// The width is the full metrics width and the height keeps a 509:162 proportion of the
		// screen width. With a screen width of 1080 that gives 1080 * 162 / 509 = 343 px after
		// integer division.
		RelativeLayout.LayoutParams photo_params = new RelativeLayout.LayoutParams(
				getMetricsWidth(), getScreenWidth() * 162 / 509);
		personalDataLayout.addView(headimage, photo_params);

		// The view keeps this same params object, so setting the margin after addView still takes
		// effect at the next layout pass.
		photo_params.leftMargin = getMetricsWidth() / 10;

		/** 退出按钮 */
		Button btextit = new Button(getActivity());
		btextit.setId(606);
		btextit.setText("退出登录");
		btextit.setPadding(0, 0, 0, 0);
		btextit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(getActivity())
						.setTitle("退出登录")
						.setMessage("你确定要退出吗？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Read before anything is torn down, so the callback
										// receives the id of the user who is logging out.
										long lng = SDKInstace.uEntity.UserID;
										// UserCenterControl.Close runs only when a callback is
										// registered. The server logout and the rest of the
										// teardown run either way.
										if (UserCenterControl.callBack != null) {
											UserCenterControl.callBack
													.Logout(lng);
											UserCenterControl.Close();
										}
										// Order matters: the panel and both activities are closed
										// before System.exit, because nothing after System.exit
										// runs.
										UserHttpBiz.UserLogout(null);
										FloatingPanel.singleton().close();
										getActivity().finish();
										SDKInstace.Context.finish();
										// Ends the whole process, so this dialog handler never
										// returns to the caller.
										System.exit(0);
									}
								}).setNegativeButton("取消", null).create().show();
			}
		});
		btextit.setTextColor(Color.WHITE);
		btextit.setTextSize(getFontSize(70));
		btextit.setBackgroundDrawable(getLogoDrawable("user_bind.png"));

		// The button width is a fifth of the metrics width, and its height keeps the 122:46
		// proportion of the background image. For example, 1000 gives 200 px wide and 200 * 46 /
		// 122 = 75 px high.
		RelativeLayout.LayoutParams btextit_params = new RelativeLayout.LayoutParams(
				getMetricsWidth() / 5, (getMetricsWidth() / 5) * 46 / 122);

		btextit_params.rightMargin = getMetricsWidth() / 20;
		btextit_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				personalDataLayout.getId());
		btextit_params.addRule(RelativeLayout.CENTER_VERTICAL,
				personalDataLayout.getId());

		personalDataLayout.addView(btextit, btextit_params);

		/** 个人菜单 */
		RelativeLayout personalMenuLayout = new RelativeLayout(getActivity());
		personalMenuLayout.setId(611);
		RelativeLayout.LayoutParams personMenu_params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// centerLayout and personalMenuLayout are siblings inside centerFather, so this places the
		// whole menu under the header block.
		personMenu_params.addRule(RelativeLayout.BELOW, centerLayout.getId());

		/** 姓名和账号的容器 */
		RelativeLayout infoRl = new RelativeLayout(getActivity());
		personalDataLayout.setId(62);
		RelativeLayout.LayoutParams infoRl_params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		/** 姓名 */
		TextView name = new TextView(getActivity());
		name.setId(604);
		// Only an exactly empty role name is swapped for the default player label. Any other value
		// is shown unchanged.
		String rolename = SDKInstace.uEntity.RoleName;
		if ("".equals(rolename)) {
			rolename = "尚玩玩家";
		}
		name.setText(rolename);
		name.setTextColor(Color.WHITE);
		name.getPaint().setFakeBoldText(true);// 加粗
		name.setTextSize(getFontSize(70));
		RelativeLayout.LayoutParams name_params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The top margin is derived from personalDataLayout's current width, which is read here
		// while the view tree is still being built.
		name_params.setMargins(0, dip2px(personalDataLayout.getWidth()), dip2px(10), 0);
		infoRl.addView(name, name_params);

		/** 账户名 */
		TextView accountName = new TextView(getActivity());
		accountName.setId(605);
		accountName.setText("账号：" + SDKInstace.uEntity.UserName);
		accountName.setTextColor(Color.WHITE);
		accountName.setTextSize(getFontSize(70));
		RelativeLayout.LayoutParams account_params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		account_params.addRule(RelativeLayout.BELOW, name.getId());
		// Keeps the name and the account line on the same left edge while the account line sits
		// directly below the name.
		name_params.addRule(RelativeLayout.ALIGN_LEFT, accountName.getId());
		infoRl.addView(accountName, account_params);

		infoRl_params.addRule(RelativeLayout.CENTER_IN_PARENT,
				personalDataLayout.getId());
		// The name block is centred in the header but kept to the left of the logout button, with
		// a 15 dp gap from it.
		infoRl_params.addRule(RelativeLayout.LEFT_OF, btextit.getId());
		infoRl_params.setMargins(0, 0, dip2px(15), 0);
		personalDataLayout.addView(infoRl, infoRl_params);

		/** 修改密码 */
		modifyPwdLayout = new RelativeLayout(getActivity());
		modifyPwdLayout.setId(612);
		// The rows share this padding: 10 dp left, top and bottom, and none on the right, so
		// right-aligned children rely on their own right margins.
		modifyPwdLayout.setPadding(dip2px(10), dip2px(10), 0, dip2px(10));

		RelativeLayout.LayoutParams modify_params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		/** 修改密码图标 */
		ImageView modifyPwdImg = new ImageView(getActivity());
		modifyPwdImg.setId(613);
		modifyPwdImg.setImageDrawable(getLogoDrawable("user_00.png"));
		// Icon edge length is a thirtieth of the metrics width passed through dip2px. For example,
		// 900 passes 30.
		RelativeLayout.LayoutParams modifyImgParams = new RelativeLayout.LayoutParams(
				dip2px(getMetricsWidth() / 30),
				dip2px(getMetricsWidth() / 30));
		modifyImgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				modifyPwdLayout.getId());

		/** 修改密码文字 */
		alertPwd = new TextView(getActivity());
		alertPwd.setText("修改密码 ");
		alertPwd.setTextColor(Color.WHITE);
		alertPwd.setTextSize(getFontSize(60));
		RelativeLayout.LayoutParams alertPwdParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		alertPwdParams.addRule(RelativeLayout.RIGHT_OF, modifyPwdImg.getId());
		alertPwdParams.addRule(RelativeLayout.CENTER_VERTICAL,
				modifyPwdLayout.getId());

		/** 各菜单的箭头 */
		ImageView arrowimg = new ImageView(getActivity());
		arrowimg.setId(614);
		arrowimg.setBackgroundDrawable(getLogoDrawable("jiao.png"));
		RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(
				dip2px(16), dip2px(16));
		// Both rules are boolean verbs, so the id only serves as a non-zero "true". The arrow sits
		// at the row's right edge, vertically centred.
		arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,modifyPwdLayout.getId());
		arrowParams.addRule(RelativeLayout.CENTER_VERTICAL,modifyPwdLayout.getId());
		arrowParams.setMargins(0, 0, dip2px(10), 0);

		modifyPwdLayout.addView(modifyPwdImg, modifyImgParams);
		modifyPwdLayout.addView(alertPwd, alertPwdParams);
		modifyPwdLayout.addView(arrowimg, arrowParams);
		modifyPwdLayout.setBackgroundDrawable(getLogoDrawable("user_08.png"));

		personalMenuLayout.addView(modifyPwdLayout, modify_params);

		/** 重置密码菜单 */
		findPwdLayout = new RelativeLayout(getActivity());
		findPwdLayout.setId(615);
		findPwdLayout.setPadding(dip2px(10), dip2px(10), 0, dip2px(10));

		RelativeLayout.LayoutParams rebackPwdParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rebackPwdParams.topMargin = dip2px(2);
		// Stacks the second row under the password-change row with a 2 dp gap.
		rebackPwdParams.addRule(RelativeLayout.BELOW, modifyPwdLayout.getId());

		/** 重置密码图标 */
		ImageView findPwdImg = new ImageView(getActivity());
		findPwdImg.setId(616);
		findPwdImg.setBackgroundDrawable(getLogoDrawable("user_02.png"));
		RelativeLayout.LayoutParams findImgParams = new RelativeLayout.LayoutParams(
				dip2px(getMetricsWidth() / 30),
				dip2px(getMetricsWidth() / 30));
		findImgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				findPwdLayout.getId());

		findPwd = new TextView(getActivity());
		findPwd.setText("找回密码");
		findPwd.setTextColor(Color.WHITE);
		findPwd.setTextSize(getFontSize(60));
		RelativeLayout.LayoutParams findPwdParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		findPwdParams.addRule(RelativeLayout.RIGHT_OF, findPwdImg.getId());
		findPwdParams.addRule(RelativeLayout.CENTER_VERTICAL,
				findPwdLayout.getId());

		/** 忘记密码的箭头 */
		ImageView findimg = new ImageView(getActivity());
		findimg.setId(617);
		findimg.setBackgroundDrawable(getLogoDrawable("jiao.png"));
		RelativeLayout.LayoutParams findParams = new RelativeLayout.LayoutParams(
				dip2px(16), dip2px(16));
		// Reuses modifyPwdLayout's id only as a non-zero value. The rule still aligns the arrow to
		// findPwdLayout, its own parent.
		findParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,modifyPwdLayout.getId());
		findParams.addRule(RelativeLayout.CENTER_VERTICAL,modifyPwdLayout.getId());
		findParams.setMargins(0, 0, dip2px(10), 0);

		/** 忘记密码文字 */
		TextView forgetText = new TextView(getActivity());
		forgetText.setTextSize(getFontSize(60));
		forgetText.setText("若忘记密码点我找回");
		forgetText.setTextColor(Color.parseColor("#D1D1D1"));
		RelativeLayout.LayoutParams forParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The grey hint text is placed just left of the arrow, so it reads right-to-left from the
		// row's end.
		forParams.addRule(RelativeLayout.LEFT_OF, findimg.getId());
		forParams.addRule(RelativeLayout.CENTER_VERTICAL,findPwdLayout.getId());
		findPwdLayout.addView(findPwdImg, findImgParams);
		findPwdLayout.addView(findPwd, findPwdParams);
		findPwdLayout.addView(findimg, findParams);
		findPwdLayout.addView(forgetText, forParams);
		findPwdLayout.setBackgroundDrawable(getLogoDrawable("user_08.png"));

		personalMenuLayout.addView(findPwdLayout, rebackPwdParams);

		/** 设置账户安全菜单 */
		setAccount = new RelativeLayout(getActivity());
		setAccount.setId(618);
		setAccount.setClickable(true);
		setAccount.setPadding(dip2px(10), dip2px(10), 0, dip2px(10));
		RelativeLayout.LayoutParams setAccountParams = new RelativeLayout.LayoutParams(
				android.app.ActionBar.LayoutParams.MATCH_PARENT,
				android.app.ActionBar.LayoutParams.WRAP_CONTENT);
		// Top and bottom margins of 2 dp separate this row from the rows around it.
		setAccountParams.addRule(RelativeLayout.BELOW, findPwdLayout.getId());
		setAccountParams.setMargins(0, dip2px(2), 0, dip2px(2));

		/** 设置账户安全的小图标 */
		ImageView setAccountImg = new ImageView(getActivity());
		setAccountImg.setId(618);
		setAccountImg.setBackgroundDrawable(getLogoDrawable("user_03.png"));
		RelativeLayout.LayoutParams settingAccountParams = new RelativeLayout.LayoutParams(
				dip2px(getMetricsWidth() / 30),
				dip2px(getMetricsWidth() / 30));
		settingAccountParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				setAccount.getId());

		/** 设置账户安全字样 */
		TextView setAccountText = new TextView(getActivity());
		setAccountText.setText("设置账户安全方式");
		setAccountText.setTextColor(Color.WHITE);
		setAccountText.setTextSize(getFontSize(60));
		RelativeLayout.LayoutParams setTxtParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		setTxtParams.addRule(RelativeLayout.RIGHT_OF, setAccountImg.getId());

		/** 账号安全状态（手机） */
		TextView accountSafeWay = new TextView(getActivity());
		accountSafeWay.setId(620);
		// Shows the orange "not set" label only when the user has no mobile number; otherwise the
		// text stays empty. Mobile must be non-null because length() is called on it.
		if (SDKInstace.uEntity.Mobile.length() < 1) {
			accountSafeWay.setText("未设置");
		}
		accountSafeWay.setTextSize(getFontSize(60));
		accountSafeWay.setTextColor(Color.parseColor("#ffa500"));
		RelativeLayout.LayoutParams accountParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		accountParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				setAccount.getId());
		accountParams.addRule(RelativeLayout.CENTER_VERTICAL,setAccount.getId());
		accountParams.setMargins(0, 0, dip2px(10), 0);

		setAccount.addView(setAccountImg, settingAccountParams);
		setAccount.addView(setAccountText, setTxtParams);
		setAccount.addView(accountSafeWay, accountParams);
		setAccount.setBackgroundDrawable(getLogoDrawable("user_08.png"));

		personalMenuLayout.addView(setAccount, setAccountParams);

		/** 完善个人信息菜单 */
		implInfo = new RelativeLayout(getActivity());
		implInfo.setId(621);
		implInfo.setPadding(dip2px(10), dip2px(10), 0, dip2px(10));

		RelativeLayout.LayoutParams implInfoParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Each later row is placed BELOW the previous row's id. Changing an id or removing a row
		// means updating the next row's BELOW rule.
		implInfoParams.addRule(RelativeLayout.BELOW, setAccount.getId());

		/** 个人信息图标 */
		ImageView complImg = new ImageView(getActivity());
		complImg.setId(622);
		complImg.setBackgroundDrawable(getLogoDrawable("user_04.png"));
		RelativeLayout.LayoutParams complImgParams = new RelativeLayout.LayoutParams(
				dip2px(getMetricsWidth() / 30),
				dip2px(getMetricsWidth() / 30));
		complImgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				setAccount.getId());

		/** 个人信息字样 */
		TextView infoText = new TextView(getActivity());
		infoText.setText("完善个人资料");
		infoText.setTextColor(Color.WHITE);
		infoText.setTextSize(getFontSize(60));
		RelativeLayout.LayoutParams txtParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		txtParams.addRule(RelativeLayout.RIGHT_OF, complImg.getId());
		txtParams.addRule(RelativeLayout.CENTER_VERTICAL,setAccount.getId());

		/** 完善个人信息状态 */
		TextView complText = new TextView(getActivity());
		complText.setId(623);
		// Same pattern as the phone status: an empty QQ field shows "not set", anything else
		// leaves the status blank. QQ must be non-null.
		if (SDKInstace.uEntity.QQ.length() < 1) {
			complText.setText("未设置");
		}
		complText.setTextSize(getFontSize(60));
		complText.setTextColor(Color.parseColor("#ffa500"));
		RelativeLayout.LayoutParams complParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		complParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,implInfo.getId());
		complParams.addRule(RelativeLayout.CENTER_VERTICAL,implInfo.getId());
		complParams.setMargins(0, 0, dip2px(10), 0);

		implInfo.addView(complImg, complImgParams);
		implInfo.addView(infoText, txtParams);
		implInfo.addView(complText, complParams);
		implInfo.setBackgroundDrawable(getLogoDrawable("user_08.png"));

		personalMenuLayout.addView(implInfo, implInfoParams);

		/** 充值记录菜单 */
		RelativeLayout expenseRl = new RelativeLayout(getActivity());
		expenseRl.setId(624);
		expenseRl.setPadding(dip2px(10), dip2px(5), 0, dip2px(5));

		RelativeLayout.LayoutParams expenseParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The coin row uses smaller vertical padding than the menu rows above, plus 5 dp outer
		// margins, to set it apart as a balance line.
		expenseParams.addRule(RelativeLayout.BELOW, implInfo.getId());
		expenseParams.setMargins(0, dip2px(5), 0, dip2px(5));

		/** 游戏币图标 */
		ImageView expenseImg = new ImageView(getActivity());
		expenseImg.setId(625);
		expenseImg.setBackgroundDrawable(getLogoDrawable("user_06.png"));
		RelativeLayout.LayoutParams expenseImgParams = new RelativeLayout.LayoutParams(
				dip2px(getMetricsWidth() / 30),
				dip2px(getMetricsWidth() / 30));
		expenseImgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				expenseRl.getId());

		/** 游戏币字样 */
		TextView caohuaMoney = new TextView(getActivity());
		caohuaMoney.setId(626);
		caohuaMoney.setText("尚玩币:");
		caohuaMoney.setTextColor(Color.WHITE);
		caohuaMoney.setTextSize(getFontSize(60));
		RelativeLayout.LayoutParams cValParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cValParams.addRule(RelativeLayout.CENTER_VERTICAL, expenseRl.getId());
		cValParams.addRule(RelativeLayout.RIGHT_OF, expenseImg.getId());

		/** 游戏币的数值 */
		caohuaMoneyCount = new TextView(getActivity());
		caohuaMoneyCount.setTextColor(Color.parseColor("#D1D1D1"));
		caohuaMoneyCount.setTextSize(getFontSize(60));
		RelativeLayout.LayoutParams cMoney_params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The amount sits immediately right of the label, so a long amount pushes toward the
		// right-aligned recharge-record link.
		cMoney_params.addRule(RelativeLayout.RIGHT_OF, caohuaMoney.getId());
		cMoney_params.addRule(RelativeLayout.CENTER_VERTICAL, expenseRl.getId());

		/** 充值记录字样 */
		TextView checkNum = new TextView(getActivity());
		checkNum.setId(627);
		checkNum.setText("充值记录");
		// Opens MemberCenter with the string extra "price" set to "1". Unlike the profile and
		// security rows, it leaves the current activity open.
		checkNum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("price", "1");
				intent.putExtras(bundle);
				intent.setClass(getActivity(), MemberCenter.class);
				startActivity(intent);
			}
		});
		checkNum.setTextSize(getFontSize(60));

		checkNum.setTextColor(Color.parseColor("#ffa500"));

		RelativeLayout.LayoutParams checkNum_params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		checkNum_params.setMargins(dip2px(10), 0, dip2px(10), 0);
		checkNum_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				expenseRl.getId());
		checkNum_params.addRule(RelativeLayout.CENTER_VERTICAL,
				expenseRl.getId());

		expenseRl.addView(expenseImg, expenseImgParams);
		expenseRl.addView(caohuaMoney, cValParams);
		expenseRl.addView(caohuaMoneyCount, cMoney_params);
		expenseRl.addView(checkNum, checkNum_params);
		expenseRl.setBackgroundDrawable(getLogoDrawable("user_08.png"));

		personalMenuLayout.addView(expenseRl, expenseParams);

		/** 账户余额 */
		RelativeLayout balanceRl = new RelativeLayout(getActivity());
		balanceRl.setId(636);
		balanceRl.setPadding(dip2px(10), dip2px(5), 0, dip2px(5));

		RelativeLayout.LayoutParams balanceParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		balanceParams.addRule(RelativeLayout.BELOW, expenseRl.getId());
		balanceParams.setMargins(0, dip2px(5), 0, dip2px(5));
		// The row is attached before its children are added. That is fine because children added
		// later still lay out inside it.
		personalMenuLayout.addView(balanceRl, balanceParams);

		/** 账户余额图标 */
		ImageView balaImg = new ImageView(getActivity());
		balaImg.setId(637);
		balaImg.setBackgroundDrawable(getLogoDrawable("user_06.png"));
		RelativeLayout.LayoutParams balaImgParams = new RelativeLayout.LayoutParams(
				dip2px(getMetricsWidth() / 30),
				dip2px(getMetricsWidth() / 30));
		balaImgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				balanceRl.getId());

		/** 账户余额 */
		TextView balance = new TextView(getActivity());
		balance.setId(638);
		balance.setText("账户余额:");
		balance.setTextColor(Color.WHITE);
		balance.setTextSize(getFontSize(60));
		RelativeLayout.LayoutParams balaParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		balaParams.addRule(RelativeLayout.CENTER_VERTICAL, balanceRl.getId());
		balaParams.addRule(RelativeLayout.RIGHT_OF, balaImg.getId());

		userMoneyCount = new TextView(getActivity());
		userMoneyCount.setTextColor(Color.parseColor("#D1D1D1"));
		userMoneyCount.setTextSize(getFontSize(60));
		RelativeLayout.LayoutParams user_params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		user_params.addRule(RelativeLayout.RIGHT_OF, balance.getId());
		user_params.addRule(RelativeLayout.CENTER_VERTICAL, balanceRl.getId());

		balanceRl.addView(balaImg, balaImgParams);
		balanceRl.addView(balance, balaParams);
		balanceRl.addView(userMoneyCount, user_params);

		balanceRl.setBackgroundDrawable(getLogoDrawable("user_08.png"));

		/** 客服QQ */

		RelativeLayout qqRl = new RelativeLayout(getActivity());
		qqRl.setId(629);
		qqRl.setPadding(dip2px(10), dip2px(10), 0, dip2px(10));

		RelativeLayout.LayoutParams qqParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		qqParams.addRule(RelativeLayout.BELOW, balanceRl.getId());
		qqParams.setMargins(0, 0, 0, dip2px(2));

		/** QQ图标 */
		ImageView qqImg = new ImageView(getActivity());
		qqImg.setId(630);
		qqImg.setBackgroundDrawable(getLogoDrawable("user_05.png"));
		RelativeLayout.LayoutParams qqImgParams = new RelativeLayout.LayoutParams(
				dip2px(getMetricsWidth() / 30),
				dip2px(getMetricsWidth() / 30));
		qqImgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				qqRl.getId());

		/** QQ的号码 */
		TextView QQnumber = new TextView(getActivity());
		// Support contacts come from the private "contact" preferences, under the keys "qq" and
		// "weixin".
		SharedPreferences sharedPreferences = getActivity()
				.getSharedPreferences("contact", Activity.MODE_PRIVATE);
		String qq = sharedPreferences.getString("qq", null);
		// A missing key (null) or an empty string both fall back to the fixed text in the else
		// branch.
		if (qq != null && qq.length() > 0) {
			QQnumber.setText("客服QQ:" + qq);
		} else {
			QQnumber.setText("客服QQ:123456789");
		}
		QQnumber.setTextColor(Color.WHITE);
		QQnumber.setTextSize(getFontSize(60));
		RelativeLayout.LayoutParams number_params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		number_params.addRule(RelativeLayout.RIGHT_OF, qqImg.getId());
		number_params.addRule(RelativeLayout.CENTER_VERTICAL, qqRl.getId());
		qqRl.addView(qqImg, qqImgParams);
		qqRl.addView(QQnumber, number_params);
		qqRl.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		personalMenuLayout.addView(qqRl, qqParams);

		/** 微信公众号 */

		RelativeLayout weixinRl = new RelativeLayout(getActivity());
		weixinRl.setId(631);
		weixinRl.setPadding(dip2px(10), dip2px(10), 0, dip2px(10));

		RelativeLayout.LayoutParams weixinParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		weixinParams.addRule(RelativeLayout.BELOW, qqRl.getId());

		/** 微信公众号图标 */
		ImageView weixinhao = new ImageView(getActivity());
		weixinhao.setId(630);
		weixinhao.setBackgroundDrawable(getLogoDrawable("user_07.png"));
		RelativeLayout.LayoutParams weixinhaoParams = new RelativeLayout.LayoutParams(
				dip2px(getMetricsWidth() / 30),
				dip2px(getMetricsWidth() / 30));
		weixinhaoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				weixinRl.getId());

		/** 微信公众号的号码 */
		TextView weixinhaoNumber = new TextView(getActivity());
		weixinhaoNumber.setId(632);
		// Reuses the same preferences instance and applies the same null-or-empty fallback rule as
		// the QQ line.
		String weixin = sharedPreferences.getString("weixin", null);
		if (weixin != null && weixin.length() > 0) {
			weixinhaoNumber.setText("官方微信:" + weixin);
		} else {
			weixinhaoNumber.setText("官方微信:sample_service01");
		}
		weixinhaoNumber.setTextColor(Color.WHITE);
		weixinhaoNumber.setTextSize(getFontSize(60));
		RelativeLayout.LayoutParams weixinhaoNumber_params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		weixinhaoNumber_params.addRule(RelativeLayout.CENTER_VERTICAL, weixinRl.getId());
		weixinhaoNumber_params.addRule(RelativeLayout.RIGHT_OF, weixinhao.getId());

		weixinRl.addView(weixinhao, weixinhaoParams);
		weixinRl.addView(weixinhaoNumber, weixinhaoNumber_params);
		weixinRl.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		personalMenuLayout.addView(weixinRl, weixinParams);

		// The tree is assembled inner-first: the header goes into centerLayout, then both blocks
		// go into centerFather, and finally the scroll view goes into the root.
		centerLayout.addView(personalDataLayout, perLayoutParams);
		centerFather.addView(centerLayout, center_params);
		centerFather.addView(personalMenuLayout, personMenu_params);

		scrollView.addView(centerFather, listfatherParams);
		rlayout.addView(scrollView, scrollparams);
		// Sent every time the view is created. The callback updates caohuaMoneyCount and
		// userMoneyCount, which were assigned above, so this call must stay after their creation.
		PayHttpBiz.GetUserMoney(new HttpDataCallBack() {

			@Override
			public void HttpSuccess(String msg) {
				// The reply must contain '|' at a position after index 0. For example,
				// "0|12.4|300" splits into ["0","12.4","300"], giving UserMoney 12.4 and YLMoney
				// 300.
				if (msg.indexOf('|') > 0) {
					String[] info = msg.split("\\|");
					// A non-negative status means success. ConvertInt is given -1 as its fallback
					// argument, and a negative status takes the failure branch, which shows
					// info[1] as the reason.
					int val = ParseInt.ConvertInt(info[0], -1);
					if (val >= 0) {
						UserMoney = Float.valueOf(info[1]);
						YLMoney = Float.valueOf(info[2]);
						System.out.println("账户余额：" + UserMoney);
						System.out.println("尚玩币：" + YLMoney);
						// "%.0f" drops the decimals. In the example above, the coin field shows
						// "300元" and the balance field "12元".
						caohuaMoneyCount.setText(String.format("%.0f", YLMoney)
								+ "元");
						userMoneyCount.setText(String.format("%.0f", UserMoney)
								+ "元");

					} else {
						CommonControl.MsgBoxShow("失败", "原因：" + info[1],
								getActivity());
					}

				} else {
					// Used when the reply has no separator, or starts with one, so the fields
					// cannot be parsed.
					CommonControl.MsgBoxShow("失败", "原因：信息提交失败",
							getActivity());
				}
			}

			// Failure is ignored. Both amount fields stay blank and the static balances keep their
			// previous values.
			@Override
			public void HttpFail(int state) {

			}
		});

		// Must run after all the row fields above are assigned, because addEvent dereferences each
		// of them.
		addEvent();
		return rlayout;
	}

	/**
	 * Wires the four menu rows to their screens. It relies on onCreateView having assigned
	 * modifyPwdLayout, findPwdLayout, implInfo and setAccount.
	 */
	public void addEvent() {
		modifyPwdLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// FindEditPassword receives the int extra "pwd" to choose its mode: 1 from the
				// change-password row, 2 from the find-password row below.
				bundle.putInt("pwd", 1);
				intent.putExtras(bundle);
				intent.setClass(getActivity(), FindEditPassword.class);
				startActivity(intent);
			}
		});
		findPwdLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("pwd", 2);
				intent.putExtras(bundle);
				intent.setClass(getActivity(), FindEditPassword.class);
				startActivity(intent);
			}
		});

		implInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), ImportInfo.class);
				startActivity(intent);
				// After launching the profile screen, the host activity is finished. The security
				// row does the same, while the two password rows keep it open.
				getActivity().finish();

			}
		});

		setAccount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), AccountSafeWay.class);
				startActivity(intent);
				getActivity().finish();
			}
		});
	}
}
