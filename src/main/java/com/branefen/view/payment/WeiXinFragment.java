/*
 * Builds the WeChat top-up screen in code: an amount display with a yuan suffix, a user and
 * product summary, help text and a pay button. A TextWatcher keeps the amount within
 * MIN_MARK..MAX_MARK and keeps the product label at ten times that amount followed by
 * PayActionControl.pEntity.MName. The button writes the amount into the shared
 * PayActionControl.pEntity and submits it with UserHttpBiz.UserPayAction. Depending on
 * WeixinPayType, it then asks SDKHttpBiz.GetParam or GetWeixinWebUrl for a pay URL and opens it in
 * WebViewActivity. When that activity comes back with result code 0, onActivityResult goes through
 * mHandler to close the progress dialog and call GetPayOrderResult(1).
 */
package com.branefen.view.payment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.biz.control.CommonControl;
import com.branefen.biz.control.PayActionControl;
import com.branefen.biz.http.SDKHttpBiz;
import com.branefen.biz.http.UserHttpBiz;
import com.branefen.callback.HttpDataCallBack;
import com.branefen.core.ParseInt;
import com.branefen.core.SDKInstace;
import com.branefen.entity.PayOrderModel;
import com.branefen.view.base.PayBaseFragment;
import com.branefen.webview.WebViewActivity;

public class WeiXinFragment extends PayBaseFragment {

	RelativeLayout cardRelativeLayout;

	LinearLayout backCardLayout;

	RelativeLayout moneyRelativeLayout;

	RelativeLayout bankLayout;
	/** EditText 充值金额 */
	TextView moneyEdit;
	/** 支持说明 */
	TextView supportTextView;
	TextView moneyText;
	Button nextBtn;

	TextView productName;
	TextView payMoneyNum;
	boolean flag = true;
	AlertDialog dialog;
	EditText edit;

	/**
	 * Assigned only after the URL request is issued, and dismissed by that request's callbacks or
	 * by mHandler, so every dismiss call depends on this field already being set.
	 */
	protected Dialog mProgressDialog;

	/** 充值最大金额 */
	protected static final int MAX_MARK = 50000;

	/** 充值最小金额 */
	protected static final int MIN_MARK = 1;

	/**
	 * Message codes handled by mHandler: send_msg_code shows the not-installed toast,
	 * send_msg_code2 closes the progress dialog after WebViewActivity returns.
	 */
	private static final int send_msg_code = 0x101;

	private static final int send_msg_code2 = 0x102;

	/**
	 * Created without an explicit Looper, so it binds to the looper of the thread that constructs
	 * the fragment; both cases expect mProgressDialog to be assigned already.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case send_msg_code:
				mProgressDialog.dismiss();
				Toast.makeText(getActivity(), "没有安装微信！", Toast.LENGTH_LONG)
						.show();
				break;
			case send_msg_code2:
				mProgressDialog.dismiss();
				GetPayOrderResult(1);
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Root of the returned view tree; bankLayout is added to it at the end of this method.
		backCardLayout = new LinearLayout(getActivity());
		// Views get fixed ids so that RelativeLayout rules such as BELOW and RIGHT_OF can point at
		// them; the ids must differ within one RelativeLayout for those rules to resolve.
		backCardLayout.setId(1200);

		bankLayout = new RelativeLayout(getActivity());
		bankLayout.setId(1207);

		RelativeLayout.LayoutParams bankLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// Tapping anywhere on the panel recomputes the product label from the shown amount, e.g.
		// "25" gives 250 followed by MName.
		bankLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				productName.setText(Integer.parseInt(moneyEdit.getText() + "")
						* 10
						+ PayActionControl.pEntity.MName);
			}
		});
		/** 金额 背景框的 layout */
		moneyRelativeLayout = new RelativeLayout(getActivity());
		moneyRelativeLayout.setId(1201);
		moneyRelativeLayout.setPadding(dip2px(5), dip2px(10), dip2px(0),
				dip2px(10));
		moneyRelativeLayout
				.setBackgroundDrawable(getLogoDrawable("zhifu_content_bg.png"));

		RelativeLayout.LayoutParams llParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		llParams.setMargins(dip2px(20), dip2px(10), dip2px(20), dip2px(20));

		// 先要把edit ,text text放入relativelayout
		RelativeLayout relativeLayout = new RelativeLayout(getActivity());
		relativeLayout.setId(1105);

		RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// Declared as a TextView; whether it takes typed input is set further down from
		// PayCenter.YN_input.
		moneyEdit = new TextView(getActivity());
		moneyEdit.setId(1106);
		// The text is set before the watcher is attached, so the initial amount is neither clamped
		// nor checked.
		moneyEdit.setText(PayActionControl.pEntity.Money + "");
		moneyEdit.setTextSize(getFontSize(100));
		moneyEdit.setTextColor(Color.parseColor("#f0831a"));
		moneyEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		moneyEdit.setPadding(dip2px(0), dip2px(5), dip2px(0), dip2px(5));
		moneyEdit.setGravity(Gravity.CENTER);

		// The watcher clamps the amount and recomputes the label. A setText call made from inside
		// onTextChanged re-enters this watcher with start 0 and the clamped value, which is then
		// in range and changes nothing more.
		moneyEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// start >= 1 means the edit happened after the first character, e.g. typing a
				// second digit; edits at position 0, including a whole-text replacement by
				// setText, take the else branch.
				if (start >= 1) {
					// 获取输入的数
					int editNo = Integer.parseInt(s.toString());
					// 如果输入的数大于最大金额
					if (editNo > MAX_MARK) {

						// 数字键盘的最大值
						String keyNo = String.valueOf(MAX_MARK);
						// Example: typing "60000" sets the text to "50000" and the label to 500000
						// followed by MName.
						moneyEdit.setText(keyNo);
						productName.setText(MAX_MARK * 10 + PayActionControl.pEntity.MName);

					} else if (editNo <= MAX_MARK && editNo >= MIN_MARK) {
						String keyNo = String.valueOf(MAX_MARK);
						// In range, e.g. "25", the label shows 250 followed by MName.
						productName
								.setText(Integer
										.parseInt(moneyEdit.getText() + "")
										* 10
										+ PayActionControl.pEntity.MName);
					} else if (editNo < MIN_MARK) {
						// Example: "00" parses to 0, so the text resets to "1" and the label to
						// "10" followed by MName, matching 1 × 10.
						moneyEdit.setText(String.valueOf(MIN_MARK));
						productName
								.setText("10"
										+ PayActionControl.pEntity.MName);
					}

				} else {
					if (moneyEdit != null && !moneyEdit.equals("")) {

						// An unparsable value leaves money at 0, which the below-minimum check
						// then turns into "1" with a toast.
						int money = 0;

						try {
							// 当输入两次少于最小金额的时候，如果再删除，就会报一个异常
							money = Integer.parseInt(s.toString());
						} catch (NumberFormatException e) {

						}

						// Unlike the start >= 1 branch, this path shows a toast with the limit
						// before clamping.
						if (money > MAX_MARK) {
							productName
									.setText(MAX_MARK
											* 10
											+ PayActionControl.pEntity.MName);
							Toast.makeText(getActivity(),
									"充值不能超过" + MAX_MARK, Toast.LENGTH_SHORT)
									.show();
							// 超过不能输入的钱数，给出提示
							moneyEdit.setText(String.valueOf(MAX_MARK));
						}
						// Example: clearing the field gives money 0, so a toast names the minimum,
						// the text becomes "1" and the label is recomputed from it as 10 followed
						// by MName.
						if (money < MIN_MARK) {
							Toast.makeText(getActivity(), "充值不能小于" + MIN_MARK,
									Toast.LENGTH_SHORT).show();
							moneyEdit.setText(String.valueOf(MIN_MARK));
							productName
									.setText(Integer
											.parseInt(moneyEdit.getText() + "")
											* 10
											+ PayActionControl.pEntity.MName);
						}
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		RelativeLayout.LayoutParams editParams;
		// With amount input off, the field gets no input type and no background and just wraps the
		// number; otherwise it gets a fixed box 80 wide, passed through dip2px.
		if (!PayCenter.YN_input) {
			moneyEdit.setInputType(InputType.TYPE_NULL);
			moneyEdit.setBackgroundDrawable(null);
			editParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		} else {
			editParams = new RelativeLayout.LayoutParams(dip2px(80),
					LayoutParams.WRAP_CONTENT);
		}

		relativeLayout.addView(moneyEdit, editParams);

		moneyText = new TextView(getActivity());
		moneyText.setId(1202);

		moneyText.setText(" 元");
		moneyText.setTextSize(getFontSize(100));
		moneyText.setTextColor(Color.parseColor("#f0831a"));

		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.CENTER_VERTICAL,
				moneyRelativeLayout.getId());
		textParams.addRule(RelativeLayout.RIGHT_OF, moneyEdit.getId());
		relativeLayout.addView(moneyText, textParams);

		// Second row, placed BELOW the amount row, holds "用户：", the user name, "商品：" and the
		// product label, each RIGHT_OF the view before it.
		RelativeLayout relativeLayout2 = new RelativeLayout(getActivity());
		relativeLayout2.setId(1756);

		// 微信，支付宝，元宝购买商品名称金额 显示 layout 的设置

		RelativeLayout.LayoutParams relativeParams2 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeParams2.addRule(RelativeLayout.BELOW,
				relativeLayout.getId());
		moneyRelativeLayout.addView(relativeLayout2, relativeParams2);

		TextView moneyTip = new TextView(getActivity());
		moneyTip.setId(1757);
		moneyTip.setTextColor(Color.WHITE);
		moneyTip.setTextSize(getFontSize(110));
		moneyTip.setText("用户：");

		RelativeLayout.LayoutParams relativeTipParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeLayout2.addView(moneyTip, relativeTipParams);

		// Margins set after addView still apply because the child keeps this same LayoutParams
		// object until layout.
		relativeTipParams.setMargins(0, dip2px(10), 0, 0);
		// 姓名
		TextView userName = new TextView(getActivity());
		userName.setId(1758);

		userName.setText(SDKInstace.uEntity.UserName);
		userName.setTextColor(Color.WHITE);
		userName.setTextSize(getFontSize(110));

		RelativeLayout.LayoutParams relativeParams22 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeParams22.addRule(RelativeLayout.RIGHT_OF, moneyTip.getId());
		relativeLayout2.addView(userName, relativeParams22);
		relativeParams22.setMargins(0, dip2px(10), dip2px(10), 0);

		TextView productTip = new TextView(getActivity());
		productTip.setId(1759);

		productTip.setText("商品：");
		productTip.setTextSize(getFontSize(110));
		productTip.setTextColor(Color.WHITE);

		RelativeLayout.LayoutParams relativeParams3 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeParams3.addRule(RelativeLayout.RIGHT_OF, userName.getId());
		relativeLayout2.addView(productTip, relativeParams3);
		relativeParams3.setMargins(0, dip2px(10), 0, 0);

		productName = new TextView(getActivity());
		productName.setId(1760);
		// The initial label joins pEntity.PMoney and MName as a string, e.g. PMoney 300 gives
		// "300" followed by MName; later updates use the amount × 10 instead.
		productName.setText(PayActionControl.pEntity.PMoney
				+ PayActionControl.pEntity.MName);

		productName.setTextColor(Color.WHITE);
		productName.setTextSize(getFontSize(110));
		RelativeLayout.LayoutParams relativeParams4 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeParams4.addRule(RelativeLayout.RIGHT_OF, productTip.getId());
		relativeParams4.setMargins(0, dip2px(10), 0, 0);
		relativeLayout2.addView(productName, relativeParams4);

		// 保证的图标的 Layout
		ImageView cardPng = new ImageView(getActivity());
		cardPng.setId(1304);
		cardPng.setPadding(0, dip2px(10), 0, 0);
		cardPng.setBackgroundDrawable(getLogoDrawable("baozhang.png"));

		// The icon side is screen width / 60 passed to dip2px, e.g. a 1080-wide screen gives
		// dip2px(18).
		RelativeLayout.LayoutParams relativeParams5 = new RelativeLayout.LayoutParams(
				dip2px(getScreenWidth() / 60),
				dip2px(getScreenWidth() / 60));
		relativeParams5
				.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, moneyRelativeLayout.getId());
		relativeParams5.addRule(RelativeLayout.CENTER_VERTICAL,
				moneyRelativeLayout.getId());

		relativeParams5.rightMargin = dip2px(10);

		// relativeLayout is added here, after relativeLayout2 already names its id in a BELOW
		// rule; RelativeLayout resolves rules by id at measure time, so the order of insertion
		// does not matter.
		moneyRelativeLayout.addView(relativeLayout, relativeLayoutParams);
		moneyRelativeLayout.addView(cardPng, relativeParams5);

		bankLayout.addView(moneyRelativeLayout, llParams);

		// 支持说明
		supportTextView = new TextView(getActivity());
		supportTextView.setId(1205);
		supportTextView.setText("使用微信银行卡付款，完成一次支付流程即可开通快捷支付。");
		supportTextView.setTextColor(Color.WHITE);
		supportTextView.setTextSize(getFontSize(120));

		RelativeLayout.LayoutParams supportParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		supportParams.addRule(RelativeLayout.BELOW,
				moneyRelativeLayout.getId());
		supportParams.setMargins(dip2px(20), dip2px(0), dip2px(0), dip2px(0));

		TextView text = new TextView(getActivity());
		text.setText("点击去微信支付---确认付款---请点击返回商户确认付款成功");
		text.setTextColor(Color.WHITE);
		text.setTextSize(getFontSize(120));
		RelativeLayout.LayoutParams supportParams2 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		supportParams2.addRule(RelativeLayout.BELOW, supportTextView.getId());
		supportParams2
				.setMargins(dip2px(20), dip2px(10), dip2px(0), dip2px(0));

		bankLayout.addView(supportTextView, supportParams);
		bankLayout.addView(text, supportParams2);

		nextBtn = new Button(getActivity());
		nextBtn.setId(1108);
		nextBtn.setText("去微信付款");
		nextBtn.setTextColor(Color.parseColor("#FFFFFF"));
		nextBtn.setTextSize(getFontSize(100));
		nextBtn.setBackgroundDrawable(getLogoDrawable("zhifu_btn.png"));
		// Button height is a twelfth of the screen height, e.g. 160 px on a 1920 px screen, and
		// the button is pinned to the bottom of bankLayout.
		RelativeLayout.LayoutParams nextParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, getScreenHeight() / 12);

		nextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				bankLayout.getId());
		nextBtn.setPadding(0, 0, 0, 0);
		nextParams.setMargins(dip2px(20), dip2px(20), dip2px(20), dip2px(10));
		nextBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// pEntity refers to the same object as PayActionControl.pEntity, so the
				// assignments below are what the request sends.
				PayOrderModel pEntity = PayActionControl.pEntity;
				PayActionControl.pEntity.PayType = 19;
				PayActionControl.pEntity.Money = Integer.parseInt(moneyEdit
						.getText() + "");
				// Example: an amount of "30" stores Money 30 and PMoney 300.
				PayActionControl.pEntity.PMoney = Integer.parseInt(moneyEdit
						.getText() + "") * 10;

				UserHttpBiz.UserPayAction(pEntity.OutPayNo, pEntity.ServerNo,
						pEntity.PayType, pEntity.Money, pEntity.PMoney,
						new HttpDataCallBack() {

							@Override
							public void HttpSuccess(String result) {

								// A usable reply has the form "code|orderNo" with the pipe after
								// at least one character; a reply with no pipe, or one that starts
								// with a pipe, shows the generic error.
								if (result.indexOf("|") > 0) {

									String[] vals = result.split("\\|");
									// ConvertInt gets -1 as its fallback argument; any code of 0
									// or more counts as accepted, and a negative one shows vals[1]
									// as the error.
									int ret = ParseInt.ConvertInt(vals[0], -1);
									if (ret >= 0) {
										String oNo = vals[1];
										// An order number of three characters or fewer leads to
										// nothing further: no URL request, no progress dialog and
										// no message.
										if (oNo.length() > 3) {
											PayActionControl.pEntity.OrderNo = oNo;
											// WeixinPayType "w1" fetches the pay URL through
											// GetParam with the order number and "wx"; any other
											// value, null included, uses GetWeixinWebUrl with
											// "AND_WAP" and a return address.
											if (PayActionControl.pEntity.WeixinPayType != null && PayActionControl.pEntity.WeixinPayType.equals("w1")) {
												SDKHttpBiz.GetParam(
														new HttpDataCallBack() {
															public void HttpSuccess(
																	String result) {
																Log.i("test",
																		"=====1111111111_result===w1==="
																				+ result);
																if (result != null
																		&& result
																				.length() > 0) {
																	try {
																		// The reply is "status|url"; a status ending in "1"
																		// opens the url in WebViewActivity under the "url"
																		// extra with request code 1, and the progress dialog
																		// stays up while that page is open.
																		String[] vals = result
																				.split("\\|");
																		// Any other status closes the dialog and shows
																		// vals[1], or the raw reply when there is no second
																		// part.
																		if (vals[0]
																				.endsWith("1")) {
																			Log.i("test",
																					"=====1111111111_result=222==w1==="
																							+ vals[1]);
																			Intent intent = new Intent(
																					getActivity(),
																					WebViewActivity.class);
																			Bundle bundle = new Bundle();

																			bundle.putString(
																					"url",
																					vals[1]);
																			intent.putExtras(bundle);
																			startActivityForResult(
																					intent,
																					1);
																		} else {
																			mProgressDialog.dismiss();
																			CommonControl.MsgBoxShow("操作失败",
																					vals.length > 1 ? vals[1] : result, getActivity());
																		}
																	} catch (Exception e) {
																		// Any exception while handling the reply, e.g. a
																		// status ending in "1" with no url part, closes the
																		// dialog and shows the generic order error.
																		mProgressDialog.dismiss();
																		CommonControl.MsgBoxShow("操作失败",
																				"订单提交出现错误", getActivity());
																	}
																}
															}

															public void HttpFail(
																	int errorCode) {
																// A network or server failure closes the dialog and
																// passes the code to CommonControl.ServerTranError.
																mProgressDialog.dismiss();
																CommonControl.ServerTranError(errorCode,
																		getActivity(), false);
															}
														},
														PayActionControl.pEntity.OrderNo,
														"wx");
											}else {

												// Handles the reply the same way as the GetParam
												// branch above; only the request and its arguments
												// differ.
												SDKHttpBiz.GetWeixinWebUrl(
														new HttpDataCallBack() {
															public void HttpSuccess(
																	String result) {
																Log.i("test",
																		"=====1111111111_result==w2===="
																				+ result);
																if (result != null
																		&& result
																				.length() > 0) {
																	try {
																		String[] vals = result
																				.split("\\|");
																		if (vals[0]
																				.endsWith("1")) {
																			Log.i("test",
																					"=====1111111111_result=222==w2==="
																							+ vals[1]);
																			Intent intent = new Intent(
																					getActivity(),
																					WebViewActivity.class);
																			Bundle bundle = new Bundle();

																			bundle.putString(
																					"url",
																					vals[1]);
																			intent.putExtras(bundle);
																			startActivityForResult(
																					intent,
																					1);
																		} else {
																			mProgressDialog.dismiss();
																			CommonControl.MsgBoxShow("操作失败",
																					vals.length > 1 ? vals[1] : result, getActivity());
																		}
																	} catch (Exception e) {
																		mProgressDialog.dismiss();
																		CommonControl.MsgBoxShow("操作失败",
																				"订单提交出现错误", getActivity());
																	}
																}
															}

															public void HttpFail(
																	int errorCode) {
																mProgressDialog.dismiss();
																CommonControl.ServerTranError(errorCode,
																		getActivity(), false);
															}
														},
														PayActionControl.pEntity.OrderNo,
														"AND_WAP",
														"http://www.paysite.example");
											}
											// The dialog is cancelable and has no cancel listener,
											// so a user cancel only hides it.
											mProgressDialog = ProgressDialog
													.show(getActivity(), "",
															"加载中...", false, true,
															null);
											
										}
									} else {
										// A negative code means vals[1] carries the server's
										// message.
										CommonControl.MsgBoxShow("操作失败",
												vals[1], getActivity());
									}
								} else {
									CommonControl
											.MsgBoxShow("操作失败", "订单提交出现错误",
													getActivity());
								}
							}

							@Override
							public void HttpFail(int errorCode) {
								// The first request never shows a progress dialog, so a failure
								// here only calls ServerTranError.
								CommonControl.ServerTranError(errorCode,
										getActivity(), false);
							}
						});
			}
		});

		bankLayout.addView(nextBtn, nextParams);

		backCardLayout.addView(bankLayout, bankLayoutParams);

		return backCardLayout;
	}

	/**
	 * resultCode 0 equals Activity.RESULT_CANCELED, the result an activity reports when it
	 * finishes without setting one; other codes are ignored, whatever the requestCode.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("test", "=====onActivityResult==resultCode===="+resultCode);
		if (resultCode == 0) {
			// Routed through mHandler, which dismisses mProgressDialog and calls
			// GetPayOrderResult(1).
			mHandler.sendEmptyMessage(send_msg_code2);
		}
	}
}
