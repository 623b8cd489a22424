/*
 * Shared base for payment fragments. It provides input validators that report the first bad field
 * as a code, drawable and screen-size helpers for building views in code, and an SMS-code dialog
 * that submits the code and then polls for the order result. ShowSMSFrame starts a resend
 * countdown (InitSendSMS feeding WaitHandler). A successful submit calls GetPayOrderResult, whose
 * Timer feeds TranHandler until a final status arrives or the tick budget runs out. Both flows
 * share progressDialog and read order data from static PayActionControl entities.
 */
package com.branefen.view.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.branefen.view.payment.CHMoneyFragment;
import com.branefen.view.payment.PayCenter;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Most helpers go through getActivity() or getResources(), so they need the fragment attached to
 * an activity.
 */
public class PayBaseFragment extends Fragment
{
	//手机号码验证
	public boolean checkString(String string){
        // matches() must cover the whole string, so no other characters may come before or after
        // the number; under the first alternative this is a 1 followed by ten more digits.
        Pattern p=Pattern.compile("^(1[0-9][0-9]|147|15[0|1|2|3|5|6|7|8|9]|18[0|1|2|6|7|8|9])\\d{8}$");
		Matcher m=p.matcher(string);
		return m.matches();	
	}
	
	//身份证验证(支持15，18位身份证)
	public boolean checkIdCard(String idcard){
		// Accepts 15 digits, 18 digits, or 17 digits followed by X or x.
		Pattern p = Pattern.compile("^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$");
        Matcher m = p.matcher(idcard);  
        return m.matches();
	}
	
	//银行卡验证
	public boolean checkBankCard(String bankCode){
		// Only the digit count is checked, 16 to 19; there is no checksum.
		Pattern p = Pattern.compile("[0-9]{16,19}");
		Matcher m = p.matcher(bankCode);
		return m.matches();
	}
	
	//校验码验证
	public boolean checkJiaoyan(String jiaoyanCode){
		Pattern p = Pattern.compile("[0-9]{3}");
		Matcher m = p.matcher(jiaoyanCode);
		return m.matches();
	}
	
	//时间验证
	public boolean checkTime(String timeCode){
		Pattern p = Pattern.compile("[0-9]{4}");
		Matcher m = p.matcher(timeCode);
		return m.matches();
	}
	
	//验证码验证
	public boolean checkValidate(String codeNum){
		Pattern p = Pattern.compile("[0-9]{6}");
		Matcher m = p.matcher(codeNum);
		return m.matches();
	}
	
	//验证中文姓名(2到4个中文)
	public boolean checkChinese(String chinese){
		// Each character must fall in the CJK ideograph range U+4E00 to U+9FA5, so a 2-character
		// name passes and a 5-character name or one with a space fails.
		Pattern p = Pattern.compile("(([\u4e00-\u9fa5]{2,4}))");
		Matcher m = p.matcher(chinese);
		return m.matches();
	}
	
	//储蓄卡验证
	public String matchBankCard(String CardNum){
		// Returns "isnull" for null or empty input, "error" when the number is not 16 to 19
		// digits, and otherwise "ok".
		String key ="";
		if(CardNum==null || CardNum.equals("")){
			key="isnull";
		}else if((CardNum==null&&CardNum.equals(""))||!checkBankCard(CardNum) ){            
			key="error";        
		}else{          
			key="ok";     
		}  
		return key;
	}
	
	//银行卡其它信息验证
	public int matchInfo(String phone,String realName,String idCard){
		// Codes: 0 all valid, 1/2 name empty/invalid, 3/4 ID empty/invalid, 5/6 phone
		// empty/invalid. Fields are checked in that order, and only the first failure is reported;
		// a valid name with idCard "" gives 3 and never looks at the phone.
		int key=0;
			//验证持卡人姓名
			if(realName==null || realName.equals("")){
				key=1;
			}
			else if(realName==null && realName.equals("")){
				key=2;
			}else if(!checkChinese(realName)){
				key=2;
			}
			else{
				//验证身份证号码
				if(idCard==null || idCard.equals("")){
					key=3;
				}
				else if(idCard==null && idCard.equals("")){
					key=4;
				}else if(!checkIdCard(idCard)){
					key=4;
				}else{
					//验证手机号码
					if(phone==null || phone.equals("")){
						key=5;
					}else if(phone==null && phone.equals("")){
						key=6;
					}else if(!checkString(phone)){
						key=6;
					}
				}
			}
		return key;
	}
	
	//信用卡信息验证
	public int matchXingYong(String phone, String validDate, String cvv){
		// Same pattern as matchInfo, checked in the order phone (1/2), validDate as exactly 4
		// digits (3/4), cvv as exactly 3 digits (5/6); 0 means all passed.
		int key=0;
		if(phone==null || phone.equals("")){
			key=1;
		}
		else if(phone==null && phone.equals("")){
			key=2;
		}else if(!checkString(phone)){
			key=2;
		}else if(validDate==null || validDate.equals("")){
			key=3;
		}
		else if(validDate==null && validDate.equals("")){
			key=4;
		}else if(!checkTime(validDate)){
			key=4;
		}else if(cvv==null || cvv.equals("")){
			key=5;
		}		else if(cvv==null&&cvv.equals("")){
			key=6;
		}else if(!checkJiaoyan(cvv)){
			key=6;
		}
		return key;
	}
	
	//从assets读取图片
	protected BitmapDrawable getLogoDrawable(String pic)
	{
		// Images are read from the GAMESDK/Images/ folder in the APK assets.
		AssetManager mngr = getActivity().getAssets();
		InputStream inStr = null;
		Bitmap mp = null;
		try
		{
			inStr = mngr.open("GAMESDK/Images/" + pic);
			// On an IOException mp stays null and a BitmapDrawable with no bitmap is still
			// returned, so callers never get null.
			mp = BitmapFactory.decodeStream(inStr);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			// The stream is closed in finally so it is released whether decoding succeeded or not.
			try
			{
				if (inStr != null)
					inStr.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return new BitmapDrawable(mp);
	}
	
	//输入框背景
	protected GradientDrawable getInputDrawable()
	{
		// Light fill with a 1-pixel border, used behind input fields.
		int strokeColor=Color.parseColor("#cbcbcb");//边框颜色 
		int fillColor = Color.parseColor("#f1f1f1");//内部填充颜色 
		GradientDrawable gd = new GradientDrawable();//创建drawable 
		gd.setColor(fillColor); 
		gd.setStroke(1, strokeColor);
		return gd;
	}
	
	//输入框背景(白色)
	protected GradientDrawable getInputDrawable2()
	{
		// Same as getInputDrawable but with a white fill.
		int strokeColor=Color.parseColor("#cbcbcb");//边框颜色 
		int fillColor = Color.parseColor("#ffffff");//内部填充颜色 
		GradientDrawable gd = new GradientDrawable();//创建drawable 
		gd.setColor(fillColor); 
		gd.setStroke(1, strokeColor);
		return gd;
	}
	
	//设置按钮样式
	protected void setOnclick(Button button)
	{
		 //设置监听器;  
		button.setOnTouchListener(new View.OnTouchListener() { 
		  //手指触屏
          @Override  
          public boolean onTouch(View v,MotionEvent event) {   
                  // Swaps the background to the pressed shade on ACTION_DOWN and back to the
                  // normal shade on ACTION_UP.
                  if(event.getAction()==MotionEvent.ACTION_UP){	//抬起时恢复颜色
                      v. setBackgroundColor(Color.parseColor("#3baa24"));   
                  }else if(event.getAction()==MotionEvent.ACTION_DOWN){		//点击中的事件   
                     v. setBackgroundColor(Color.parseColor("#63b422")); 
                  } 
                  v.invalidate();
                  // Returning false leaves the event unconsumed, so the button's normal click
                  // handling still runs.
                  return false;
          }  
	}); 
	}
	
	protected int getScreenWidth()
	{
		WindowManager wm = this.getActivity().getWindowManager();  
		return wm.getDefaultDisplay().getWidth();
	}
	
	protected int getFontSize(int bit)
	{
		// Integer division, so the size is floored: 1080/40 = 27, 1080/60 = 18. A bit of 0 throws
		// ArithmeticException.
		return getScreenWidth()/bit;
	}
	
	protected int getLogoFontSize()
	{
		// On a 1080-pixel width this gives 33, because the .75 is dropped.
		return getScreenWidth()/32;
	}
	
	protected int getScreenHeight()
	{
		DisplayMetrics dm = new DisplayMetrics();
		this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Reads metrics into a fresh DisplayMetrics on each call; nothing is cached.
		return dm.heightPixels;
	}

	protected int getMetricsWidth()
	{
		DisplayMetrics dm = new DisplayMetrics();
		this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
	
	  public int dip2px( float dpValue) {
		     final float scale = this.getResources().getDisplayMetrics().density;
		     // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 gives 27.5
		     // + 0.5 = 28.
		     return (int) (dpValue * scale + 0.5f);
		 } 
	  
	  //按钮背景
	  protected GradientDrawable getButtonBg(String bgColor,boolean isCorner,int rad)
	  {
		  int fillColor=0;
		  GradientDrawable gd;
		  if(isCorner)
		  {
			  // Color.parseColor throws IllegalArgumentException for a string it cannot parse, in
			  // either branch.
			  fillColor = Color.parseColor(bgColor);//内部填充颜色
			  gd = new GradientDrawable();//创建drawable 
			  gd.setColor(fillColor); 
			  // rad is in dp and is converted to pixels, so 8 becomes 16 px at density 2.
			  gd.setCornerRadius(dip2px(rad));
		  }
		  else{
			  fillColor = Color.parseColor(bgColor);//内部填充颜色 
			  gd = new GradientDrawable();//创建drawable 
			  gd.setColor(fillColor); 
		  }
		  
		  return gd;
	  }
	  
	  
	protected Button checkBtn;
	/**
	 * One tick every 2 seconds, so 60 ticks give about two minutes before the timeout dialog.
	 */
	protected int TranTimes = 60;//获取结果次数
	protected int WaitTimes = 60;//验证码重发倒计时(秒)
	private EditText checkNumEdit;
	private Timer TranTimer;
	private Timer waitTimer;
	private Dialog progressDialog;
	protected AlertDialog dialog;
	/**
	 * True while a result request is in flight; ticks that arrive meanwhile skip polling.
	 */
	private Boolean isTraning = false;//是否正在获取结果
	/**
	 * 1 closes the payment after success; 2 shows the wallet top-up text; any other value shows
	 * the plain success text and moves to the wallet screen.
	 */
	private int selectType;
	
	protected void GetPayOrderResult(int _type)//获取支付结果
	{
		Log.i("test", "--->>GetPayOrderResult");
		// These fields are reset on each call so a new poll starts with a full tick budget and no
		// request marked in flight.
		selectType = _type;
		TranTimer = new Timer();
		isTraning = false;
		TranTimes = 60;
		progressDialog = ProgressDialog.show(this.getActivity(), "提示", "正在获取支付结果...");
		TranTimer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				// The first tick fires at once with 60 and counts down; the 61st tick sends 0 and
				// triggers the timeout branch.
				TranHandler.sendEmptyMessage(TranTimes--);
			}
		}, 0, 2000);
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the fragment, so the
	 * dialogs and network calls start there and not on the Timer thread.
	 */
	private Handler TranHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what <= 0)
			{
				TranTimer.cancel();
				progressDialog.cancel();
				AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
				dialog.setTitle("支付失败");
				dialog.setMessage("获取支付结果超时,请联系客服!");
				dialog.setPositiveButton("确定", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						getActivity().finish();
					}
				});
				dialog.show();
			}
			else
			{
				// Skips the tick if the previous GetPayResult call has not answered yet, so at
				// most one request is outstanding.
				if (!isTraning)
				{
					isTraning = true;
					Log.i("test", "--->>TranHandler");
					PayHttpBiz.GetPayResult(PayActionControl.pEntity.OrderNo,
							PayActionControl.pEntity.PayType, new HttpDataCallBack()
							{
								@Override
								public void HttpSuccess(String _result)
								{
									Log.i("test", "--->>TranHandler _result=" + _result);
									// The reply is read as "status|message". A "|" at index 0, or
									// none at all, counts as no result. A negative status is
									// failure, 0 is success, and 2 or any other status clears the
									// flag so the next tick polls again.
									if (_result.indexOf("|") > 0)
									{
										String[] array = _result.split("\\|");
										int status = ParseInt.ConvertInt(array[0], -1);
										if (status < 0)
										{
											TranTimer.cancel();
											progressDialog.cancel();
											AlertDialog.Builder dialog = new AlertDialog.Builder(
													getActivity());
											dialog.setTitle("支付失败");
											dialog.setMessage("原因：" + array[1]);
											dialog.setPositiveButton("确定",
													new DialogInterface.OnClickListener()
													{
														@Override
														public void onClick(
																DialogInterface dialog,
																int which)
														{
															getActivity().finish();
														}
													});
											dialog.show();
											return;
										}
										if (status == 0)
										{
											TranTimer.cancel();
											progressDialog.cancel();
											AlertDialog.Builder d = new AlertDialog.Builder(
													getActivity());
											if (selectType == 2)
											{
												d.setTitle("充值成功");
												d.setMessage("钱包充值成功，您现在可以用账号余额进行游戏充值!");
											}
											else
											{
												d.setTitle("支付成功");
												d.setMessage("支付成功，祝您游戏愉快!");
											}
											d.setPositiveButton("确定", new DialogInterface.OnClickListener()
											{
												@Override
												public void onClick(DialogInterface dialog,
														int which)
												{
													// With no callback registered, pressing OK only
													// closes this dialog and the fragment stays as it
													// is.
													if (PayActionControl.callBack != null)
													{
														PayActionControl.callBack
																.PaySuccess(PayActionControl.pEntity);

														if (selectType == 1)
														{
															PayActionControl.Close();
															getActivity().finish();
														}
														else
														{
															// Swaps the current content for CHMoneyFragment in
															// the container with id 1116, using the static
															// PayCenter manager and transaction.
															PayCenter
																	.changeBack(PayCenter.caohuaPay);
															PayCenter.manager = getActivity()
																	.getSupportFragmentManager();
															PayCenter.transaction = PayCenter.manager
																	.beginTransaction();
															CHMoneyFragment cm = new CHMoneyFragment();
															PayCenter.transaction.replace(
																	1116,
																	cm, "caohuaFragment");
															PayCenter.transaction.commit();
														}
													}
												}
											});
											d.show();
											return;
										}
										if (status == 2)
										{
											isTraning = false;
											return;
										}
									}
									else
									{
										// The timer keeps running after this box, and isTraning is
										// cleared below, so the next tick polls again.
										CommonControl.MsgBoxShow("失败", "原因：未查询到结果",
												getActivity());
									}
									isTraning = false;
								}

								@Override
								public void HttpFail(int _code)
								{
									// Stops polling without showing a dialog; the progress dialog
									// simply closes.
									TranTimer.cancel();
									progressDialog.cancel();
								}
							});
				}
			}
		}
	};

	protected void ShowSMSFrame()
	{
		RelativeLayout RL = new RelativeLayout(getActivity());
		// Views get fixed ids so the RelativeLayout rules below (BELOW, RIGHT_OF) can refer to
		// them.
		RL.setId(1423);
		RelativeLayout.LayoutParams paramsRL = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		RelativeLayout tipRL = new RelativeLayout(getActivity());
		tipRL.setId(1400);
		tipRL.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams paramsTipRL = new RelativeLayout.LayoutParams(
				dip2px(400), dip2px(200));
		// For parent rules such as CENTER_IN_PARENT, RelativeLayout reads the second argument only
		// as true (nonzero) or false, so the id just switches the rule on.
		paramsTipRL.addRule(RelativeLayout.CENTER_IN_PARENT, RL.getId());

		TextView tipTitle = new TextView(getActivity());
		tipTitle.setId(1401);
		tipTitle.setText("短信验证码");
		tipTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(40));
		tipTitle.setTextColor(Color.parseColor("#3baa24"));
		RelativeLayout.LayoutParams paramTitle = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramTitle.setMargins(dip2px(10), dip2px(10), dip2px(10), dip2px(10));

		ImageView closeImage = new ImageView(getActivity());
		closeImage.setId(1402);
		closeImage.setBackgroundDrawable(getLogoDrawable("close.png"));
		RelativeLayout.LayoutParams paramsCloseImage = new RelativeLayout.LayoutParams(
				dip2px(40), dip2px(40));
		paramsCloseImage.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, tipRL.getId());
		paramsCloseImage.setMargins(dip2px(0), dip2px(5), dip2px(10), dip2px(0));
		closeImage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				/* 关闭窗口 */
				dialog.dismiss();
			}
		});

		View Horizontal1 = new View(getActivity());
		Horizontal1.setId(1403);
		Horizontal1.setBackgroundColor(Color.parseColor("#f1f1f1"));
		RelativeLayout.LayoutParams paramsHori1 = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dip2px(1));
		paramsHori1.addRule(RelativeLayout.BELOW, tipTitle.getId());
		paramsHori1.setMargins(dip2px(10), dip2px(0), dip2px(10), dip2px(10));

		TextView tipText = new TextView(getActivity());
		tipText.setId(1404);
		String phone = PayActionControl.bEntity.Phone;
		// Masks the middle of the number, so "13812345678" becomes "138****5678"; Phone must have
		// at least 7 characters or substring throws.
		tipText.setText(".短信验证码已下发至" + phone.substring(0, 3) + "****"
				+ phone.substring(7));
		tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(60));
		RelativeLayout.LayoutParams paramTipText = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramTipText.addRule(RelativeLayout.BELOW, Horizontal1.getId());
		paramTipText.setMargins(dip2px(10), dip2px(0), dip2px(10), dip2px(10));

		RelativeLayout tipRL2 = new RelativeLayout(getActivity());
		tipRL2.setId(1434);
		RelativeLayout.LayoutParams paramsTipRL2 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		paramsTipRL2.setMargins(dip2px(10), dip2px(0), dip2px(10), dip2px(0));
		paramsTipRL2.addRule(RelativeLayout.BELOW, tipText.getId());

		checkNumEdit = new EditText(getActivity());
		checkNumEdit.setId(1405);
		// The large right padding keeps typed text clear of the button placed to its right.
		checkNumEdit.setPadding(dip2px(5), dip2px(7), dip2px(60), dip2px(7));
		checkNumEdit.setHint("请输入短信校验码");
		checkNumEdit.setBackgroundDrawable(getInputDrawable2());
		RelativeLayout.LayoutParams paramsUserName = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tipRL2.addView(checkNumEdit, paramsUserName);

		checkBtn = new Button(getActivity());
		checkBtn.setId(1406);
		checkBtn.setText("获取验证码");
		checkBtn.setTextColor(Color.parseColor("#FFFFFF"));
		checkBtn.setBackgroundColor(Color.parseColor("#3baa24"));
		RelativeLayout.LayoutParams paramsBtn = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dip2px(38));
		paramsBtn.addRule(RelativeLayout.RIGHT_OF, checkNumEdit.getId());
		paramsBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, tipRL2.getId());
		paramsBtn.setMargins(dip2px(10), dip2px(0), dip2px(0), dip2px(0));
		tipRL2.addView(checkBtn, paramsBtn);
		// checkBtn is enabled again only after WaitHandler cancels the previous timer, so a click
		// cannot start a second countdown while one is running.
		checkBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				progressDialog = ProgressDialog.show(getActivity(), "提示", "执行发送短信操作中...");
				PayHttpBiz.SendSMSCode(PayActionControl.pEntity.OrderNo,
						new HttpDataCallBack()
						{
							@Override
							public void HttpSuccess(String _result)
							{
								progressDialog.cancel();
								String[] array = _result.split("\\|");
								// Status "2" means the code was sent and restarts the countdown.
								// Any other status shows array[1] as the reason, or the whole reply
								// when it has no '|'.
								if (array[0].equals("2"))
								{
									InitSendSMS();
								}
								else
								{
									AlertDialog.Builder dialog = new AlertDialog.Builder(
											getActivity());
									dialog.setTitle("发送失败");
									dialog.setMessage("原因：" + (array.length > 1 ? array[1] : _result));
									dialog.setPositiveButton("确定", null);
									dialog.show();
								}
							}

							@Override
							public void HttpFail(int _code)
							{
								progressDialog.cancel();
							}
						});
			}
		});
		// The countdown starts as soon as the dialog is built, so the resend button is disabled
		// for the first 60 seconds.
		InitSendSMS();

		Button linkbutton = new Button(getActivity());
		linkbutton.setId(1407);
		linkbutton.setText("立即支付");
		linkbutton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				String result = checkNumEdit.getText().toString();
				if (result == null || result.equals(""))
					Toast.makeText(getActivity(), "请填写短信验证码", Toast.LENGTH_SHORT).show();
				else
				{
					// The code must be exactly six digits; a non-empty wrong-length entry shows a
					// separate toast.
					if( !checkValidate(result)){
						Toast.makeText(getActivity(), "验证码不正确", Toast.LENGTH_SHORT).show();
					}
					else{
						progressDialog = ProgressDialog.show(PayBaseFragment.this
								.getActivity(), "提示", "正在提交支请求...");
						PayHttpBiz.PaySuccess(PayActionControl.pEntity.OrderNo,
								result, new HttpDataCallBack()
								{
									@Override
									public void HttpSuccess(String _result)
									{
										/*
										 * 1：开始轮询支付结果
										 * 其他：显示失败原因
										 */
										progressDialog.cancel();
										String[] array = _result.split("\\|");
										if (array[0].equals("1"))
										{
											// Type 1 makes a successful result close the payment
											// flow.
											GetPayOrderResult(1);
										}
										else
										{
											AlertDialog.Builder dialog = new AlertDialog.Builder(
													getActivity());
											dialog.setTitle("发送失败");
											dialog.setMessage("原因：" + (array.length > 1 ? array[1] : _result));
											dialog.setPositiveButton("确定", null);
											dialog.show();
										}
									}
	
									@Override
									public void HttpFail(int _code)
									{
										progressDialog.cancel();
									}
								});
					}
				}
			}
		});
		linkbutton.setTextColor(Color.parseColor("#FFFFFF"));
		linkbutton.setBackgroundColor(Color.parseColor("#4bc349"));
		RelativeLayout.LayoutParams paramlink = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		paramlink.addRule(RelativeLayout.BELOW, tipRL2.getId());
		paramlink.setMargins(dip2px(10), dip2px(8), dip2px(10), dip2px(8));

		tipRL.addView(tipTitle, paramTitle);
		tipRL.addView(closeImage, paramsCloseImage);
		tipRL.addView(Horizontal1, paramsHori1);
		tipRL.addView(tipText, paramTipText);
		tipRL.addView(tipRL2, paramsTipRL2);
		tipRL.addView(linkbutton, paramlink);
		RL.addView(tipRL, paramsTipRL);
		// The dialog is shown before setContentView because an AlertDialog from create() builds
		// its own content when shown and would replace a view set earlier.
		dialog = new AlertDialog.Builder(this.getActivity()).create();
		dialog.show();
		Window window = dialog.getWindow();
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText inside the AlertDialog bring up the
		// soft keyboard.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setContentView(RL, paramsRL);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
	}

	private void InitSendSMS()
	{
		// Resets the countdown and disables the button until WaitHandler reaches 0.
		WaitTimes = 60;
		checkBtn.setEnabled(false);
		checkBtn.setTextColor(Color.parseColor("#000000"));
		checkBtn.setBackgroundColor(Color.parseColor("#c0c0c0"));
		waitTimer = new Timer();
		waitTimer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				// Sends 60 at once, then one lower number each second; the tick carrying 0 arrives
				// after about 60 seconds.
				WaitHandler.sendEmptyMessage(WaitTimes--);
			}
		}, 0, 1000);
	}

	private Handler WaitHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// At 0 the timer stops and the button is re-enabled with the "retry" label; before
			// that the button shows the seconds left.
			if (msg.what <= 0)
			{
				waitTimer.cancel();
				checkBtn.setEnabled(true);
				checkBtn.setText("重新获取");
				checkBtn.setTextColor(Color.parseColor("#FFFFFF"));
				checkBtn.setBackgroundColor(Color.parseColor("#3baa24"));
			}
			else
			{
				checkBtn.setText(msg.what + "秒后再次获取");
			}
		}
	};

}
