/*
 * Builds the bank-card top-up screen entirely in code. It shows an amount field, the user name, a
 * product line with ten times the amount followed by PayActionControl.pEntity.MName, and a Next
 * button. A TextWatcher keeps the amount between MIN_MARK and MAX_MARK by rewriting out-of-range
 * text and refreshing the product line. Pressing Next writes the amount, ten times the amount and
 * pay type 2 into the shared pEntity and posts the order through UserHttpBiz.UserPayAction. When
 * the reply carries a usable order number, it stores that number and opens YiBaoPayActivity.
 * pEntity and SDKInstace.uEntity must already be set when the view is created.
 */
package com.branefen.view.payment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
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
import com.branefen.biz.control.PayActionControl;
import com.branefen.biz.http.UserHttpBiz;
import com.branefen.callback.AliPayCallBack;
import com.branefen.callback.HttpDataCallBack;
import com.branefen.core.ParseInt;
import com.branefen.core.SDKInstace;
import com.branefen.entity.PayOrderModel;
import com.branefen.view.base.PayBaseFragment;

/**
 *选择银行卡充值
 */

public class BankCardFragment extends PayBaseFragment {
	LinearLayout backCardLayout;
	RelativeLayout bankLayout, moneyRelativeLayout, cardRelativeLayout;
	EditText edit;
	Button nextBtn;
	public String cardNum;
	public boolean flag = true;
	RelativeLayout.LayoutParams moneyEditParams;
	TextView moneyText, moneyEdit, productName;//充值面额  实际充值
	/**
	 * Inclusive bounds for the amount; the watcher resets text outside them to the nearest bound.
	 */
	protected static final int MIN_MARK =1;//最小充值钱数
	protected static final int MAX_MARK = 50000;//最大充值钱数
	TextView supportTextView;
  
	public String getCardNum() {
		return cardNum;
	}
	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		
	};

	@SuppressWarnings("deprecation")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Clears any order number from an earlier attempt, so a new one is only present after the
		// server replies to Next.
		if (PayActionControl.pEntity != null)
			PayActionControl.pEntity.OrderNo = null;//清空原来旧值
		backCardLayout = new LinearLayout(getActivity());
		backCardLayout.setId(1200);
        bankLayout = new RelativeLayout(getActivity());
		bankLayout.setId(1207);
		
		RelativeLayout.LayoutParams bankLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		
		// Recomputes the product line from the shown amount, e.g. 12 gives 120 followed by MName;
		// text that is not an integer makes parseInt throw.
		bankLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				  productName.setText(Integer.parseInt(""+moneyEdit.getText())*10+PayActionControl.pEntity.MName);
			}
		});
		
		moneyRelativeLayout = new RelativeLayout(getActivity());
		moneyRelativeLayout.setId(1201);
		moneyRelativeLayout.setPadding(dip2px(5), dip2px(10), dip2px(0),
				dip2px(10));
	
		moneyRelativeLayout.setBackgroundDrawable(getLogoDrawable("zhifu_content_bg.png"));
		RelativeLayout.LayoutParams moneyRelativeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		 moneyRelativeParams.setMargins(dip2px(20), dip2px(10), dip2px(20),
				dip2px(20));

		// 输入充值金额
		RelativeLayout moneyInputLayout = new RelativeLayout(getActivity());
		moneyInputLayout.setId(1105);
		RelativeLayout.LayoutParams moneyInputParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		

		
		// Although used as the amount field, this is a TextView; its starting text is
		// pEntity.Money, and the length filter caps it at six characters.
		moneyEdit = new TextView(getActivity());
		moneyEdit.setId(1106);
		moneyEdit.setText(""+PayActionControl.pEntity.Money);
		moneyEdit.setTextSize(getFontSize(100));
		moneyEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		moneyEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		moneyEdit.setTextColor(Color.parseColor("#f0831a"));
		moneyEdit.setPadding(dip2px(0), dip2px(5), dip2px(0), dip2px(5));
		moneyEdit.setGravity(Gravity.CENTER);
		
		
		moneyEdit.addTextChangedListener(new TextWatcher() {
			  public void afterTextChanged(Editable s) {
			  
			     }

			   public void beforeTextChanged(CharSequence s, int start, int count,
			    int after) {
			   	
			    }

				@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {  
					//设置实际充值数最大50000
					if(start>=1){
						int moneyText=Integer.parseInt(s.toString());
						
						// Example: typing 60000 makes start 4 and parses 60000, so the text
						// becomes "50000" and the product line shows 500000 plus MName.
						if(moneyText>MAX_MARK){
						   String min=String.valueOf(MAX_MARK);
						   // setText reports a change from position 0, so this re-enters the
						   // watcher in the else branch, where 50000 is in range and nothing more
						   // happens.
						   moneyEdit.setText(min);
						   productName.setText(MAX_MARK*10+PayActionControl.pEntity.MName);
						   
						 }else if(moneyText<=MAX_MARK && moneyText>=MIN_MARK) {
							productName.setText(moneyText*10+PayActionControl.pEntity.MName);
						 }else if (moneyText<MIN_MARK) {
							moneyEdit.setText(String.valueOf(MIN_MARK));
							productName.setText("10"+PayActionControl.pEntity.MName);
						  }
						  
						}else {

							if(moneyEdit!=null && !moneyEdit.equals("")){							

								   // num stays 0 when the text is empty or not an integer, so
								   // clearing the field leads to the MIN_MARK reset below.
								   int num = 0;
							       
								   try {
								    num = Integer.parseInt(s.toString());
								   } catch (NumberFormatException e) {
								   
								   }
							       
							       // In this branch only out-of-range values are handled; an
							       // in-range value that starts at position 0 leaves the product
							       // line as it was.
							       if( num > MAX_MARK){
							    	   Toast.makeText(getActivity(), "充值不能超过50000", Toast.LENGTH_SHORT).show();
							    	   moneyEdit.setText(String.valueOf(MAX_MARK));
							    	   // Reads back the text just set, so this yields 50000 times
							    	   // 10.
							    	   productName.setText((Integer.parseInt(""+moneyEdit.getText()))*10+PayActionControl.pEntity.MName);

							       }
							       if(num < MIN_MARK){
							    		Toast.makeText(getActivity(), "充值不能小于1", Toast.LENGTH_SHORT).show();
							        	moneyEdit.setText(String.valueOf(MIN_MARK)); 
							        	productName.setText((Integer.parseInt(""+moneyEdit.getText()))*10+PayActionControl.pEntity.MName);
							  }
							
							}
						}		
				}
		});
		
		
		// When PayCenter.YN_input is false, the amount is shown read-only with no background and
		// wraps its text; otherwise it gets a fixed 80 dp input width.
		if (PayCenter.YN_input != true) {//输入金额充值可控
			moneyEdit.setInputType(InputType.TYPE_NULL);//不能输入
			moneyEdit.setBackgroundDrawable(null);
			moneyEditParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
		}else {
			
			moneyEditParams = new RelativeLayout.LayoutParams(
					dip2px(80), RelativeLayout.LayoutParams.WRAP_CONTENT);
		}
		moneyInputLayout.addView(moneyEdit, moneyEditParams);

		moneyText = new TextView(getActivity());
		moneyText.setId(1202);
		moneyText.setText(" 元");
		moneyText.setTextSize(getFontSize(100));
		moneyText.setTextColor(Color.parseColor("#f0831a"));
		RelativeLayout.LayoutParams moneyTextParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Places the currency label to the right of the amount inside moneyInputLayout.
		moneyTextParams.addRule(RelativeLayout.RIGHT_OF, moneyEdit.getId());
		// CENTER_VERTICAL takes no anchor, so RelativeLayout only needs a nonzero second argument;
		// the layout id acts as true.
		moneyTextParams.addRule(RelativeLayout.CENTER_VERTICAL,
				moneyRelativeLayout.getId());
		moneyInputLayout.addView(moneyText, moneyTextParams);
		
	
		 
		 
		//用户信息
		RelativeLayout userInfoLayout = new RelativeLayout(getActivity());//用户信息
		userInfoLayout.setId(1756);
		RelativeLayout.LayoutParams userInfoParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
        // RelativeLayout resolves BELOW at layout time, so moneyInputLayout being added to the
        // parent later still works.
        userInfoParams.addRule(RelativeLayout.BELOW, moneyInputLayout.getId());
        moneyRelativeLayout.addView(userInfoLayout, userInfoParams);
        
        //用户
        TextView userInfo=new TextView(getActivity());
        userInfo.setId(1757);
        userInfo.setTextColor(Color.WHITE);
        userInfo.setText("用户：");
        userInfo.setTextSize(getFontSize(110));
        RelativeLayout.LayoutParams userParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
        userInfoLayout.addView(userInfo, userParams);
        // The margin is set on the same params object already passed to addView, so it still takes
        // effect at layout.
        userParams.setMargins(0, dip2px(10), 0, 0);
        
        //用户名
        TextView userName=new TextView(getActivity());
        userName.setId(1758);
        userName.setText(SDKInstace.uEntity.UserName);
        userName.setTextColor(Color.WHITE);
        userName.setTextSize(getFontSize(110));
        RelativeLayout.LayoutParams userNameParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
        userNameParams.addRule(RelativeLayout.RIGHT_OF, userInfo.getId());
        userInfoLayout.addView(userName, userNameParams);
        userNameParams.setMargins(0, dip2px(10), dip2px(10), 0);
        
        //商品：
        TextView productInfo=new TextView(getActivity());
        productInfo.setId(1759);
        productInfo.setText("商品：");
        productInfo.setTextColor(Color.WHITE);
        productInfo.setTextSize(getFontSize(110));
        RelativeLayout.LayoutParams productParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
        productParams.addRule(RelativeLayout.RIGHT_OF, userName.getId());
        userInfoLayout.addView(productInfo, productParams);
        productParams.setMargins(0, dip2px(10), 0, 0);
        
        //充值钱数
        productName=new TextView(getActivity());
        productName.setId(1760);
        // Starts from pEntity.PMoney rather than Money times 10; the watcher and click handlers
        // switch it to the times-ten form once they run.
        productName.setText(PayActionControl.pEntity.PMoney+PayActionControl.pEntity.MName);
        productName.setTextColor(Color.WHITE);
        productName.setTextSize(getFontSize(110));
        RelativeLayout.LayoutParams productNameParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
        productNameParams.addRule(RelativeLayout.RIGHT_OF, productInfo.getId());
        productNameParams.setMargins(0, dip2px(10), 0, 0);
        userInfoLayout.addView(productName, productNameParams);
		
		// 右侧输入框--保障logo
		ImageView userLogo = new ImageView(getActivity());
		userLogo.setId(1304);
		userLogo.setPadding((0), dip2px(10), 0, 0);
		userLogo.setBackgroundDrawable(getLogoDrawable("baozhang.png"));
		// The logo is square, sized from a fraction of the screen width; for example a width of
		// 1080 gives 18, which dip2px then converts.
		RelativeLayout.LayoutParams userLogoParams = new RelativeLayout.LayoutParams(
				dip2px(getScreenWidth() / 60),
				dip2px(getScreenWidth() / 60));

		// As with CENTER_VERTICAL, the nonzero id only switches on this parent-relative rule.
		userLogoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				moneyRelativeLayout.getId());
		userLogoParams.addRule(RelativeLayout.CENTER_VERTICAL,
				moneyRelativeLayout.getId());
		userLogoParams.rightMargin = dip2px(10);

		supportTextView = new TextView(getActivity());
		supportTextView.setId(1205);
		supportTextView.setText(".支持工、招、建、中、农等主流银行");
		supportTextView.setTextColor(Color.WHITE);
		supportTextView.setTextSize(getFontSize(120));
		RelativeLayout.LayoutParams supportParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		supportParams.addRule(RelativeLayout.BELOW, moneyRelativeLayout.getId());
		supportParams.setMargins(dip2px(20), dip2px(0), dip2px(0), dip2px(0));
		// 下一步点击之后显示提示消息
		TextView detailText = new TextView(getActivity());
		detailText.setText("点击下一步---一键支付付款---请点击完成确认付款成功");
		detailText.setTextColor(Color.WHITE);
		detailText.setTextSize(getFontSize(120));
		RelativeLayout.LayoutParams detailParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		detailParams.addRule(RelativeLayout.BELOW, supportTextView.getId());
		detailParams.setMargins(dip2px(20), dip2px(10), dip2px(0), dip2px(0));

		
		moneyRelativeLayout.addView(moneyInputLayout, moneyInputParams);
		moneyRelativeLayout.addView(userLogo, userLogoParams);

		nextBtn = new Button(getActivity());
		nextBtn.setText("下一步");
		nextBtn.setTextColor(Color.parseColor("#FFFFFF"));
		nextBtn.setHeight(dip2px(50));
		nextBtn.setTextSize(getFontSize(100));        
		nextBtn.setBackgroundDrawable(getLogoDrawable("zhifu_btn.png"));
		RelativeLayout.LayoutParams nextBtnParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				getScreenHeight() / 12);
		// Pins the button to the bottom of bankLayout; the nonzero id again serves as true.
		nextBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, bankLayout.getId());
		nextBtn.setPadding(0, 0, 0, 0);
		nextBtnParams.setMargins(dip2px(20), dip2px(0), dip2px(20), dip2px(10));
		nextBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// order is the same object as pEntity, so the three assignments below are what
				// UserPayAction receives.
				PayOrderModel order=PayActionControl.pEntity;
				PayActionControl.pEntity.PayType =2;
				PayActionControl.pEntity.Money=Integer.parseInt(""+moneyEdit.getText());
			  // Example: an amount of 30 sends Money 30 and PMoney 300.
			  PayActionControl.pEntity.PMoney = Integer.parseInt(""+moneyEdit.getText())*10;
			  
			  UserHttpBiz.UserPayAction(order.OutPayNo, order.ServerNo, order.PayType, order.Money,
					  order.PMoney, new HttpDataCallBack() {
							
							@Override
							public void HttpSuccess(String data) {
								// The reply is expected as "code|orderNo" or "code|message"; the
								// pipe is escaped because split takes a regular expression.
								String[] strs = data.split("\\|");
								// -1 is passed as the fallback when the code part does not parse.
								int result = ParseInt.ConvertInt(strs[0], -1);
								// Requires a pipe after the first character; a reply without one
								// shows the generic submit-error message.
								if(data.indexOf("|")>0){
									if(result>=0){
										String orderNum=strs[1];
										// Example: "0|ABC12345" gives result 0 and an
										// eight-character order number, so the payment screen
										// opens; an order number of three characters or fewer
										// leads to no action.
										if(orderNum.length()>3){
											//易宝直连
											PayActionControl.pEntity.OrderNo=orderNum;
											// Set before the activity starts so YiBaoPayActivity
											// can read it; on success it asks for the order result
											// through GetPayOrderResult(1).
											YiBaoPayActivity.callBack = new AliPayCallBack() {
												
												@Override
												public void Success() {
													//充值成功，获取订单结果
													  GetPayOrderResult(1);
												}
												
												@Override
												public void Fail(String ReusltMsg) {
													
													
												}
											};										
											Intent intent = new Intent(SDKInstace.Context,YiBaoPayActivity.class);
											// The new-task flag lets startActivity work from
											// SDKInstace.Context even when that context is not an
											// Activity.
											intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											SDKInstace.Context.startActivity(intent);									
										}
									}else{
									// A negative code shows the server's message part, e.g.
									// "-1|msg" displays msg.
									CommonControl.MsgBoxShow("订单提交失败", strs[1], getActivity());
								}
								}else{
								CommonControl.MsgBoxShow("订单提交失败", "订单提交出现错误", getActivity());	
								}						
							}
							
							@Override
							public void HttpFail(int ErrorCode) {
								// Transport failures are passed to the shared server-error handler
								// with the HTTP error code.
								CommonControl.ServerTranError(ErrorCode, getActivity(), false);
								
							}
						});
			} 
		});

		// RelativeLayout positions children by their rules, not by the order they are added here.
		bankLayout.addView(nextBtn, nextBtnParams);
		bankLayout.addView(moneyRelativeLayout, moneyRelativeParams);
		bankLayout.addView(supportTextView, supportParams);
		bankLayout.addView(detailText, detailParams);
		backCardLayout.addView(bankLayout, bankLayoutParams);
		return backCardLayout;
	}
	
}//end class
