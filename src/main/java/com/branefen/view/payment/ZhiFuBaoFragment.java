/*
 * Builds a payment screen entirely in code, with an amount field, the user's name, a product label
 * showing ten times the amount followed by a unit name, hint text and a pay button. The watcher,
 * the background tap and the button all read the shared PayActionControl.pEntity, and the button
 * also writes to it. Pressing the button submits the order to the server. With a valid order
 * number, it either fetches a URL and opens it in WebViewActivity, or fetches an order string and
 * passes it to the Alipay PayTask on a worker thread. The SDK result returns to the main thread
 * through mHandler, which then calls GetPayOrderResult.
 */
package com.branefen.view.payment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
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

import java.util.Map;

/**
 * Helpers such as dip2px, getFontSize, getLogoDrawable, getScreenWidth, getScreenHeight and
 * GetPayOrderResult are not declared here, so they come from PayBaseFragment or its ancestors.
 */
public class ZhiFuBaoFragment extends PayBaseFragment {

	RelativeLayout cardRelativeLayout;
	
		EditText edit;
		RelativeLayout moneyRelativeLayout;
		RelativeLayout bankLayout;
		TextView moneyText, payMoneyNum, moneyEdit,productName;
		Button nextBtn;
		TextView supportTextView;
		LinearLayout backCardLayout;
		AlertDialog dialog;
		boolean flag = true;
		/**
		 * MIN_MARK and MAX_MARK bound the amount in the field, inclusive, so valid values run from
		 * 1 to 50000.
		 */
		protected static final int MIN_MARK = 1;
		protected static final int MAX_MARK = 50000;
		protected Dialog mProgressDialog;
		 /**
		  * fragment创建方法
		  */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// merID only logs a metadata value, so skipping it below API 12 changes no state. The
		// guard matches the method's @TargetApi(12).
		if(Build.VERSION.SDK_INT>=12){
			merID();
		}

	}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			
			backCardLayout = new LinearLayout(getActivity());
			// Each view gets a fixed integer ID so that RelativeLayout rules such as BELOW and
			// RIGHT_OF can point at siblings by ID.
			backCardLayout.setId(1200);
		
			bankLayout = new RelativeLayout(getActivity());
			bankLayout.setId(1207);
			LayoutParams bankParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			bankLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {

					// Tapping the background recomputes the label from the current amount, for
					// example "30" becomes 300 followed by MName. Integer.parseInt needs the text
					// to be a whole number.
					productName.setText(Integer.parseInt(""+moneyEdit.getText())*10+PayActionControl.pEntity.MName);
				}
			});
			
			moneyRelativeLayout = new RelativeLayout(getActivity());
			moneyRelativeLayout.setId(1201);
			moneyRelativeLayout.setPadding(dip2px(5),dip2px(10), dip2px(0), dip2px(10));
			moneyRelativeLayout.setBackgroundDrawable(getLogoDrawable("zhifu_content_bg.png"));
			LayoutParams moneyParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			moneyParams.setMargins(dip2px(20), dip2px(10), dip2px(20), dip2px(20));
			//充值金额布局
			RelativeLayout LL = new RelativeLayout(getActivity());
			LL.setId(1105);
			LayoutParams LLParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			
	      
		    
	        moneyEdit = new TextView(getActivity());
	      
			moneyEdit.setId(1106);
			// The field starts with the order's Money. The product label below starts from PMoney
			// and only changes when the watcher or the tap updates it.
			moneyEdit.setText(""+PayActionControl.pEntity.Money);
			moneyEdit.setTextSize(getFontSize(100));
			moneyEdit.setTextColor(Color.parseColor("#f0831a"));
			// The same field can be read-only: the PayCenter.YN_input check further down switches
			// input off and removes the background.
			moneyEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			moneyEdit.setPadding(dip2px(0), dip2px(5), dip2px(0), dip2px(5));
			moneyEdit.setGravity(Gravity.CENTER);
			moneyEdit.addTextChangedListener(new TextWatcher() {
                     String str="";
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// A change starting at index 1 or later edits text that is already at
						// least one character long. For "60000" the value is above MAX_MARK, so
						// the text is reset to "50000". For "200" the label becomes 2000 followed
						// by MName. The return keeps such edits out of the checks below.
						if(start>=1){
							int num=Integer.parseInt(s.toString());
							if(num>MAX_MARK){
								 str = String.valueOf(MAX_MARK);
								moneyEdit.setText(str);
							}else if(num<MAX_MARK){
								 str = String.valueOf(MAX_MARK);
								productName.setText(Integer.parseInt(""+moneyEdit.getText())*10+PayActionControl.pEntity.MName);
							}else if(num<1){
								num = 1;
								moneyEdit.setText(num);
								productName.setText(10+PayActionControl.pEntity.MName);
							}
							return;
						}
						// Changes starting at index 0 land here, including the full replacements
						// made by setText. A parse failure leaves num at 0, so empty text falls
						// below MIN_MARK and is reset to "1".
						if(moneyEdit!=null&&!moneyEdit.equals("")){
							int num=0;
							try{
								num=Integer.parseInt(s.toString());
							}catch(NumberFormatException e){

							}
							if(num>MAX_MARK){
								productName.setText(MAX_MARK*10+PayActionControl.pEntity.MName);
								Toast.makeText(getActivity(), "充值不能超过"+MAX_MARK, Toast.LENGTH_SHORT).show();
								// This setText re-enters the watcher at index 0 with 50000. That
								// value passes both checks, so the recursion stops after one extra
								// call.
								moneyEdit.setText(MAX_MARK+"");
							}
							if(num<MIN_MARK){
								Toast.makeText(getActivity(), "充值不能小于"+MIN_MARK, Toast.LENGTH_SHORT).show();
								moneyEdit.setText(MIN_MARK+"");
								productName.setText(Integer.parseInt(""+moneyEdit.getText())*10+PayActionControl.pEntity.MName);
							}
						}
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start,int count, int after) {
						
					}
					   
						@Override
						public void afterTextChanged(Editable s) {
							
						}
					});
			LayoutParams moneyEditParams;
			// YN_input decides whether the amount can be typed. When it can, the field has a fixed
			// width of 80 dp; otherwise it shrinks to fit its text.
			if(PayCenter.YN_input){
				moneyEditParams = new LayoutParams(dip2px(80),LayoutParams.WRAP_CONTENT);
			}else{
				moneyEdit.setInputType(InputType.TYPE_NULL);
				moneyEdit.setBackgroundDrawable(null);
				moneyEditParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			}
			LL.addView(moneyEdit, moneyEditParams);
			
			moneyText = new TextView(getActivity());
			moneyText.setId(1202);
			moneyText.setText(" 元");
			moneyText.setTextSize(getFontSize(100));
			moneyText.setTextColor(Color.parseColor("#f0831a"));
			LayoutParams moneyParamss = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			moneyParamss.addRule(RelativeLayout.CENTER_VERTICAL,moneyRelativeLayout.getId());
			moneyParamss.addRule(RelativeLayout.RIGHT_OF, moneyEdit.getId());
			LL.addView(moneyText, moneyParamss);
			
			
			//用户名、商品的标题布局
			RelativeLayout textLayout = new RelativeLayout(getActivity());
			textLayout.setId(1756);
			LayoutParams textLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			textLayoutParams.addRule(RelativeLayout.BELOW,LL.getId());
			moneyRelativeLayout.addView(textLayout, textLayoutParams);
			//用户
			TextView userName = new TextView(getActivity());
			userName.setId(1757);
			userName.setTextColor(Color.WHITE);
			userName.setTextSize(getFontSize(110));
			userName.setText("用户：");
			LayoutParams userParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			textLayout.addView(userName,userParams);
			// The margins are set after addView but still take effect, because the view keeps this
			// same params object and layout has not run yet.
			userParams.setMargins(0, dip2px(10), 0, 0);
			//用户名
			TextView userNmae = new TextView(getActivity());
			userNmae.setId(1758);
			userNmae.setText(SDKInstace.uEntity.UserName);
			userNmae.setTextColor(Color.WHITE);
			userNmae.setTextSize(getFontSize(110));
			LayoutParams userNamame = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			userNamame.addRule(RelativeLayout.RIGHT_OF, userName.getId());
			textLayout.addView(userNmae, userNamame);
			
			userNamame.setMargins(0, dip2px(10), dip2px(10), 0);
			//商品
			TextView productNum = new TextView(getActivity());
			productNum.setId(1759);
			productNum.setText("商品：");
			productNum.setTextSize(getFontSize(110));
			productNum.setTextColor(Color.WHITE);
			LayoutParams productNumaParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			productNumaParams.addRule(RelativeLayout.RIGHT_OF,userNmae.getId());
			textLayout.addView(productNum, productNumaParams);
			productNumaParams.setMargins(0, dip2px(10), 0, 0);
			//商品数量
			
			 productName = new TextView(getActivity());
			 productName.setId(1760);
			 productName.setText(PayActionControl.pEntity.PMoney+PayActionControl.pEntity.MName);
			 productName.setTextColor(Color.WHITE);
			 productName.setTextSize(getFontSize(110));
			 LayoutParams productParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			 productParams.addRule(RelativeLayout.RIGHT_OF, productNum.getId());
			 productParams.setMargins(0, dip2px(10), 0, 0);
			 textLayout.addView(productName, productParams);
				
			 ImageView callBack = new ImageView(getActivity());
			callBack.setId(1304);
			
			callBack.setPadding(0, dip2px(10), 0, 0);
			callBack.setBackgroundDrawable(getLogoDrawable("baozhang.png"));//从logo图标中取baozhang.png图
			// The icon's side is a sixtieth of the screen width, treated as dp and then converted
			// to pixels.
			LayoutParams callBackParams = new LayoutParams(dip2px(getScreenWidth()/60),dip2px(getScreenWidth()/60));
			// The second argument of these boolean rules is an ID rather than RelativeLayout.TRUE.
			// It is nonzero, so the rule counts as set.
			callBackParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, moneyRelativeLayout.getId());
			callBackParams.addRule(RelativeLayout.CENTER_VERTICAL, moneyRelativeLayout.getId());
			callBackParams.rightMargin = dip2px(10);
			
			supportTextView = new TextView(getActivity());
			supportTextView.setId(1205);
			supportTextView.setText("使用支付宝银行卡付款，完成一次支付流程即可开通快捷支付。");
			supportTextView.setTextColor(Color.WHITE);
			supportTextView.setTextSize(getFontSize(120));
			LayoutParams shortCutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			shortCutParams.addRule(RelativeLayout.BELOW,moneyRelativeLayout.getId());
			shortCutParams.setMargins(dip2px(20), dip2px(0), dip2px(0), dip2px(0));
			//提示
			TextView tishiTextView = new TextView(getActivity());
			tishiTextView.setText("点击去支付宝支付---确认付款---请点击返回商户确认付款成功");
			tishiTextView.setTextColor(Color.WHITE);
			tishiTextView.setTextSize(getFontSize(120));
			LayoutParams tishiParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			tishiParams.addRule(RelativeLayout.BELOW,supportTextView.getId());
			tishiParams.setMargins(dip2px(20), dip2px(10), dip2px(0), dip2px(0));
			
			Button   buttona= new Button(getActivity());
			buttona.setId(1108);
			buttona.setText("去支付宝付款");
			buttona.setTextColor(Color.parseColor("#FFFFFF"));
			buttona.setTextSize(getFontSize(100));
			buttona.setBackgroundDrawable(getLogoDrawable("zhifu_btn.png"));
			// The button height is a twelfth of the screen height in pixels and is not converted
			// from dp.
			LayoutParams buttonaParams = new LayoutParams(LayoutParams.MATCH_PARENT,getScreenHeight()/12);
			buttonaParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,bankLayout.getId());
			buttona.setPadding(0,0,0,0);
			buttonaParams.setMargins(dip2px(20), dip2px(20), dip2px(20), dip2px(10));
			
			buttona.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// NEntity refers to the same object as pEntity, so these writes change the
					// shared order. PMoney is Money times ten, so an amount of 25 gives 250.
					final PayOrderModel NEntity=PayActionControl.pEntity;
					NEntity.PayType=1;
					NEntity.Money=Integer.parseInt(moneyEdit.getText()+"");
					NEntity.PMoney=Integer.parseInt(moneyEdit.getText()+"")*10;
					// Sends the order number, server number, pay type and both amounts. The reply
					// is handled in the callback below.
					UserHttpBiz.UserPayAction(NEntity.OutPayNo, NEntity.ServerNo, NEntity.PayType, NEntity.Money, NEntity.PMoney, new HttpDataCallBack(){
	                    
						@Override
						public void HttpSuccess(String result) {
							// The reply is expected as "code|orderNo". indexOf must be above 0, so
							// the separator needs at least one character before it. A code that
							// fails to parse becomes -1 and is treated as a failure.
							if (result.indexOf("|")>0) {
								String[] retArr=result.split("\\|");
								int ret=ParseInt.ConvertInt(retArr[0], -1);
								if (ret>=0) {
									String OrderNo=retArr[1];
									// Order numbers of three characters or fewer are ignored
									// without any message.
									if (OrderNo.length()>3) {
										NEntity.OrderNo=OrderNo;
										// A ZhifubaoPayType of "z1" picks the web flow. Null or
										// any other value picks the in-app SDK flow.
										if(PayActionControl.pEntity.ZhifubaoPayType != null && PayActionControl.pEntity.ZhifubaoPayType.equals("z1")){						
											// Requests a URL for this order with the channel
											// "alipay". A reply whose first part ends in "1" opens
											// the second part in WebViewActivity with request code
											// 1. Any exception while splitting or launching is
											// swallowed.
											SDKHttpBiz.GetParam(new HttpDataCallBack() {								
												@Override
												public void HttpSuccess(String result) {

													Log.i("test", "=====1111111111_result===z1==="+result);
														
														if (result != null && result.length()>0) {
															try {
																
																String[] ReturnInfo = result.split("\\|");
																	
																if (ReturnInfo[0].endsWith("1")) {
																	Log.i("test", "=====1111111111_result=222==z1==="+ReturnInfo[1]);
																	Intent intent = new Intent(ZhiFuBaoFragment.this.getActivity(),WebViewActivity.class);
																	Bundle bundle = new Bundle();								
																	bundle.putString("url", ReturnInfo[1]);
																	intent.putExtras(bundle);
																	startActivityForResult(intent,1);
																}
															} catch (Exception e) {
																	
															}	
												      }
													
													}

												@Override
												public void HttpFail(int errorCode) {
													
												}
											}, PayActionControl.pEntity.OrderNo,"alipay");
										}else{
										// The reply has the same "flag|data" shape. Here the
										// second part is the order string passed to PayTask.payV2.
										SDKHttpBiz.GetZhifubaoParam(new HttpDataCallBack() {
											
											@Override
											public void HttpSuccess(final String result) {
										
													Log.i("test", "=====1111111111_result===z2==="+result);
													
													if (result != null && result.length()>0) {
														try {
															String[] ReturnInfo = result.split("\\|");
															
															if (ReturnInfo[0].endsWith("1")) {
																Log.i("test", "=====1111111111_result=222==z2==="+ReturnInfo[1]);
																// payV2 blocks until the user finishes paying, so it
																// runs on a new thread. Its result map is posted to
																// mHandler so the follow-up runs on the handler's
																// thread.
																Runnable payRunnable = new Runnable() {
														            @Override
														            public void run() {
														                // 构造PayTask 对象
														                PayTask alipay = new PayTask(getActivity());
														                // 调用支付接口，获取支付结果
														                Map<String, String> result = alipay.payV2(ReturnInfo[1], true);
														                Log.i("msp", result.toString());
														                Message msg = new Message();
														                msg.what = SDK_PAY_FLAG;
														                msg.obj = result;
														                mHandler.sendMessage(msg);
														            }
														        };
														        Thread payThread = new Thread(payRunnable);
														        payThread.start();
																}
														} catch (Exception e) {
															
														}	
													}
									            
											}
											
											@Override
											public void HttpFail(int errorCode) {
										
											}
										} , PayActionControl.pEntity.OrderNo);
									}
								}
							}else{
								// A negative code shows the server's text from the second part in
								// a dialog.
								CommonControl.MsgBoxShow("操作失败", retArr[1], ZhiFuBaoFragment.this.getActivity());
							}
							}else{
								// A reply without a separator after its first character is
								// reported as an order submission error.
								CommonControl.MsgBoxShow("操作失败", "订单提交出现错误", ZhiFuBaoFragment.this.getActivity());
							}
						}
					
						@Override
						public void HttpFail(int errorCode) {
							// Transport failures are passed to CommonControl.ServerTranError with
							// the error code.
							CommonControl.ServerTranError(errorCode, ZhiFuBaoFragment.this.getActivity(), false);
						}
					});
				}
			});
			//第一栏数量textEdit
			moneyRelativeLayout.addView(LL, LLParams);
			//保障图标
			moneyRelativeLayout.addView(callBack, callBackParams);
			
			bankLayout.addView(moneyRelativeLayout, moneyParams);
			//第一栏提示
			bankLayout.addView(supportTextView, shortCutParams);
			//第二个提示
			bankLayout.addView(tishiTextView, tishiParams);
			
			bankLayout.addView(buttona, buttonaParams);
			backCardLayout.addView(bankLayout, bankParams);
			return backCardLayout;
		}
		/**
		 * SDK_PAY_FLAG tags messages from the pay thread so handleMessage can tell them apart.
		 */
		private static final int SDK_PAY_FLAG = 1;
		@SuppressLint("HandlerLeak")
		private Handler mHandler = new Handler() {
	        public void handleMessage(Message msg) {
	            switch (msg.what) {
	                case SDK_PAY_FLAG: {
	                    // PayResult wraps the map returned by payV2.
	                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
	                    /**
	                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
	                     */
	                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
	                    String resultStatus = payResult.getResultStatus();
	                    // 判断resultStatus 为9000则代表支付成功
	                    if (TextUtils.equals(resultStatus, "9000")) {
	                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。		
	                    	GetPayOrderResult(1);
	                    } else {
	                    	
	                    	GetPayOrderResult(1);
	                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
	                    }
	                    break;
	                }
	                default:
	                    break;
	            }
	        };
	    };
		@TargetApi(12)
		private void merID(){
			
			// Reads the application metadata of package "com.branefen" and logs XXP_MER_ID as an
			// int. Bundle.getInt gives 0 when the key is absent. If the package is not found, the
			// stack trace is printed and nothing else happens.
			PackageManager	pm=  this.getActivity().getPackageManager();
		Bundle metaData=null;
		try { 
		ApplicationInfo appInfo = pm.getApplicationInfo("com.branefen", 
		PackageManager.GET_META_DATA); 
		  
		 metaData = appInfo.metaData; 
		if(metaData!=null){

			Log.i("test", "======merID========="+String.valueOf(metaData.getInt("XXP_MER_ID")));
		 }
		 } catch (NameNotFoundException e) { 
		 e.printStackTrace(); 
		 } 
		  
		}
		
		/**
		 * Receives the return from WebViewActivity, launched with request code 1. Only resultCode
		 * is logged, and data may be null, so it is checked before use.
		 */
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);

			Log.i("test", "=====onActivityResult==resultCode===="+resultCode);

			// 返回时可能没有Intent
			if(data!=null){
				data.getAction();
			}
		

		}

}
