/*
 * Builds a prepaid phone-card payment screen entirely in code and submits the card to the payment
 * server. onCreateView loads the limits for the selected card type from the PayCenter.CardRuleList
 * JSON: face values, number and password type and length, and help text. Each of the three carrier
 * buttons reloads those limits for its own rule ID. The face-value picker writes the chosen amount
 * into the money, moneyText and productName views. The pay button checks the number and password
 * against the loaded limits, sends them with PayHttpBiz.CardPayToAccount and passes a successful
 * order number on to GetPayOrderResult(2).
 */
package com.branefen.view.payment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.biz.control.CommonControl;
import com.branefen.biz.control.PayActionControl;
import com.branefen.biz.http.HttpBizBase;
import com.branefen.biz.http.PayHttpBiz;
import com.branefen.callback.HttpDataCallBack;
import com.branefen.core.ParseInt;
import com.branefen.core.SDKInstace;
import com.branefen.view.base.PayBaseFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KaFragment extends PayBaseFragment
{
	/**
	 * Header label for the chosen face value, always the number followed by the unit character,
	 * such as "10元". The setup code later strips that last character and parses the rest, so the
	 * format must hold.
	 */
	TextView moneyText;
	/**
	 * Wallet figure in the expandable header row, computed as face value times PayCenter.DisCount
	 * and formatted with no decimals.
	 */
	TextView productName;
	RelativeLayout moneyRelativeLayout;
	/**
	 * Disabled field holding the selected face value with the unit suffix, such as "50元". The
	 * picker compares against it to mark the current choice, and the pay button strips the suffix
	 * to get the amount it sends.
	 */
	EditText money;
	/**
	 * Holds every form row, stacked by BELOW rules. It sits inside the scroll view, so a tall form
	 * can scroll.
	 */
	RelativeLayout bankLayout;
	Button payMoneyBtn;
	/**
	 * One field shared by the face-value picker and the help dialog. Each of them replaces it when
	 * shown, and each close handler dismisses whatever it currently holds.
	 */
	AlertDialog dialog;
	/**
	 * Root view that onCreateView returns.
	 */
	LinearLayout backCardLayout;
	EditText txtCardNo;
	EditText txtCardPwd;
	/**
	 * Toggle state for the header details. While true, the next click on the expand icon shows the
	 * user row and switches the icon to "shouqi.png"; while false, it hides the row and restores
	 * "expand.png".
	 */
	boolean flag=true;
	/**
	 * PayType and FrpID are static, so the selected card type is shared by all instances;
	 * onCreateView sets them back to the default that the new view shows. The pairs used here
	 * are 4/SZX, 6/TELECOM and 5/UNICOM, and each PayType must equal the ID of the rule entry
	 * loaded for it.
	 */
	public static int PayType=4;
	/**
	 * Platform code sent with the card payment. It always changes together with PayType, so the
	 * two stay a matching pair.
	 */
	public static String FrpID="SZX"; //支付平台
	/**
	 * Comma-split form of CardValue; for example, "10,20,50" becomes three entries and the picker
	 * draws one row per entry.
	 */
	public String[] CardValueArray;
	public String CardValue;

	/**
	 * Only the exact values "Int" and "String" trigger a card-number length check at payment time;
	 * any other value skips both checks.
	 */
	public String cardType;//卡号类型String :字符类型|由数字与字母两种以上组成  Int:数字类型|由纯数字组成
	/**
	 * When cardSmall equals cardBig, the number must have exactly that many characters; otherwise
	 * its length must fall in the inclusive range cardSmall to cardBig.
	 */
	public int cardSmall;// 卡号小位数
	public int cardBig; // 卡号大位数
	/**
	 * Same rule as cardType, applied to the password: only "Int" or "String" lead to a length
	 * check.
	 */
	public String pwdType;//密码类型String :字符类型|由数字与字母两种以上组成  Int:数字类型|由纯数字组成
	public int pwdSmall;// 密码小位数
	public int pwdBig; // 密码大位数
	public String CardInfo; // 充值信息描述
	public String CardName; // 充值帮助信息	
	/**
	 * Does nothing beyond the superclass; all view building and rule loading happens in
	 * onCreateView.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	/**
	 * Builds the full view tree from scratch on each call. Views get fixed IDs because
	 * RelativeLayout rules such as BELOW and RIGHT_OF point at sibling IDs. Children are created
	 * first and mostly attached at the end of the method, where the final add order sets the
	 * stacking.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		PayType=4;
		FrpID="SZX";
		// Scans every rule entry and keeps the one whose ID is 4; if several match, the last one
		// wins. If none matches, the limit fields keep their prior values (null or 0 on a fresh
		// instance). A missing key throws JSONException, which is only printed, so fields read
		// before that key stay set.
		try {
			JSONArray CardRuleList = new JSONObject(PayCenter.CardRuleList).getJSONArray(
					"CardRuleList");
			for (int i = 0; i < CardRuleList.length(); i++)
			{
				JSONObject json = CardRuleList.getJSONObject(i);
				if(json.getInt("ID")==4){
					CardValue=json.getString("CardValue");//充值卡面值
					// Face values come as one comma-separated string, such as "10,30,50", giving
					// the array "10", "30" and "50".
					CardValueArray=CardValue.split(",");
					cardType=json.getString("CardNoType");//卡号类型String :字符类型|由数字与字母两种以上组成  Int:数字类型|由纯数字组成
					cardSmall=json.getInt("CardNoMinLen");// 卡号小位数
					cardBig=json.getInt("CardNoMaxLen"); // 卡号大位数
					pwdType=json.getString("CardPwdType");//密码类型String :字符类型|由数字与字母两种以上组成  Int:数字类型|由纯数字组成
					pwdSmall=json.getInt("CardPwdMinLen");// 密码小位数
					pwdBig=json.getInt("CardPwdMaxLen"); // 密码大位数
					CardInfo=json.getString("CardInfo"); // 充值信息描述
					CardName=json.getString("Name");     // 充值帮助信息
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		backCardLayout = new LinearLayout(getActivity());
		backCardLayout.setId(1500);
		// 10dp of bottom padding under the whole screen.
		backCardLayout.setPadding(0, 0, 0, dip2px(10));
		
		new RelativeLayout(getActivity());
		RelativeLayout fragMentLayout = new RelativeLayout(getActivity());
		// Holds the scroll view plus the pay button pinned to its bottom edge.
		fragMentLayout.setId(1210);

		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ScrollView sv = new ScrollView(getActivity());
		sv.setId(1316);
		// The 50dp bottom padding lets the end of the form scroll clear of the pay button, which
		// is added later to the same RelativeLayout and so draws on top of the scroll view.
		sv.setPadding(dip2px(0), dip2px(0), dip2px(0), dip2px(50));
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		LinearLayout l1 = new LinearLayout(getActivity());
		l1.setId(1216);

		sv.addView(l1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		bankLayout = new RelativeLayout(getActivity());
		bankLayout.setId(1507);
		LayoutParams params5 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		moneyRelativeLayout = new RelativeLayout(getActivity());
		moneyRelativeLayout.setId(1201);
		moneyRelativeLayout.setPadding(dip2px(5), dip2px(10), dip2px(0), dip2px(10));
		moneyRelativeLayout.setBackgroundDrawable(getLogoDrawable("zhifu_content_bg.png"));
		LayoutParams params2 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params2.setMargins(dip2px(20), dip2px(10), dip2px(10), dip2px(10));

		 moneyText = new TextView(getActivity());
		moneyText.setId(1502);
		// The starting text must be a whole number followed by one unit character, because the
		// money setup further down removes the last character and runs Integer.parseInt on the
		// remainder.
		moneyText.setText("10元");
		moneyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(40));
		moneyText.setTextSize(getFontSize(100));
		moneyText.setTextColor(Color.parseColor("#f0831a"));
		LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		
		// Row under the amount that shows the user name and the wallet figure; the expand icon's
		// click handler toggles its visibility.
		RelativeLayout relUserInfo=new RelativeLayout(getActivity());
		relUserInfo.setId(1756);
		RelativeLayout.LayoutParams paramUserInfo=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		paramUserInfo.addRule(RelativeLayout.BELOW,moneyText.getId());
		moneyRelativeLayout.addView(relUserInfo,paramUserInfo);
		
		TextView userText=new TextView(getActivity());
		userText.setId(1757);
		userText.setTextColor(Color.WHITE);
	    userText.setText("用户：");
	    userText.setTextSize(getFontSize(110));
	    RelativeLayout.LayoutParams paramuserText=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	    relUserInfo.addView(userText,paramuserText);
	    // Margins set after addView still apply, because the view keeps this same params object
	    // and no layout pass has run yet.
	    paramuserText.setMargins(0, dip2px(10f), 0, 0);
	    
	    TextView txtuseName=new TextView(getActivity());
	    txtuseName.setId(1758);
	    txtuseName.setText(SDKInstace.uEntity.UserName);
	    txtuseName.setTextColor(Color.WHITE);
	    txtuseName.setTextSize(getFontSize(110));
	    RelativeLayout.LayoutParams paramuseName=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	    paramuseName.addRule(RelativeLayout.RIGHT_OF,userText.getId());
	    relUserInfo.addView(txtuseName,paramuseName);
	    paramuseName.setMargins(0, dip2px(10f), dip2px(10), 0);

	    TextView productText=new TextView(getActivity());
	    productText.setId(1759);
	    productText.setText("钱包金额：");
	    productText.setTextColor(Color.WHITE);
	    productText.setTextSize(getFontSize(110));
	    RelativeLayout.LayoutParams paramProductText=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	    paramProductText.addRule(RelativeLayout.RIGHT_OF,txtuseName.getId());
	    relUserInfo.addView(productText,paramProductText);
	    paramProductText.setMargins(0, dip2px(10f), 0, 0);
	    
	    productName=new TextView(getActivity());
	    productName.setId(1760);
	    // Uses 10 to match the default "10元" amount; for example, a DisCount of 0.8 shows "8元".
	    productName.setText(String.format("%.0f",10*PayCenter.DisCount)+"元");
		productName.setTextColor(Color.WHITE);
		productName.setTextSize(getFontSize(110));
		RelativeLayout.LayoutParams paramproductName=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		paramproductName.addRule(RelativeLayout.RIGHT_OF,productText.getId());
		paramproductName.setMargins(0, dip2px(10f), 0, 0);
		relUserInfo.addView(productName,paramproductName);
		
		final ImageView advids=new ImageView(getActivity());
		advids.setId(1303);
		advids.setBackgroundDrawable(getLogoDrawable("expand.png"));
		// Icon side length scales with screen width through getScreenWidth()/80 before dip2px
		// converts it.
		final RelativeLayout.LayoutParams paramadvids=new RelativeLayout.LayoutParams(dip2px(getScreenWidth()/80),dip2px(getScreenWidth()/80));
		paramadvids.addRule(RelativeLayout.CENTER_HORIZONTAL,moneyRelativeLayout.getId());
		paramadvids.topMargin=dip2px(25);
		
		// Flips every view in the user row between VISIBLE and GONE and swaps the icon image,
		// using flag to know which way to go.
		advids.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				  if (flag) {
					  advids.setBackgroundDrawable(getLogoDrawable("shouqi.png"));
					  relUserInfo.setVisibility(View.VISIBLE);
					  userText.setVisibility(View.VISIBLE);
					  txtuseName.setVisibility(View.VISIBLE);
					  productText.setVisibility(View.VISIBLE);
					  productName.setVisibility(View.VISIBLE);
					  flag=false;
				}else {
					advids.setBackgroundDrawable(getLogoDrawable("expand.png"));
					relUserInfo.setVisibility(View.GONE);
					userText.setVisibility(View.GONE);
					txtuseName.setVisibility(View.GONE);
					productText.setVisibility(View.GONE);
					productName.setVisibility(View.GONE);
					flag=true;
				}
			}
		});
		
		ImageView advicon=new ImageView(getActivity());
		advicon.setId(1304);
		advicon.setPadding(0,dip2px(10), 0, 0);
		advicon.setBackgroundDrawable(getLogoDrawable("baozhang.png"));
		RelativeLayout.LayoutParams paramadvid=new RelativeLayout.LayoutParams(dip2px(getScreenWidth()/60),dip2px(getScreenWidth()/60));
		// Pinned to the header's right edge and vertically centred in it, with a 10dp right
		// margin.
		paramadvid.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,moneyRelativeLayout.getId());
		paramadvid.addRule(RelativeLayout.CENTER_VERTICAL,moneyRelativeLayout.getId());	
		paramadvid.rightMargin=dip2px(10);
		
		//中间线展示层	
		
		LinearLayout div=new LinearLayout(getActivity());
		// Row of carrier buttons placed under the header, with a height of one fourteenth of the
		// screen height.
		div.setId(1549);
		RelativeLayout.LayoutParams paramdiv=new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,getScreenHeight()/14);
		paramdiv.setMargins(dip2px(20), dip2px(0), dip2px(15), dip2px(10));
		paramdiv.addRule(RelativeLayout.BELOW,moneyRelativeLayout.getId());
		
		final Button selectYiDongBtn = new Button(getActivity());
		selectYiDongBtn.setText("移动卡");
		selectYiDongBtn.setTextColor(Color.WHITE);
		selectYiDongBtn.setTextSize(getFontSize(120));
		LinearLayout.LayoutParams paramyidong = new LinearLayout.LayoutParams(
				dip2px(0f), ViewGroup.LayoutParams.WRAP_CONTENT);
		selectYiDongBtn.setPadding(0,dip2px(5), 0, dip2px(5));
		paramyidong.weight=1.0f;
		// Orange marks the selected carrier and blue the others; mobile starts orange to match the
		// default PayType of 4.
		selectYiDongBtn.setBackgroundColor(Color.parseColor("#ec811a"));

		
		//选择电信
		final Button selectDianXinBtn=new Button(getActivity());
		selectDianXinBtn.setText("电信卡");
		selectDianXinBtn.setTextColor(Color.WHITE);
		selectDianXinBtn.setTextSize(getFontSize(120));
		LinearLayout.LayoutParams paramdianxin = new LinearLayout.LayoutParams(
				dip2px(0f), ViewGroup.LayoutParams.WRAP_CONTENT);
		paramdianxin.leftMargin=dip2px(10);
		paramdianxin.rightMargin=dip2px(10);
		paramdianxin.weight=1.0f;
		selectDianXinBtn.setPadding(0,dip2px(5), 0, dip2px(5));
		selectDianXinBtn.setBackgroundColor(Color.parseColor("#537bff"));
	
		
		//选择联通
		final Button selectLianTongBtn=new Button(getActivity());
		selectLianTongBtn.setText("联通卡");
		selectLianTongBtn.setTextColor(Color.WHITE);
		selectLianTongBtn.setTextSize(getFontSize(120));
		LinearLayout.LayoutParams paramliantong = new LinearLayout.LayoutParams(
				dip2px(0f), ViewGroup.LayoutParams.WRAP_CONTENT);
		selectLianTongBtn.setBackgroundColor(Color.parseColor("#537bff"));
		paramliantong.weight=1.0f;
		selectLianTongBtn.setPadding(0,dip2px(5), 0, dip2px(5));

		
	    div.addView(selectYiDongBtn,paramyidong);
		div.addView(selectDianXinBtn,paramdianxin);
		div.addView(selectLianTongBtn,paramliantong);
		
		
selectYiDongBtn.setOnClickListener(new OnClickListener()
		{
	// Selects the mobile card: it sets the PayType/FrpID pair, moves the orange highlight and
	// reloads the limits from rule ID 4. The face value already chosen in money is left unchanged.
	public void onClick(View v)
	{
		PayType=4;//移动卡
		FrpID="SZX"; //支付平台
		
		selectYiDongBtn.setBackgroundColor(Color.parseColor("#ec811a"));
		selectDianXinBtn.setBackgroundColor(Color.parseColor("#537bff"));
		selectLianTongBtn.setBackgroundColor(Color.parseColor("#537bff"));
		
		try {
			JSONArray CardRuleList = new JSONObject(PayCenter.CardRuleList).getJSONArray(
					"CardRuleList");
			for (int i = 0; i < CardRuleList.length(); i++)
			{
				JSONObject json = CardRuleList.getJSONObject(i);
				if(json.getInt("ID")==4){
					CardValue=json.getString("CardValue");//充值卡面值
					CardValueArray=CardValue.split(",");
					cardType=json.getString("CardNoType");//卡号类型String :字符类型|由数字与字母两种以上组成  Int:数字类型|由纯数字组成
					cardSmall=json.getInt("CardNoMinLen");// 卡号小位数
					cardBig=json.getInt("CardNoMaxLen"); // 卡号大位数
					pwdType=json.getString("CardPwdType");//密码类型String :字符类型|由数字与字母两种以上组成  Int:数字类型|由纯数字组成
					pwdSmall=json.getInt("CardPwdMinLen");// 密码小位数
					pwdBig=json.getInt("CardPwdMaxLen"); // 密码大位数
					CardInfo=json.getString("CardInfo"); // 充值信息描述
					CardName=json.getString("Name");     // 充值帮助信息
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
	}
		});
		


selectDianXinBtn.setOnClickListener(new OnClickListener()
{
// Selects the telecom card (PayType 6, "TELECOM") and reloads the limits from rule ID 6, so later
// checks and picker rows follow that entry.
public void onClick(View v)
{	
	PayType=6;//电 信卡6 Telecom电信卡
	FrpID="TELECOM"; //支付平台
	 
	selectYiDongBtn.setBackgroundColor(Color.parseColor("#537bff"));
	selectDianXinBtn.setBackgroundColor(Color.parseColor("#ec811a"));
	selectLianTongBtn.setBackgroundColor(Color.parseColor("#537bff"));
	
	try {
		JSONArray CardRuleList = new JSONObject(PayCenter.CardRuleList).getJSONArray(
				"CardRuleList");
		for (int i = 0; i < CardRuleList.length(); i++)
		{
			JSONObject json = CardRuleList.getJSONObject(i);
			if(json.getInt("ID")==6){
				CardValue=json.getString("CardValue");//充值卡面值
				CardValueArray=CardValue.split(",");
				cardType=json.getString("CardNoType");//卡号类型String :字符类型|由数字与字母两种以上组成  Int:数字类型|由纯数字组成
				cardSmall=json.getInt("CardNoMinLen");// 卡号小位数
				cardBig=json.getInt("CardNoMaxLen"); // 卡号大位数
				pwdType=json.getString("CardPwdType");//密码类型String :字符类型|由数字与字母两种以上组成  Int:数字类型|由纯数字组成
				pwdSmall=json.getInt("CardPwdMinLen");// 密码小位数
				pwdBig=json.getInt("CardPwdMaxLen"); // 密码大位数
				CardInfo=json.getString("CardInfo"); // 充值信息描述
				CardName=json.getString("Name");     // 充值帮助信息
			}
		}
	} catch (JSONException e1) {
		e1.printStackTrace();
	}
	
}});
	

selectLianTongBtn.setOnClickListener(new OnClickListener()
{
// Selects the unicom card (PayType 5, "UNICOM") and reloads the limits from rule ID 5.
public void onClick(View v)
{
	PayType=5;//联 通 卡5Uniccom联通卡
	FrpID="UNICOM";//支付平台
	
	selectYiDongBtn.setBackgroundColor(Color.parseColor("#537bff"));
	selectDianXinBtn.setBackgroundColor(Color.parseColor("#537bff"));
	selectLianTongBtn.setBackgroundColor(Color.parseColor("#ec811a"));
	
	try {
		JSONArray CardRuleList = new JSONObject(PayCenter.CardRuleList).getJSONArray(
				"CardRuleList");
		for (int i = 0; i < CardRuleList.length(); i++)
		{
			JSONObject json = CardRuleList.getJSONObject(i);
			if(json.getInt("ID")==5){
				CardValue=json.getString("CardValue");//充值卡面值
				CardValueArray=CardValue.split(",");
				cardType=json.getString("CardNoType");//卡号类型String :字符类型|由数字与字母两种以上组成  Int:数字类型|由纯数字组成
				cardSmall=json.getInt("CardNoMinLen");// 卡号小位数
				cardBig=json.getInt("CardNoMaxLen"); // 卡号大位数
				pwdType=json.getString("CardPwdType");//密码类型String :字符类型|由数字与字母两种以上组成  Int:数字类型|由纯数字组成
				pwdSmall=json.getInt("CardPwdMinLen");// 密码小位数
				pwdBig=json.getInt("CardPwdMaxLen"); // 密码大位数
				CardInfo=json.getString("CardInfo"); // 充值信息描述
				CardName=json.getString("Name");     // 充值帮助信息
			}
		}
	} catch (JSONException e1) {
		e1.printStackTrace();
	}
	
}});
	
		
		//选择充值面值类型
		
		
		RelativeLayout relMoney=new RelativeLayout(getActivity());
		relMoney.setId(1523);
		// The whole row is clickable, so a tap anywhere on it opens the face-value picker.
		relMoney.setClickable(true);
		relMoney.setBackgroundDrawable(getLogoDrawable("input_ca_num.png"));
		RelativeLayout.LayoutParams paramMoney=new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,getScreenHeight()/12);
		paramMoney.addRule(RelativeLayout.BELOW,div.getId());
		paramMoney.setMargins(dip2px(20), dip2px(0), dip2px(15), dip2px(0));
		relMoney.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Builds a new picker dialog on every tap. Its tree is: a full-size outer layout,
				// then a 220x300dp centred box, then a ScrollView, then the inner box with the
				// title, close icon and a vertical list of value rows.
				RelativeLayout layout = new RelativeLayout(  
		                  getActivity());  
		          layout.setId(1600);  
		          RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(  
		                  LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);  
		          layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);  
		  
		  
		  
		          RelativeLayout child=new RelativeLayout(getActivity());  
		          child.setId(1501);  
		          child.setBackgroundColor(Color.WHITE); 
		          child.setBackgroundDrawable(getLogoDrawable("select_money.jpg"));
		          RelativeLayout.LayoutParams layoutParamsc = new RelativeLayout.LayoutParams(  
		                  dip2px(220), dip2px(300));  
		          layoutParamsc.addRule(RelativeLayout.CENTER_IN_PARENT,layout.getId());  
		  
		  
		          ScrollView sv=new ScrollView(getActivity());  
		          RelativeLayout.LayoutParams svParams =new RelativeLayout.LayoutParams(             
		                          LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);  
		          child.addView(sv, svParams);  
		          
		          RelativeLayout children=new RelativeLayout(getActivity());  
		          children.setId(1601);  
		          children.setBackgroundColor(Color.WHITE); 
		          children.setBackgroundDrawable(getLogoDrawable("select_money.jpg"));
		          RelativeLayout.LayoutParams layoutParamsc1 = new RelativeLayout.LayoutParams(  
		                  dip2px(220), dip2px(300));  
		          layoutParamsc1.addRule(RelativeLayout.CENTER_IN_PARENT,layout.getId());  

		          ImageView title = new ImageView(  
		                  getActivity());  
		          title.setId(1602);  
		          title.setBackgroundDrawable(getLogoDrawable("titi.png"));
		          RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(  
		                  dip2px(123), dip2px(19));  
		          titleParams.setMargins(dip2px(10), dip2px(10), dip2px(0), dip2px(10));  
		          children.addView(title, titleParams);  
		          
		          ImageView closeImage = new ImageView(  
		                  getActivity());  
		          closeImage.setId(1603);  
		          closeImage.setBackgroundDrawable(getLogoDrawable("x.png"));
		          RelativeLayout.LayoutParams closeImageParams = new RelativeLayout.LayoutParams(  
		                  dip2px(25), dip2px(25));  
		          closeImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,children.getId());  
		          closeImageParams.setMargins(dip2px(0), dip2px(10), dip2px(10), dip2px(0));  
		          children.addView(closeImage, closeImageParams);  
		          closeImage.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Dismisses whatever the dialog field holds, which is this picker because
						// it was assigned just before being shown.
						dialog.dismiss();
					}
				});

		          LinearLayout linear=new LinearLayout(getActivity());  
		          RelativeLayout.LayoutParams paramslinear=new RelativeLayout.LayoutParams(
		        		  LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		          linear.setOrientation(LinearLayout.VERTICAL);
		          paramslinear.addRule(RelativeLayout.CENTER_HORIZONTAL, children.getId());  
		          paramslinear.addRule(RelativeLayout.BELOW,title.getId());  
		          children.addView(linear, paramslinear);  
		          
		         
		          // Each face value adds a 5dp transparent spacer and a row showing the value, the
		          // unit and a selection image. Views repeat IDs across rows, but each RIGHT_OF
		          // rule only looks inside its own row.
		          for(int i=0;i<CardValueArray.length;i++){
		        	  final String value=CardValueArray[i];		        	  
		        	  View rimofviewguaji = new View(  
			                  getActivity());  
			          rimofviewguaji.setId(1700);  
			          rimofviewguaji.setBackgroundColor(Color.parseColor("#00000000"));
			          linear.addView(rimofviewguaji, new LayoutParams(  
			          LayoutParams.MATCH_PARENT,dip2px(5)));  
		          RelativeLayout rel=new RelativeLayout(getActivity());
		          rel.setId(1610);
		          rel.setClickable(true);
		          RelativeLayout.LayoutParams paramrel=new RelativeLayout.LayoutParams(dip2px(201),dip2px(27));
		          paramrel.topMargin=(dip2px(20));
		          rel.setBackgroundDrawable(getLogoDrawable("select_num_bg.png"));
		          paramrel.setMargins(dip2px(10),dip2px(10),dip2px(10),dip2px(5));
		          paramrel.addRule(RelativeLayout.BELOW, title.getId());
		          linear.addView(rel,paramrel);
		         
		          final TextView num=new TextView(getActivity());
		          num.setId(1611);
		          num.setText(value);
		          RelativeLayout.LayoutParams paramPrim=new RelativeLayout.LayoutParams(
		        		  LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		          paramPrim.setMargins(dip2px(10), dip2px(5), dip2px(0), dip2px(0));
		          rel.addView(num,paramPrim);

		          
		          TextView prizMon=new TextView(getActivity());
		          prizMon.setText("元");
		          RelativeLayout.LayoutParams paramPrizMon=new RelativeLayout.LayoutParams(
		        		  LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		          paramPrizMon.addRule(RelativeLayout.RIGHT_OF, num.getId());    
		          paramPrizMon.setMargins(dip2px(10), dip2px(5), dip2px(0), dip2px(0));
		          rel.addView(prizMon,paramPrizMon);
		        
		          final ImageView ima=new ImageView(getActivity());
		          ima.setId(1612);
		    	  // Marks the row that matches the current selection: with money at "20元", only
		    	  // the row for value "20" gets "select_btn1.png".
		    	  if (money.getText().toString().equals(value+"元")) {
				    ima.setBackgroundDrawable(getLogoDrawable("select_btn1.png"));
				}else {
				    ima.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
				}
		          RelativeLayout.LayoutParams paramss=new RelativeLayout.LayoutParams(
		        		  dip2px(18),dip2px(18));
		          paramss.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, rel.getId());
		          paramss.setMargins(dip2px(0),dip2px(5), dip2px(10), dip2px(0));
		          rel.addView(ima,paramss);
		          rel.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
					    ima.setBackgroundDrawable(getLogoDrawable("select_btn1.png"));
					    money.setText(num.getText()+"元");
						moneyText.setText(num.getText()+"元");
						productName.setText(String.format("%.0f", PayCenter.DisCount*(Integer.parseInt(num.getText().toString())))+"元");
						dialog.dismiss();
					}
				});
		          
		          }
		          
		          sv.addView(children,layoutParamsc1);  
		          layout.addView(child, layoutParamsc);  
		  
		          // The dialog must be shown before its window content is replaced. Clearing
		          // FLAG_ALT_FOCUSABLE_IM lets an input method interact with the window, and the
		          // field is overwritten so the close icon and the row clicks dismiss this dialog.
		          dialog = new AlertDialog.Builder(getActivity()).create();  
		          dialog.show();  
		          Window window = dialog.getWindow();  
		          dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);  
		          window.setContentView(layout, layoutParams);  
		          window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);  

		          window.setGravity(Gravity.CENTER);			        	 
				
			}
		});
		
		TextView faceValue=new TextView(getActivity());
		faceValue.setId(1600);
		faceValue.setText("面   值：");
		faceValue.setTextColor(Color.WHITE);
		faceValue.setGravity(Gravity.CENTER_VERTICAL);
		faceValue.setTextSize(getFontSize(120));
		RelativeLayout.LayoutParams paramfaceValue=new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// Label is vertically centred inside the face-value row, with the money field placed to
		// its right.
		paramfaceValue.addRule(RelativeLayout.CENTER_VERTICAL,relMoney.getId());
		paramfaceValue.setMargins(dip2px(10), dip2px(8), dip2px(0), dip2px(0));
		relMoney.addView(faceValue,paramfaceValue);
        
		money=new EditText(getActivity());
		money.setId(1505);
		String Im = moneyText.getText().toString();
		// Maps the header amount up to the next standard value: 10 gives "10元", 25 gives "30元" and
		// 60 gives "100元". Above 500 no branch matches and money stays empty. Since moneyText was
		// just set to "10元", the result here is "10元".
		int id10 = Integer.parseInt(Im.substring(0, Im.length()-1));
		if (id10 <= 10) { money.setText("10元");}
		if (id10>10&&id10<=20) { money.setText("20元");}
		if (id10>20&&id10<=30) { money.setText("30元");}
		if (id10>30&&id10<=50) { money.setText("50元");}
		if (id10>50&&id10<=100) { money.setText("100元");}
		if (id10>100&&id10<=300) { money.setText("300元");}
		if (id10>300&&id10<=500) { money.setText("500元");}
		money.setBackgroundDrawable(null);
		// Disabled so the amount can only change through the picker.
		money.setEnabled(false);
		money.setTextSize(getFontSize(120));
		money.setTextColor(Color.WHITE);
		money.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams params65 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params65.addRule(RelativeLayout.RIGHT_OF, faceValue.getId());
		params65.addRule(RelativeLayout.CENTER_VERTICAL,relMoney.getId());
		money.setPadding(dip2px(5),dip2px(0), dip2px(0), dip2px(0));
		relMoney.addView(money, params65);

		ImageView uping = new ImageView(getActivity());
		uping.setId(1767);
		uping.setBackgroundDrawable(getLogoDrawable("right.png"));
		RelativeLayout.LayoutParams params88 = new RelativeLayout.LayoutParams(dip2px(15), dip2px(12));
		// Arrow sits at the right edge of the face-value row as a cue that the row opens a picker.
		params88.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,relMoney.getId());
		params88.addRule(RelativeLayout.CENTER_VERTICAL,relMoney.getId());
		params88.setMargins(0, 0, dip2px(10), 0);
		relMoney.addView(uping, params88);
		
		RelativeLayout relcardNo=new RelativeLayout(getActivity());
		// Row for the card number, placed below the face-value row.
		relcardNo.setId(1507);
		relcardNo.setBackgroundDrawable(getLogoDrawable("input_ca_num.png"));
		RelativeLayout.LayoutParams paramcardNo=new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,getScreenHeight()/12);
		paramcardNo.addRule(RelativeLayout.BELOW,relMoney.getId());
		paramcardNo.setMargins(dip2px(20), dip2px(5), dip2px(15), dip2px(0));
		
		RelativeLayout.LayoutParams paramCardNoText = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		TextView txtCardNo_Title=new TextView(getActivity());
		txtCardNo_Title.setId(1508);
		txtCardNo_Title.setEnabled(false);		
		txtCardNo_Title.setTextSize(getFontSize(120));
		txtCardNo_Title.setText("卡   号：");	
		txtCardNo_Title.setTextColor(Color.WHITE);		
		paramCardNoText.setMargins(dip2px(10), dip2px(0), dip2px(0), dip2px(0));
		paramCardNoText.addRule(RelativeLayout.CENTER_VERTICAL,relcardNo.getId());
		
		RelativeLayout.LayoutParams paramCardNoText2 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		// Accepts any characters; digit-only and length rules are checked only when the pay button
		// is pressed.
		txtCardNo = new EditText(getActivity());		
		txtCardNo.setBackgroundDrawable(null);
		txtCardNo.setSingleLine(true);
		txtCardNo.setId(1514);
		txtCardNo.setTextSize(getFontSize(120));
		txtCardNo.setTextColor(Color.WHITE);
		txtCardNo.setHint("请输入卡号");		
		paramCardNoText2.addRule(RelativeLayout.RIGHT_OF,txtCardNo_Title.getId());
		txtCardNo.setPadding(dip2px(5),dip2px(0), dip2px(10), dip2px(0));
		paramCardNoText2.addRule(RelativeLayout.CENTER_VERTICAL,relcardNo.getId());
		
		//放到区域
		relcardNo.addView(txtCardNo_Title,paramCardNoText);
		relcardNo.addView(txtCardNo,paramCardNoText2);
		
		//密码框
		RelativeLayout rlcardPwd=new RelativeLayout(getActivity());
		rlcardPwd.setId(1528);
		rlcardPwd.setBackgroundDrawable(getLogoDrawable("input_ca_num.png"));
		RelativeLayout.LayoutParams paramcardPwd=new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,getScreenHeight()/12);
		// Password row stacked under the card number row.
		paramcardPwd.addRule(RelativeLayout.BELOW,relcardNo.getId());
		paramcardPwd.setMargins(dip2px(20), dip2px(5), dip2px(15), dip2px(0));
		
		RelativeLayout.LayoutParams paramcardPwdText1 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		TextView txtCardPwd_Title=new TextView(getActivity());
		txtCardPwd_Title.setId(1529);
		txtCardPwd_Title.setEnabled(false);
		txtCardPwd_Title.setTextSize(getFontSize(120));
		txtCardPwd_Title.setText("密   码：");	
		txtCardPwd_Title.setTextColor(Color.WHITE);
		paramcardPwdText1.setMargins(dip2px(10), dip2px(0), dip2px(0), dip2px(0));
		paramcardPwdText1.addRule(RelativeLayout.CENTER_VERTICAL,rlcardPwd.getId());
		
		RelativeLayout.LayoutParams paramcardPwdText2 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		txtCardPwd = new EditText(getActivity());
		txtCardPwd.setBackgroundDrawable(null);
		// A text password, so the password is masked.
		txtCardPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		txtCardPwd.setSingleLine(true);
		txtCardPwd.setId(1530);
		txtCardPwd.setTextSize(getFontSize(120));
		txtCardPwd.setTextColor(Color.WHITE);
		txtCardPwd.setHint("请输入密码");
		paramcardPwdText2.addRule(RelativeLayout.CENTER_VERTICAL,rlcardPwd.getId());
		txtCardPwd.setPadding(dip2px(5),dip2px(0), dip2px(10), dip2px(0));
		paramcardPwdText2.addRule(RelativeLayout.RIGHT_OF,txtCardPwd_Title.getId());
		
		//放到区域
		rlcardPwd.addView(txtCardPwd_Title,paramcardPwdText1);
		rlcardPwd.addView(txtCardPwd,paramcardPwdText2);
		
		
		TextView txtChongZhiMoney=new TextView(getActivity());
		// Notice shown below the password row.
		txtChongZhiMoney.setText("当充值卡面值高于充值到游戏的金额时，余额仍存储在卡内。");
		txtChongZhiMoney.setId(1531);
		txtChongZhiMoney.setTextSize(getFontSize(120));
		RelativeLayout.LayoutParams paramChongZhiText=new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		paramChongZhiText.addRule(RelativeLayout.BELOW,rlcardPwd.getId());
		paramChongZhiText.setMargins(dip2px(20), dip2px(5), dip2px(20), dip2px(10));
		
		TextView txtChongZhiDesc=new TextView(getActivity());
		RelativeLayout.LayoutParams paramChongZhiDesc=new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		// Acts as a link: tapping it opens a dialog with the current card type's help text.
		txtChongZhiDesc.setText("充值说明");		
		txtChongZhiDesc.setTextSize(getFontSize(100));
		txtChongZhiDesc.setTextColor(Color.parseColor("#f0831a"));
		txtChongZhiDesc.setId(1532);
		paramChongZhiDesc.addRule(RelativeLayout.BELOW,txtChongZhiMoney.getId());
		paramChongZhiDesc.setMargins(dip2px(20), dip2px(0), dip2px(20), dip2px(0));
		
		
		txtChongZhiDesc.setOnClickListener(new OnClickListener()
		{

			// Builds a help dialog each time it is tapped, showing a title, a close icon, a
			// divider and a scrollable body. The body comes from whichever rule the last carrier
			// selection loaded.
			public void onClick(View v)
			{
				RelativeLayout rl = new RelativeLayout(getActivity());
				rl.setId(1423);
				RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				RelativeLayout rl2 = new RelativeLayout(getActivity());
				rl2.setId(1400);
				rl2.setBackgroundColor(Color.WHITE);
				RelativeLayout.LayoutParams rl3 = new RelativeLayout.LayoutParams(dip2px(600), dip2px(400));
				rl3.addRule(RelativeLayout.CENTER_IN_PARENT, rl.getId());
				TextView tvname = new TextView(getActivity());
				tvname.setId(1401);
				tvname.setText("充值卡充值说明");
				tvname.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(40));
				tvname.setTextColor(Color.parseColor("#f0831a"));
				RelativeLayout.LayoutParams rl4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				rl4.setMargins(dip2px(10), dip2px(10), dip2px(10), dip2px(10));
				ImageView img2 = new ImageView(getActivity());
				img2.setId(1402);
				img2.setBackgroundDrawable(getLogoDrawable("x.png"));
				RelativeLayout.LayoutParams imgparams2 = new RelativeLayout.LayoutParams(dip2px(26), dip2px(22));
				imgparams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, rl2.getId());
				imgparams2.setMargins(dip2px(0), dip2px(10), dip2px(20), dip2px(0));

				img2.setOnClickListener(new OnClickListener()
				{

					public void onClick(View v)
					{
						// Dismisses whatever the dialog field holds, which is this help dialog
						// because it was assigned before the click could happen.
						dialog.dismiss();
					}
				});

				View view = new View(getActivity());
				view.setId(1403);
				view.setBackgroundColor(Color.parseColor("#f1f1f1"));
				RelativeLayout.LayoutParams rl5 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(1));
				rl5.addRule(RelativeLayout.BELOW, tvname.getId());
				rl5.setMargins(dip2px(10), dip2px(0), dip2px(10), dip2px(10));
				ScrollView sv = new ScrollView(getActivity());
				sv.setId(1316);
				RelativeLayout.LayoutParams rl6 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				rl6.addRule(RelativeLayout.BELOW, view.getId());
				rl6.setMargins(dip2px(10), dip2px(0), dip2px(10), dip2px(0));

				LinearLayout l2 = new LinearLayout(getActivity());
				l2.setId(1216);

				sv.addView(l2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

				TextView tvinfo = new TextView(getActivity());
				tvinfo.setId(1404);
				tvinfo.setPadding(0, 0, 0, dip2px(10));

				// Shows CardName, a blank line, then CardInfo with each literal backslash-n pair
				// turned into a real line break, so "Step1\nStep2" stored with a literal backslash
				// shows as two lines.
				tvinfo.setText(CardName+"\n\n"+CardInfo.replace("\\n", "\n"));
				tvinfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(60));				
				l2.addView(tvinfo, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

				rl2.addView(tvname, rl4);
				rl2.addView(img2, imgparams2);
				rl2.addView(view, rl5);
				rl2.addView(sv, rl6);
				rl.addView(rl2, rl3);

				// Overwrites the shared dialog field so the close icon dismisses this dialog.
				dialog = new AlertDialog.Builder(getActivity()).create();
				
				dialog.show();
				Window window = dialog.getWindow();
				dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				window.setContentView(rl, rl1);
				// 设置窗口的大小
				window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

				window.setGravity(Gravity.CENTER);
			}
		});	
		
		payMoneyBtn = new Button(getActivity());
		payMoneyBtn.setText("立即支付");
		payMoneyBtn.setHeight(dip2px(50));
		payMoneyBtn.setTextSize(getFontSize(100));
		payMoneyBtn.setTextColor(Color.parseColor("#FFFFFF"));
		payMoneyBtn.setBackgroundDrawable(getLogoDrawable("zhifu_btn.png"));
		RelativeLayout.LayoutParams paramPay=new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,getScreenHeight()/12); 		
		payMoneyBtn.setPadding(0, 0, 0, 0);		
		// Pinned to the bottom of fragMentLayout, with a height of one twelfth of the screen
		// height.
		paramPay.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,fragMentLayout.getId());
		paramPay.setMargins(dip2px(20), dip2px(0), dip2px(20), dip2px(5));
		payMoneyBtn.setOnClickListener(new OnClickListener()
		{
			// Checks run in a fixed order: number not empty, number against cardType, password not
			// empty, password against pwdType. The first failure shows a toast and returns before
			// any request is sent.
			public void onClick(View v)
			{
				final String strCardNo = txtCardNo.getText().toString();
				String strPassword = txtCardPwd.getText().toString();
				if(strCardNo==null || strCardNo.equals(""))
				{
					Toast.makeText(getActivity(), "卡号不能为空！", Toast.LENGTH_SHORT).show();
					return;
				}
				// Builds the regex from the limits: 16 and 19 give ^\d{16,19}$, while equal limits
				// of 16 give ^\d{16}$. String.matches requires the whole input to match.
				if(cardType.equals("Int")){
					if(cardSmall==cardBig){
						if(!strCardNo.matches("^\\d{"+cardSmall+"}$")) {
							Toast.makeText(getActivity(), "卡号必须为"+cardSmall+"位纯数字！", Toast.LENGTH_SHORT).show();
							return;
						}
					}else{
						if(!strCardNo.matches("^\\d{"+cardSmall+","+cardBig+"}$")) {
							Toast.makeText(getActivity(), "卡号必须为"+cardSmall+"-"+cardBig+"位纯数字！", Toast.LENGTH_SHORT).show();
							return;
						}
					}
				} 
				// Counts characters only, so letters and symbols pass as long as the length fits
				// the limits.
				if(cardType.equals("String")){
					if(cardSmall==cardBig){
						if(strCardNo.length()!=cardSmall) {
							Toast.makeText(getActivity(), "卡号必须为"+cardSmall+"位！", Toast.LENGTH_SHORT).show();
							return;
						}
					}else{
						if(strCardNo.length()<cardSmall || strCardNo.length()>cardBig) {
							Toast.makeText(getActivity(), "卡号必须为"+cardSmall+"-"+cardBig+"位！", Toast.LENGTH_SHORT).show();
							return;
						}
					}
				}
				if(strPassword==null || strPassword.equals(""))
				{
					Toast.makeText(getActivity(), "密码不能为空！", Toast.LENGTH_SHORT).show();
					return;
				}
				// Same digit-regex rule as the card number, using pwdSmall and pwdBig.
				if(pwdType.equals("Int")){
					if(pwdSmall==pwdBig){
						if(!strPassword.matches("^\\d{"+pwdSmall+"}$")) {
							Toast.makeText(getActivity(), "密码必须为"+pwdSmall+"位纯数字！", Toast.LENGTH_SHORT).show();
							return;
						}
					}else{
						if(!strPassword.matches("^\\d{"+pwdSmall+","+pwdBig+"}$")) {
							Toast.makeText(getActivity(), "密码必须为"+pwdSmall+"-"+pwdBig+"位纯数字！", Toast.LENGTH_SHORT).show();
							return;
						}
					}
				} 
				// Length-only check for passwords of type "String", matching the card number
				// logic.
				if(pwdType.equals("String")){
					if(pwdSmall==pwdBig){
						if(strPassword.length()!=pwdSmall) {
							Toast.makeText(getActivity(), "密码必须为"+pwdSmall+"位！", Toast.LENGTH_SHORT).show();
							return;
						}
					}else{
						if(strPassword.length()<pwdSmall || strPassword.length()>pwdBig) {
							Toast.makeText(getActivity(), "密码必须为"+pwdSmall+"-"+pwdBig+"位！", Toast.LENGTH_SHORT).show();
							return;
						}
					}
				}
				
				// Strips the trailing unit character, so "50元" becomes "50". This relies on money
				// being non-empty and ending with the unit, as set by the picker and the initial
				// mapping.
				String amount = money.getText().toString();//选择面值后，充值的金额
				//去掉末尾的“元”
				String getfaceValue= amount.substring(0, amount.length()-1);
				// Writes the selected card type into the shared payment entity before the request
				// uses it.
				PayActionControl.pEntity.PayType=PayType;//支付方式
				// The stripped face value is sent twice, as both the second and fourth arguments
				// of CardPayToAccount.
				String cardMoney="";
				cardMoney=getfaceValue;
				// 测试服务器上只充值0.1
				if ((HttpBizBase.Basepath == "192.168.16.254:8087") || (HttpBizBase.Basepath == "test.server.example")) {cardMoney = "0.1";}
				// Progress dialog stays up until one of the two callbacks cancels it.
				final Dialog loadDialog = ProgressDialog.show(getActivity(),"提示", "正在与服务器通信...");	
				// Sends the entity, amount, card number, card value, password and platform code;
				// exactly one of HttpSuccess or HttpFail closes the progress dialog.
				PayHttpBiz.CardPayToAccount(PayActionControl.pEntity,cardMoney,strCardNo,cardMoney,strPassword,FrpID, new HttpDataCallBack()
				{
							
					@Override
					public void HttpSuccess(String httpString)
					{
						loadDialog.cancel();
						// Expects a reply of the form "code|text". A '|' at position 0, or none at
						// all, counts as a failed submit. For "0|ABC123", code 0 is not negative,
						// so ABC123 becomes the order number. For "-1|reason", or a code that
						// ConvertInt cannot parse (it falls back to -1), the text after the bar is
						// shown as the failure reason.
						if(httpString.indexOf('|') > 0)
						{
							String[] rs=httpString.split("\\|");
							if(ParseInt.ConvertInt(rs[0],-1) >= 0)
							{
								PayActionControl.pEntity.OrderNo = rs[1];
								// Hands off to the base class with argument 2 once the order
								// number is stored, and returns without showing a message.
								GetPayOrderResult(2);
							
								return;
							}else{
								CommonControl.MsgBoxShow("失败", "原因："+rs[1], getActivity());							

							}
											
							
						}else{							
							CommonControl.MsgBoxShow("失败", "原因："+"信息提交失败", getActivity());							
							return;
							
						}	 						
						

					}
							
					@Override
					public void HttpFail(int ErrorType)
					{
						loadDialog.cancel();
						// Closes the progress dialog, then passes the error type to
						// CommonControl.ServerTranError for display.
						CommonControl.ServerTranError(ErrorType, getActivity(), false);

					}
				});
				
			}
		});		

		// Final assembly, where add order decides stacking: the header, carrier row, face value,
		// card number, password, notice and help link go into bankLayout, bankLayout goes into the
		// scrolling column, and the scroll view and pay button go into fragMentLayout under the
		// root.
		moneyRelativeLayout.addView(moneyText, params3);
		moneyRelativeLayout.addView(advicon, paramadvid);
		bankLayout.addView(moneyRelativeLayout, params2);		
		bankLayout.addView(div,paramdiv);
		bankLayout.addView(relMoney, paramMoney);
		bankLayout.addView(relcardNo, paramcardNo);
		bankLayout.addView(rlcardPwd, paramcardPwd);
		bankLayout.addView(txtChongZhiMoney, paramChongZhiText);		
		bankLayout.addView(txtChongZhiDesc, paramChongZhiDesc);		
		l1.addView(bankLayout, params5);
	
		fragMentLayout.addView(sv, params4);
		fragMentLayout.addView(payMoneyBtn, paramPay);
		backCardLayout.addView(fragMentLayout, params1);
		return backCardLayout;
	}
	/**
	 * 验证卡号是否正确
	 * @param cardNum
	 * @return
	 */
	private boolean checkCardNum(String cardNum){
	    // Accepts only strings made entirely of 15 to 19 digits, so "1234567890123456" passes
	    // while a 20-digit string or one containing a space fails.
	    String regex="^\\d{15,19}$";//15~19位纯数字正在表达式
	    return cardNum.matches(regex);
	}
	/**
	 * 验证密码是否为18~19位纯数字
	 * @param password
	 * @return
	 */
	private boolean checkPassword(String password){
	    // Accepts only an all-digit string of length 18 or 19; a 17-digit value or any letter
	    // makes it return false.
	    String regex="^\\d{18,19}$";//18~19位纯数字正则表达式
	    return password.matches(regex);
	}
	
}
