/*
 * Builds a credit-card payment form entirely in code. It shows the amount, a collapsible user and
 * product row, the bank name with the card's last four digits, and inputs for phone, expiry and
 * CVV. The Next button checks the inputs and copies them into the shared PayActionControl.bEntity.
 * It then sends PayHttpBiz.CreditPay and routes the pipe-delimited reply to an error dialog, an
 * order-result lookup or an SMS step. PayActionControl.pEntity, PayActionControl.bEntity and
 * SDKInstace.uEntity are read while the view is built, so they must be filled before onCreateView
 * runs.
 */
package com.branefen.view.payment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.biz.control.CommonControl;
import com.branefen.biz.control.PayActionControl;
import com.branefen.biz.http.PayHttpBiz;
import com.branefen.callback.HttpDataCallBack;
import com.branefen.core.SDKInstace;
import com.branefen.view.base.PayBaseFragment;

/**
 * Payment fragment whose state across clicks lives in two fields: flag for the detail toggle and
 * isHaveSMS for whether the server has already asked for SMS confirmation.
 */
public class CreditCardFragment extends PayBaseFragment{
	Button nextBtn,checkBtn;
	/**
	 * True while the detail row is collapsed; it starts true to match the row's initial GONE
	 * visibility.
	 */
	boolean flag=true;
	AlertDialog dialog;
	/**
	 * Becomes true only when the server answers with status 2, and from then on every valid click
	 * goes straight to the SMS step.
	 */
	private Boolean isHaveSMS=false;
	@Override 
    public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
    } 
    @Override 
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
            Bundle savedInstanceState) { 
        // The root holds the scrolling form and the Next button side by side. The hard-coded ids
        // let the RelativeLayout rules below refer to views by id, so each id must stay unique in
        // this tree.
        RelativeLayout fatherLayout = new RelativeLayout(getActivity()); 
        fatherLayout.setId(1300);
        fatherLayout.setPadding(0, 0, 0, dip2px(10));
        
        ScrollView scrollView=new ScrollView(getActivity());
        scrollView.setId(1316);
        // The bottom padding leaves scroll room so the last rows can be scrolled clear of the Next
        // button, which is pinned to the root's bottom edge over the scroll area.
        scrollView.setPadding(dip2px(0), dip2px(0), dip2px(0), dip2px(50));
        RelativeLayout.LayoutParams p=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        
        
        LinearLayout wrapLinearLayout=new LinearLayout(getActivity());
        wrapLinearLayout.setId(1216);
        LinearLayout.LayoutParams pp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pp.setMargins(dip2px(0), dip2px(0), dip2px(0), dip2px(40));
        scrollView.addView(wrapLinearLayout,pp);
        
        
        RelativeLayout fatherLayout1=new RelativeLayout(getActivity());
        fatherLayout1.setId(1307);
        RelativeLayout.LayoutParams p1=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Header box with the price, the expand arrow, the safety badge and the hidden detail row.
        RelativeLayout topLayout = new RelativeLayout(getActivity());  
        topLayout.setId(1201);  
        topLayout.setPadding(dip2px(5), dip2px(10), dip2px(0), dip2px(10));

        topLayout.setBackgroundDrawable(getLogoDrawable("zhifu_content_bg.png")); 
        RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);  
        p2.setMargins(dip2px(20), dip2px(10), dip2px(20), dip2px(20)); 
        

        TextView topText = new TextView(getActivity());  //价格
        topText.setId(1302);  
        topText.setText(PayActionControl.pEntity.Money + "元");  
        topText.setTextSize(14);
        topText.setTextColor(Color.parseColor("#f0831a"));
        RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);  
        
        final RelativeLayout showDetailLayout=new RelativeLayout(getActivity());
        showDetailLayout.setId(1756);
        RelativeLayout.LayoutParams p4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);  
        // A rule takes the id value at the time addRule is called, so topText's id must already be
        // set, as it is above.
        p4.addRule(RelativeLayout.BELOW, topText.getId());
        topLayout.addView(showDetailLayout,p4);
        
        
        TextView tips1=new TextView(getActivity());
        tips1.setId(1757);
        tips1.setTextColor(Color.WHITE);
        tips1.setText("用户：");
        RelativeLayout.LayoutParams tips1Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);  
        showDetailLayout.addView(tips1,tips1Params);
        
        
        // Margins changed after addView still apply, because the child keeps this same params
        // object and it has not been laid out yet.
        tips1Params.setMargins(0, dip2px(10), 0, 0);
        TextView details1=new TextView(getActivity());
        details1.setId(1758);
        details1.setText(SDKInstace.uEntity.UserName);
        details1.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams p5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); 
        p5.addRule(RelativeLayout.RIGHT_OF, tips1.getId());
        showDetailLayout.addView(details1,p5);
        p5.setMargins(0, dip2px(10), dip2px(10), 0);
        
        TextView tips2=new TextView(getActivity());
        tips2.setId(1759);
        tips2.setText("商品：");
        tips2.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams tips2Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); 
        // Chains the row horizontally: label, user name, label, product text, each placed RIGHT_OF
        // the previous one.
        tips2Params.addRule(RelativeLayout.RIGHT_OF, details1.getId());
        showDetailLayout.addView(tips2,tips2Params);
        tips2Params.setMargins(0, dip2px(10), 0, 0);
       
        TextView details2=new TextView(getActivity());
        details2.setId(1760);
        details2.setText(PayActionControl.pEntity.PMoney+PayActionControl.pEntity.MName);
        details2.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams details2Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        details2Params.addRule(RelativeLayout.RIGHT_OF, tips2.getId());
        details2Params.setMargins(0, dip2px(10), 0, 0);
        showDetailLayout.addView(details2,details2Params);
        
        // Starts hidden; the expand arrow's handler is the only place that shows it.
        showDetailLayout.setVisibility(View.GONE);
        
        
        final ImageView expand=new ImageView(getActivity());
        expand.setId(1303);
        expand.setBackgroundDrawable(getLogoDrawable("expand.png")); 
        RelativeLayout.LayoutParams expandp = new RelativeLayout.LayoutParams(dip2px(16),dip2px(16));  
        expandp.addRule(RelativeLayout.CENTER_HORIZONTAL, topLayout.getId());
        expandp.addRule(RelativeLayout.CENTER_HORIZONTAL, topLayout.getId());
        expandp.setMargins(dip2px(10), dip2px(20), dip2px(10), dip2px(0)); 
        // Toggles the user/product detail row
        expand.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// While flag is true the row is collapsed, so a click swaps in the collapse icon,
				// shows the row and clears flag. The next click reverses all three.
				if(flag){
					expand.setBackgroundDrawable(getLogoDrawable("shouqi.png"));
					showDetailLayout.setVisibility(View.VISIBLE);
					flag=false;
				}else{
					expand.setBackgroundDrawable(getLogoDrawable("expand.png"));
					showDetailLayout.setVisibility(View.GONE);
					flag=true;
				}
			}
		});
        
        ImageView paysafe = new ImageView(getActivity());  
        paysafe.setId(1304);  
        paysafe.setPadding(  0, dip2px(10), 0, 0);
        paysafe.setBackgroundDrawable(getLogoDrawable("baozhang.png")); 
        RelativeLayout.LayoutParams paysafeParams = new RelativeLayout.LayoutParams(dip2px(22), dip2px(17));  
        paysafeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, topLayout.getId());
        paysafeParams.addRule(RelativeLayout.CENTER_VERTICAL, topLayout.getId());
        paysafeParams.rightMargin = dip2px(10);  
        
        
        TextView hintText = new TextView(getActivity()); 
        hintText.setId(1305);  
        hintText.setText(".填写银行卡详细信息");  
        hintText.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams pm = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);  
        pm.addRule(RelativeLayout.BELOW, topLayout.getId());
        pm.setMargins(dip2px(20), dip2px(0), dip2px(0), dip2px(0));
        
        RelativeLayout cardNoLayout = new RelativeLayout(getActivity());  
        cardNoLayout.setId(1309); 
        cardNoLayout.setBackgroundDrawable(getLogoDrawable("input_ca_num.png"));  
        RelativeLayout.LayoutParams cardNop = new RelativeLayout.LayoutParams(dip2px(515), dip2px(25));
        cardNop.addRule(RelativeLayout.BELOW, hintText.getId());
        cardNop.setMargins(dip2px(20), dip2px(10), dip2px(10), 0);
        cardNoLayout.setPadding(dip2px(10), dip2px(0), dip2px(0), dip2px(0));
        
		TextView cardName = new TextView(getActivity());  
		cardName.setId(1310);  
		cardName.setText(PayActionControl.bEntity.BankName+" 信用卡");  
		cardName.setPadding(dip2px(5), dip2px(0), dip2px(10), dip2px(0));
		cardName.setTextColor(Color.WHITE);
		cardName.setTextSize(10);
		RelativeLayout.LayoutParams cardNamep = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); 
		cardNamep.addRule(RelativeLayout.CENTER_VERTICAL, cardNoLayout.getId());
		
		
		// The form only displays the stored card; the full number is never put into an editable
		// field.
		String cardNo=PayActionControl.bEntity.BankNo;
		TextView cardNoText = new TextView(getActivity());  
		cardNoText.setId(1311); 
		// Only the last four digits of the card number are shown
		cardNoText.setText("尾号 "+cardNo.substring(cardNo.length()-4, cardNo.length()));  
		cardNoText.setTextColor(Color.WHITE);
		cardNoText.setTextSize(8);
		RelativeLayout.LayoutParams cardNoTextp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); 
		cardNoTextp.addRule(RelativeLayout.CENTER_VERTICAL, cardNoLayout.getId());
		cardNoTextp.addRule(RelativeLayout.RIGHT_OF, cardName.getId());
		cardNoLayout.addView(cardName,cardNamep);
		cardNoLayout.addView(cardNoText,cardNoTextp);
		
		// Declared final so the Next button's listener can read it when clicked.
		final EditText phoneNo=new EditText(getActivity());
		phoneNo.setId(1308);
		phoneNo.setHint("银行预留手机号");
		phoneNo.setTextSize(10);
		phoneNo.setBackgroundDrawable(getLogoDrawable("input_ca_num.png"));
		phoneNo.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams phonep=new RelativeLayout.LayoutParams(dip2px(515), dip2px(25));
		phonep.addRule(RelativeLayout.BELOW, cardNoLayout.getId());
		phonep.setMargins(dip2px(20), dip2px(10), dip2px(10), 0);
		phoneNo.setPadding(dip2px(10), dip2px(0), dip2px(0), dip2px(0));
		
        RelativeLayout editLayout = new RelativeLayout(getActivity());  
        editLayout.setId(1336); 
        // Two-column block under the phone field: expiry and its help image on the left, CVV and
        // its help image on the right.
        RelativeLayout.LayoutParams editp = new RelativeLayout.LayoutParams(dip2px(515), LayoutParams.WRAP_CONTENT);
        editp.addRule(RelativeLayout.BELOW, phoneNo.getId());
        editp.setMargins(dip2px(20), dip2px(10), dip2px(20), 0);
        
        LinearLayout leftRightLayout=new LinearLayout(getActivity());
        leftRightLayout.setId(1356);
        leftRightLayout.setOrientation(LinearLayout.HORIZONTAL);
        editLayout.addView(leftRightLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        
        LinearLayout leftLayout=new LinearLayout(getActivity());
        leftLayout.setId(1338);
        leftLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams
               leftLayoutWeightParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        leftRightLayout.addView(leftLayout, leftLayoutWeightParams);
        // The weight is set after addView but on the same params object, so it still applies. Both
        // columns use weight 1 and share the row equally.
        leftLayoutWeightParams.weight=1;
        
		final EditText date = new EditText(getActivity());  
		date.setId(1312); 
		// The hint shows the four-digit form that the validator's code 4 demands.
		date.setHint("卡有效期(0218)");
		date.setSingleLine(true);
		date.setTextSize(10);
		date.setPadding(dip2px(10), 0, dip2px(0), 0);
		date.setBackgroundDrawable(getLogoDrawable("input_ca_num.png"));
		date.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams datep = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(30));
		datep.setMargins(dip2px(0), dip2px(0), dip2px(20), dip2px(10));
		
		ImageView youxiaoqi=new ImageView(getActivity());
		youxiaoqi.setId(1340);
		youxiaoqi.setBackgroundDrawable(getLogoDrawable("youxiaoqi.png"));
		LinearLayout.LayoutParams youxiaoqip=new LinearLayout.LayoutParams(dip2px(130), dip2px(80));
		
		youxiaoqip.setMargins(dip2px(0), dip2px(0), dip2px(0), dip2px(0));
		
		leftLayout.addView(date, datep);
		leftLayout.addView(youxiaoqi, youxiaoqip);
		
		LinearLayout rightLayout=new LinearLayout(getActivity());
        rightLayout.setId(1378);
        rightLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams rightLayoutWeightParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rightLayoutWeightParams.weight=1;
        leftRightLayout.addView(rightLayout, rightLayoutWeightParams);
		
        
		
		final EditText authentication = new EditText(getActivity());  
		authentication.setId(1313); 
		// The hint shows the three-digit form that the validator's code 6 demands.
		authentication.setHint("卡校验码(124)");
		authentication.setTextSize(10);
		authentication.setSingleLine(true);
		authentication.setPadding(dip2px(10), 0, dip2px(0), 0);
		authentication.setTextColor(Color.WHITE);
		authentication.setBackgroundDrawable(getLogoDrawable("input_ca_num.png"));
		LinearLayout.LayoutParams authenticationp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(30));
        
    	ImageView jiaoyanma =new ImageView(getActivity());
    	jiaoyanma.setId(1341);
    	jiaoyanma.setBackgroundDrawable(getLogoDrawable("jiaoyanma.png"));
    	LinearLayout.LayoutParams jiaoyanmap=new LinearLayout.LayoutParams(dip2px(130), dip2px(80));
    	
    	jiaoyanmap.setMargins(dip2px(0), dip2px(10), dip2px(0), dip2px(0));
        
    	rightLayout.addView(authentication, authenticationp);
    	rightLayout.addView(jiaoyanma, jiaoyanmap);
		
        // Empty spacer that adds margin below the input block.
        RelativeLayout helpLayout = new RelativeLayout(getActivity()); 
        helpLayout.setId(1314);  
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(RelativeLayout.BELOW, editLayout.getId());  
        leftParams.setMargins(dip2px(20), dip2px(10), dip2px(20), dip2px(10));  
      
        topLayout.addView(topText, p3);
        topLayout.addView(expand, expandp);
        topLayout.addView(paysafe, paysafeParams);  
        // Added to the root rather than the scroll content, so it stays visible while the form
        // scrolls.
        nextBtn = new Button(getActivity());  
        nextBtn.setText("下一步");  
        nextBtn.setTextColor(Color.parseColor("#FFFFFF"));  
        nextBtn.setHeight(dip2px(40));
        nextBtn.setBackgroundDrawable(getLogoDrawable("zhifu_btn.png"));
        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(dip2px(519), dip2px(33));
        btnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, fatherLayout.getId());  
        btnParams.setMargins(dip2px(20), dip2px(0), dip2px(20), dip2px(30));  
        nextBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The fields are read at click time, so every click validates whatever is
				// currently typed.
				String cvv=authentication.getText().toString();
				String validate=date.getText().toString();
				String phone=phoneNo.getText().toString();
				
				// matchXingYong returns 1–6 for the first failing check, in the order phone,
				// expiry, CVV. Each code shows its own toast and stops the click. Any other value
				// lets the payment proceed.
				switch (matchXingYong(phone, validate, cvv)) {
				case 1:
					Toast.makeText(getActivity(), "手机号码不能为空", Toast.LENGTH_SHORT).show();
					return;
				case 2:
					Toast.makeText(getActivity(), "手机号码不正确", Toast.LENGTH_SHORT).show();
					return;
				case 3:
					Toast.makeText(getActivity(), "卡有效期不能为空", Toast.LENGTH_SHORT).show();
					return;
				case 4:
					Toast.makeText(getActivity(), "卡有效期只能是四位数字", Toast.LENGTH_SHORT).show();
					return;
				case 5:
					Toast.makeText(getActivity(), "校验码不能为空", Toast.LENGTH_SHORT).show();
					return;
				case 6:
					Toast.makeText(getActivity(), "校验码只能是三位数字", Toast.LENGTH_SHORT).show();
					return;
				}
				// Once a status-2 reply has set isHaveSMS, a later valid click reopens the SMS
				// step instead of sending another CreditPay request. The values typed on that
				// click are not copied into bEntity.
				if(isHaveSMS)
				{
					ShowSMSFrame();
					return;
				}
				// The inputs are written into the shared bEntity only after all checks pass, and
				// before the request, so CreditPay receives them through that object.
				PayActionControl.bEntity.CVV2=cvv;
				PayActionControl.bEntity.ValiDate=validate;
				PayActionControl.bEntity.Phone=phone;
				// Modal progress dialog, closed in both HttpSuccess and HttpFail so it never
				// outlives the request.
				final ProgressDialog progressDialog=ProgressDialog.show(getActivity(), "提示", "正在提交支请求...");
				PayHttpBiz.CreditPay(PayActionControl.bEntity,PayActionControl.pEntity, new HttpDataCallBack() {
					
					// Response format: status|payload (0 = error message, 1 = order number, 2 = order number awaiting SMS)
					@Override
					public void HttpSuccess(String result) {
						progressDialog.cancel();
						// Statuses 0, 1 and 2 all read msg[1], so a reply with one of those
						// statuses but no '|' would throw here. Any other status falls through
						// with no action, after the progress dialog has already closed.
						String []msg=result.split("\\|");
						if(msg[0].equals("0"))
						{
							// Shows the server's message with a single OK button; isHaveSMS and
							// the order number are left unchanged, so the user can correct the
							// fields and retry.
							AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
							builder.setTitle("错误提示");
							builder.setMessage(msg[1]);
							builder.setPositiveButton("确定", null);
							builder.show();
							return;
						}
						else if(msg[0].equals("1"))
						{
                            // The order number is stored on the shared pEntity before the
                            // follow-up call, which receives only the constant 1.
                            PayActionControl.pEntity.OrderNo=msg[1];
                            GetPayOrderResult(1);
						}
						else if(msg[0].equals("2"))
						{
                            // Stores the order number, opens the SMS step, then sets isHaveSMS so
                            // later valid clicks skip straight to that step.
                            PayActionControl.pEntity.OrderNo=msg[1];
                            ShowSMSFrame();
                            isHaveSMS=true;
						}
					}
					
					@Override
					public void HttpFail(int errorStatus) {
						progressDialog.cancel();
						// Error reporting for transport failures is handed to
						// CommonControl.ServerTranError along with the activity.
						CommonControl.ServerTranError(errorStatus,getActivity(),false);
					}
				});
				
			}
		});
        
        // The sections stack in the order hint, card, phone, inputs, spacer through their BELOW
        // rules. topLayout has no vertical rule and sits at the top.
        fatherLayout1.addView(topLayout,p2);
        fatherLayout1.addView(hintText,pm);
        fatherLayout1.addView(cardNoLayout,cardNop);
        fatherLayout1.addView(phoneNo, phonep);
        fatherLayout1.addView(editLayout,editp);
        fatherLayout1.addView(helpLayout, leftParams);
        
        wrapLinearLayout.addView(fatherLayout1, p1);
        // The scroll view is added before the button, so the button is drawn above it where they
        // overlap at the bottom.
        fatherLayout.addView(scrollView,p);
        fatherLayout.addView(nextBtn, btnParams);  
        return fatherLayout; 
    } 
}
