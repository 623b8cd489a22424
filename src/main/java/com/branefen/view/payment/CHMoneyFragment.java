/*
 * Builds a payment screen in code where the whole-number amount shown in moneyEdit drives two
 * labels: the product label (amount times 10, then PayActionControl.pEntity.MName) and the
 * amount-to-pay label. Each onCreateView asks the server for two balances through
 * PayHttpBiz.GetUserMoney, keeps them in the static fields UserMoney and YLMoney, and shows them.
 * The pay button checks the amount against the sum of those balances, fills pEntity with PayType
 * 7, Money and PMoney, and sends it through PayHttpBiz.CHMoneyPay. On a success reply it stores
 * the order number, lowers SDKInstace.uEntity.Money and notifies PayActionControl.callBack.
 */
package com.branefen.view.payment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.biz.control.CommonControl;
import com.branefen.biz.control.PayActionControl;
import com.branefen.biz.http.PayHttpBiz;
import com.branefen.callback.HttpDataCallBack;
import com.branefen.core.ParseInt;
import com.branefen.core.SDKInstace;
import com.branefen.view.base.PayBaseFragment;

/**
 * Fragment whose whole view tree is built in onCreateView; the listeners created there read the
 * view fields below, so those fields are only usable once that method has run.
 */
public class CHMoneyFragment extends PayBaseFragment {
	/**
	 * Set in onCreateView; productName and payMoneyNum are written by the text watcher, so their
	 * text follows every accepted change to moneyEdit.
	 */
	TextView moneyEdit,moneyText,caoHuaBalanceNum,UserBalanceNum,payMoneyNum,productName;
	RelativeLayout caoHuaLayout,moneyRelativeLayout;
	LinearLayout caoHuaPayLayout;
	/**
	 * Static, so they are shared by every instance; written by the GetUserMoney reply and read by
	 * the pay button, so until that reply arrives the check uses whatever was stored before (0 on
	 * first use).
	 */
	public static float UserMoney,YLMoney;
	/**
	 * Inclusive bounds for the amount; the text watcher resets values outside 1..100000 to the
	 * nearest bound.
	 */
	protected static final int MAX_MARK=100000;
	protected static final int MIN_MARK=1;
	/**
	 * True means the next tap on pullDownImg switches to the shouqi icon and shows
	 * userRelativeLayout; false means the next tap restores expand.png and hides it.
	 */
	boolean flag = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Ids are set on the views so RelativeLayout rules below can refer to them by getId().
		caoHuaPayLayout = new LinearLayout(getActivity());
		caoHuaPayLayout.setId(1400);
		caoHuaLayout = new RelativeLayout(getActivity());
		caoHuaLayout.setId(1407);
		RelativeLayout.LayoutParams caoHuaPayParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// Tapping the outer layout recomputes productName from moneyEdit, e.g. text "6" gives "60"
		// followed by MName; text that is not a whole number makes Integer.parseInt throw here.
		caoHuaLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				productName.setText((Integer.parseInt(moneyEdit.getText()+"")*10)+PayActionControl.pEntity.MName);
		
			}
		});
		
		moneyRelativeLayout = new RelativeLayout(getActivity());
		moneyRelativeLayout.setId(1401);
		moneyRelativeLayout.setPadding(dip2px(5), dip2px(10), dip2px(0), dip2px(10));
		moneyRelativeLayout.setBackgroundDrawable(getLogoDrawable("zhifu_content_bg.png"));
		RelativeLayout.LayoutParams moneyLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		moneyLayoutParams.setMargins(dip2px(20), dip2px(10), dip2px(10), dip2px(20));

		RelativeLayout moneyInputLayout = new RelativeLayout(getActivity());
		moneyInputLayout.setId(1105);
		RelativeLayout.LayoutParams moneyInputParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// 顶部的充值输入框
		moneyEdit = new TextView(getActivity());
		moneyEdit.setId(1106);
		// The starting amount comes from pEntity.Money; it is set before the watcher is attached,
		// so this setText does not run the watcher.
		moneyEdit.setText(PayActionControl.pEntity.Money+"");
		moneyEdit.setTextSize(getFontSize(100));
		moneyEdit.setTextColor(Color.parseColor("#f0831a"));
		moneyEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		moneyEdit.setGravity(Gravity.CENTER);
		moneyEdit.setPadding(dip2px(0), dip2px(5), dip2px(0), dip2px(5));
		
		moneyEdit.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			// start is the offset where the text changed; start >= 1 means the change was after
			// the first character, e.g. typing 5 after 2 gives start 1 and s "25".
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(start>=1)
				{
					// The whole text is parsed, not just the changed part; text that is not a
					// whole number throws here, as nothing in this branch catches it.
					int intMoney=Integer.parseInt(s.toString());
					// Example: "100000" with a 0 appended gives 1000000, which is above MAX_MARK,
					// so the text is cut back to 100000.
					if(intMoney>MAX_MARK)
					{
						String strF=String.valueOf(MAX_MARK);
						// setText replaces the whole text, so the watcher runs again with start 0.
						// The value 100000 then passes both checks below, so that run changes
						// nothing, and the labels are refreshed here.
						moneyEdit.setText(strF);
						productName.setText((Integer.parseInt(moneyEdit.getText()+"")*10)+PayActionControl.pEntity.MName);
						payMoneyNum.setText(Integer.parseInt(moneyEdit.getText()+"")+"元");
					}else if(intMoney<=MAX_MARK && intMoney>=MIN_MARK)
					{
						String strF=String.valueOf(MAX_MARK);						
						productName.setText((Integer.parseInt(moneyEdit.getText()+"")*10)+PayActionControl.pEntity.MName);
						payMoneyNum.setText(Integer.parseInt(moneyEdit.getText()+"")+"元");
					}else if(intMoney<MIN_MARK)
					{
						moneyEdit.setText(String.valueOf(MIN_MARK));
						productName.setText(10+PayActionControl.pEntity.MName);
						payMoneyNum.setText(1+"元");
					}
					// Returning here keeps the start-0 checks below from running for this change.
					return;
				}
				
				// Runs for changes starting at offset 0, which includes the first typed digit and
				// every setText call above; text that fails to parse leaves i at 0, so the i < 1
				// branch resets it to 1.
				int i=0;
				if (s != null && !s.equals("")) {
					try {
						i = Integer.parseInt(s.toString());
					} catch (NumberFormatException e) {
					}

					// After the reset to MAX_MARK the watcher runs again with start 0 and
					// "100000", which passes both checks, so the recursion stops.
					if (i > MAX_MARK) {
						Toast.makeText(getActivity(), "充值不能超过10000",
								Toast.LENGTH_SHORT).show();
						moneyEdit.setText(String.valueOf(MAX_MARK));
						productName.setText((Integer.parseInt(moneyEdit.getText()+"")*10)+PayActionControl.pEntity.MName);
						payMoneyNum.setText(Integer.parseInt(moneyEdit.getText()+"")+"元");
					}
					// A separate if, not else: only one of the two can hold for a given i, and the
					// reset text 1 passes both checks on the nested run.
					if (i < 1) {
						Toast.makeText(getActivity(), "充值不能小于1",
								Toast.LENGTH_SHORT).show();
						moneyEdit.setText(String.valueOf(1));	
						productName.setText((Integer.parseInt(moneyEdit.getText()+"")*10)+PayActionControl.pEntity.MName);
						payMoneyNum.setText(Integer.parseInt(moneyEdit.getText()+"")+"元");
						
					}
				}
			}
			
		});

		RelativeLayout.LayoutParams moneyEditParams;
		// When PayCenter.YN_input is false the amount gets no input type and no background and is
		// sized to its text; otherwise it gets a fixed width of 80 dp.
		if (!PayCenter.YN_input) {
			moneyEdit.setInputType(InputType.TYPE_NULL);
			moneyEdit.setBackgroundDrawable(null);
			moneyEditParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
		} else {
			moneyEditParams = new RelativeLayout.LayoutParams(dip2px(80),
					RelativeLayout.LayoutParams.WRAP_CONTENT);
		}
		moneyInputLayout.addView(moneyEdit, moneyEditParams);

		// 金额单位"元"
		moneyText = new TextView(getActivity());
		moneyText.setId(1402);
		moneyText.setText(" 元");
		moneyText.setTextSize(getFontSize(100));
		moneyText.setTextColor(Color.parseColor("#f0831a"));
		RelativeLayout.LayoutParams moneyTextParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The unit label sits to the right of the amount by id; CENTER_VERTICAL is a yes/no rule,
		// so any non-zero subject, here the id 1401, turns it on.
		moneyTextParams.addRule(RelativeLayout.RIGHT_OF, moneyEdit.getId());
		moneyTextParams.addRule(RelativeLayout.CENTER_VERTICAL,
				moneyRelativeLayout.getId());
		moneyInputLayout.addView(moneyText, moneyTextParams);
		
		final RelativeLayout userRelativeLayout=new RelativeLayout(getActivity());
		userRelativeLayout.setId(1756);		
		RelativeLayout.LayoutParams userRelativeLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The user and product row is placed under the amount row inside moneyRelativeLayout.
		userRelativeLayoutParams.addRule(RelativeLayout.BELOW,moneyInputLayout.getId());
		moneyRelativeLayout.addView(userRelativeLayout,userRelativeLayoutParams);

		//下拉“用户”
		TextView userName=new TextView(getActivity());
			userName.setId(1757);
			userName.setTextColor(Color.WHITE);
			userName.setTextSize(getFontSize(110));
			userName.setText("用户：");
		RelativeLayout.LayoutParams userNameParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
			userRelativeLayout.addView(userName,userNameParams);
			// Margins are set after addView on the same params object the view now holds, so they
			// still apply at layout time.
			userNameParams.setMargins(0, dip2px(10), 0, 0);
		
		//下拉游戏账号
		TextView userAccount=new TextView(getActivity());
		userAccount.setId(1758);
		userAccount.setText(SDKInstace.uEntity.UserName);
		userAccount.setTextColor(Color.WHITE);
		userAccount.setTextSize(getFontSize(110));
		RelativeLayout.LayoutParams userAccountParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		userAccountParams.addRule(RelativeLayout.RIGHT_OF,userName.getId());
			userRelativeLayout.addView(userAccount,userAccountParams);
			userAccountParams.setMargins(0, dip2px(10), dip2px(10), 0);
		
		TextView productText=new TextView(getActivity());
		productText.setId(1759);
		productText.setText("商品：");
		productText.setTextColor(Color.WHITE);
		productText.setTextSize(getFontSize(110));
		RelativeLayout.LayoutParams productTextParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		productTextParams.addRule(RelativeLayout.RIGHT_OF,userAccount.getId());
			userRelativeLayout.addView(productText,productTextParams);
			productTextParams.setMargins(0, dip2px(10), 0, 0);
			
		productName=new TextView(getActivity());
		productName.setId(1760);
		// Same formula as the watcher: amount 6 from pEntity.Money gives "60" followed by MName.
		productName.setText((Integer.parseInt(moneyEdit.getText()+"")*10)+PayActionControl.pEntity.MName);
		productName.setTextColor(Color.WHITE);
		productName.setTextSize(getFontSize(110));
		RelativeLayout.LayoutParams productNameParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		productNameParams.addRule(RelativeLayout.RIGHT_OF,productText.getId());
		productNameParams.setMargins(0, dip2px(10), 0, 0);
		userRelativeLayout.addView(productName,productNameParams);
			
		
		final ImageView pullDownImg=new ImageView(getActivity());
		pullDownImg.setId(1403);
		pullDownImg.setBackgroundDrawable(getLogoDrawable("expand.png"));
		RelativeLayout.LayoutParams pullDownImgParams = new RelativeLayout.LayoutParams(
				dip2px(getScreenWidth()/80),
				dip2px(getScreenWidth()/80));
		pullDownImgParams.addRule(RelativeLayout.CENTER_HORIZONTAL,moneyRelativeLayout.getId());
		pullDownImgParams.topMargin=dip2px(25);
		pullDownImg.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				 if(flag)
				 {		
					 // Each tap flips the icon, the visibility of the user/product row and flag
					 // together, so the three stay in step.
					 pullDownImg.setBackgroundDrawable(getLogoDrawable("shouqi.png"));
					 userRelativeLayout.setVisibility(View.VISIBLE);
					 flag=false;
				}else
				{
					pullDownImg.setBackgroundDrawable(getLogoDrawable("expand.png"));
					userRelativeLayout.setVisibility(View.GONE);
					flag=true;
				}
			}
		});
		
		ImageView paymentIcon = new ImageView(getActivity());
		paymentIcon.setId(1404);
		paymentIcon.setPadding(0, dip2px(10), 0, 0);
		paymentIcon.setBackgroundDrawable(getLogoDrawable("baozhang.png"));
		RelativeLayout.LayoutParams paymentIconParams = new RelativeLayout.LayoutParams(
				dip2px(getScreenWidth()/60),
				dip2px(getScreenWidth()/60));
		// ALIGN_PARENT_RIGHT and CENTER_VERTICAL are yes/no rules; the non-zero id passed as
		// subject only turns them on.
		paymentIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				moneyRelativeLayout.getId());
		paymentIconParams.addRule(RelativeLayout.CENTER_VERTICAL,
				moneyRelativeLayout.getId());
		paymentIconParams.rightMargin = dip2px(10);

		LinearLayout infoLayout = new LinearLayout(getActivity());
		infoLayout.setId(1140);
		infoLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		infoParams.setMargins(dip2px(20), dip2px(0), dip2px(20), dip2px(0));
		// The balance rows sit directly under the amount box; both are children of caoHuaLayout,
		// so the rule resolves there.
		infoParams.addRule(RelativeLayout.BELOW, moneyRelativeLayout.getId());

		// 第一行信息
		LinearLayout greatUniversityLayout = new LinearLayout(getActivity());
		greatUniversityLayout.setId(1141);
		greatUniversityLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams infoRow1Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		infoLayout.addView(greatUniversityLayout, infoRow1Params);

		TextView gameBenefit = new TextView(getActivity());
		gameBenefit.setId(1142);
		gameBenefit.setText("您的尚玩币余额：");
		gameBenefit.setTextSize(getFontSize(120));
		gameBenefit.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams gameBenefitParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		greatUniversityLayout.addView(gameBenefit, gameBenefitParams);

		// Stays empty until the GetUserMoney reply fills it with YLMoney.
		caoHuaBalanceNum = new TextView(getActivity());
		caoHuaBalanceNum.setId(1143);
		caoHuaBalanceNum.setTextSize(getFontSize(120));
		caoHuaBalanceNum.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams benefitNumParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		greatUniversityLayout.addView(caoHuaBalanceNum, benefitNumParams);

		// 第二行信息
		LinearLayout accountBalanceLayout = new LinearLayout(getActivity());
		accountBalanceLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams infoRow2Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		infoRow2Params.setMargins(dip2px(0), dip2px(10), 0, 0);
		infoLayout.addView(accountBalanceLayout, infoRow2Params);

		TextView accountBalance = new TextView(getActivity());
		accountBalance.setText("您的账户余额：");
		accountBalance.setTextSize(getFontSize(120));
		accountBalance.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams accountBalanceParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		accountBalanceLayout.addView(accountBalance, accountBalanceParams);

		
		// Stays empty until the GetUserMoney reply fills it with UserMoney.
		UserBalanceNum = new TextView(getActivity());
		UserBalanceNum.setTextSize(getFontSize(120));
		UserBalanceNum.setTextColor(Color.WHITE);	
		LinearLayout.LayoutParams accountBalanceNumParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		accountBalanceLayout.addView(UserBalanceNum, accountBalanceNumParams);
		
		//第三行信息
		LinearLayout pay_benefitLayout = new LinearLayout(getActivity());
		pay_benefitLayout.setId(1146);
		pay_benefitLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams infoRow3Param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		infoRow3Param.setMargins(dip2px(0), dip2px(10), 0, 0);
		infoLayout.addView(pay_benefitLayout, infoRow3Param);

		TextView pay_benefit=new TextView(getActivity());
		pay_benefit.setId(1147);					
		pay_benefit.setText("您应支付:");
		pay_benefit.setTextSize(getFontSize(120));
		pay_benefit.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams pay_benefitParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		pay_benefitLayout.addView(pay_benefit, pay_benefitParams);
		
		payMoneyNum =new TextView(getActivity());
		payMoneyNum.setId(1148);			
		// Shows the starting amount; the watcher keeps it in step with moneyEdit after that.
		String payMoneyText=String.valueOf(PayActionControl.pEntity.Money+"元");		
		payMoneyNum.setText(payMoneyText);
		payMoneyNum.setTextSize(getFontSize(120));
		payMoneyNum.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams pay_benefitNumParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		pay_benefitNumParams.setMargins(dip2px(5), 0, dip2px(10), 0);
		pay_benefitLayout.addView(payMoneyNum, pay_benefitNumParams);
		
		// 立即支付按钮
		Button paySubmitBtn = new Button(getActivity());
		paySubmitBtn.setId(1108);
		paySubmitBtn.setText("立即支付");
		paySubmitBtn.setTextSize(getFontSize(100));
		paySubmitBtn.setTextColor(Color.parseColor("#ffffff"));
		paySubmitBtn.setBackgroundDrawable(getLogoDrawable("zhifu_btn.png"));

		RelativeLayout.LayoutParams paySubmitParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				getScreenHeight() / 12);
		paySubmitBtn.setPadding(0, 0, 0, 0);
		// ALIGN_PARENT_BOTTOM is a yes/no rule; the non-zero id of caoHuaLayout just turns it on,
		// pinning the button to the bottom.
		paySubmitParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, caoHuaLayout.getId());
		paySubmitParams.setMargins(dip2px(20), dip2px(20), dip2px(20),
				dip2px(10));
		paySubmitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The amount must not exceed the sum of both balances, e.g. balances 30 and 20
				// refuse an amount of 60 since 60 > 50; the request is not sent.
				if(Integer.parseInt(moneyEdit.getText()+"")>YLMoney+UserMoney){
					Toast.makeText(getActivity(), "亲,您的尚玩币或余额不足,不能进行此次支付!", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// The dialog blocks input while the request runs; both callbacks cancel it before
				// doing anything else.
				final Dialog progressDialog=ProgressDialog.show(getActivity(), "提示", "正在与服务器通信...");		
				
				PayActionControl.pEntity.PayType=7;
				PayActionControl.pEntity.Money=Integer.parseInt(moneyEdit.getText()+"");
				// PMoney is the amount times 10, the same figure shown in productName, e.g. 6
				// gives 60.
				PayActionControl.pEntity.PMoney = Integer.parseInt(moneyEdit.getText()+"")*10;
				PayHttpBiz.CHMoneyPay(PayActionControl.pEntity, new HttpDataCallBack() {
					
					@Override
					public void HttpSuccess(String backData) {
						progressDialog.cancel();
						// The reply is read as fields split on '|'; indexOf > 0 needs a '|' after
						// at least one character, and a first field parsing to a non-negative int
						// (-1 if it does not parse) means success, with the second field taken as
						// the order number.
						if (backData.indexOf('|') > 0) {
							String[] list = backData.split("\\|");
							if (ParseInt.ConvertInt(list[0], -1) >= 0) {
								CommonControl.MsgBoxShowFinish("成功", "支付成功，祝您游戏愉快!",
										getActivity());
								PayActionControl.pEntity.OrderNo = list[1];
								// The paid amount is subtracted from the user balance cached in
								// SDKInstace.uEntity, so other code reading it sees the lower
								// figure.
								SDKInstace.uEntity.Money-=PayActionControl.pEntity.Money;
								// The payment callback is optional; when none is set, the success
								// dialog is the only result.
								if (PayActionControl.callBack != null) {
									PayActionControl.callBack.PaySuccess(PayActionControl.pEntity);
								}
							} else {
								// On a negative or unparsable status the second field is shown as
								// the reason.
								CommonControl.MsgBoxShow("失败",
										"原因：" + list[1], getActivity());
							}
						} else {
							CommonControl.MsgBoxShow("失败",
									"原因：信息提交失败", getActivity());
						}
					}
					
					@Override
					public void HttpFail(int type) {
						progressDialog.cancel();
						CommonControl.ServerTranError(type, getActivity(), false);
					}
				});
			}
		});
		
		// The balance request is sent each time the view is built, and its reply may come after
		// the user has already tapped pay.
		PayHttpBiz.GetUserMoney(new HttpDataCallBack() {
			
			@Override
			public void HttpSuccess(String backData) {
				if (backData.indexOf('|') > 0) {
					String[] list = backData.split("\\|");
					if (ParseInt.ConvertInt(list[0], -1) >= 0) {
						// Reply fields are status|account balance|coin balance; the second and
						// third are parsed as floats into the shared static fields.
						UserMoney=Float.valueOf(list[1]);
						YLMoney=Float.valueOf(list[2]);
						System.out.println("账户余额："+UserMoney);
						System.out.println("尚玩币："+YLMoney);
						// %.0f rounds to a whole number for display, e.g. 12.6 shows as "13元",
						// while the unrounded values are kept for the pay check.
						caoHuaBalanceNum.setText(String.format("%.0f",YLMoney)+"元");	
						UserBalanceNum.setText(String.format("%.0f",UserMoney)+"元");
					} else {
						CommonControl.MsgBoxShow("失败",
								"原因：" + list[1], getActivity());
					}
				} else {
					CommonControl.MsgBoxShow("失败","原因：信息提交失败", getActivity());
				}
			}
			
			// A failed balance request shows nothing, so the balance labels stay empty and the
			// stored balances keep their earlier values.
			@Override
			public void HttpFail(int type) {
				
			}
		});
		
		// Children are positioned by id rules, so adding them after userRelativeLayout does not
		// change where they appear.
		moneyRelativeLayout.addView(moneyInputLayout, moneyInputParams);
		moneyRelativeLayout.addView(paymentIcon, paymentIconParams);	
				
		caoHuaLayout.addView(moneyRelativeLayout, moneyLayoutParams);
		caoHuaLayout.addView(infoLayout, infoParams);
		caoHuaLayout.addView(paySubmitBtn, paySubmitParams);

	
		// The outer LinearLayout is the root returned to the fragment host, with caoHuaLayout
		// filling it.
		caoHuaPayLayout.addView(caoHuaLayout, caoHuaPayParams);
		return caoHuaPayLayout;
	}
}
