/*
 * Builds a landscape recharge screen entirely in code: a header with logo and title, a left column
 * of payment-method entries, and a right panel whose container (id 1116) holds the current payment
 * fragment. onCreate starts three asynchronous requests (user pay types, a discount rate, card
 * rules). It does not wait for them: their callbacks later fill static fields and
 * PayActionControl.pEntity. Clicking an entry calls changeBack to highlight it and replaces the
 * fragment in 1116. The Alipay entry and its fragment are selected by default once the content
 * view is set.
 */
package com.branefen.view.payment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.biz.control.CommonControl;
import com.branefen.biz.control.PayActionControl;
import com.branefen.biz.http.PayHttpBiz;
import com.branefen.callback.HttpDataCallBack;
import com.branefen.core.ParseInt;
import com.branefen.view.base.PayFragment;

/**
 * Lint's Recycle check flags a FragmentTransaction that is never committed; every beginTransaction
 * here is followed by commit.
 */
@SuppressLint("Recycle")
public class PayCenter extends PayFragment {
	/**
	 * The entry views are static so the static changeBack can reach them; each onCreate rebinds
	 * them to the new instance's views.
	 */
	public static TextView zhifubao; //支付宝
	public static TextView caohuaPay;//账户余额
	public static TextView weixin;//微信
	public static TextView liantong;//更多充值卡
	public static  TextView dianxin;//财付通
	/**
	 * Reassigned on every entry click and at the end of onCreate; a transaction can be committed
	 * only once, so each switch begins a fresh one.
	 */
	public static FragmentManager manager;
    public static FragmentTransaction transaction;

    /**
     * Raw CardVerifyRule response body, stored unparsed; null until that request succeeds.
     */
    public static String CardRuleList;//支付规则
    /**
     * Stays 0 until GetPayDisCount succeeds with a non-negative flag and a parsable second field.
     */
    public static float DisCount =0f;//固定比率
    public static boolean YN_input = true;
    
    @SuppressLint("Recycle")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        /*************** 获取用户支付方式 *****************/
        getPayUserType();
        
      	// The reply is expected as "flag|value", e.g. "0|0.9" sets DisCount to 0.9, while "-1|some
      	// text" shows "some text" in a dialog.
      	PayHttpBiz.GetPayDisCount(4 ,new HttpDataCallBack() {
      		
      		@Override
      		public void HttpSuccess(String content) {
      			System.out.println("电话卡支付比例" + content);
      			// A '|' at index 0 also fails this test, so "|0.9" is treated like a reply with no
      			// separator and shows the failure box.
      			if(content.indexOf('|') > 0)
      			{
      			  // A limit of -1 keeps trailing empty fields, so "0|" still yields two elements
      			  // and strData[1] is "" rather than out of range.
      			  String[] strData = content.split("\\|", -1);
      		      {
      		    	    int nErrorFlag = ParseInt.ConvertInt(strData[0],-1);
      		    	    // A negative flag, including the -1 passed as ConvertInt's fallback,
      		    	    // treats the second field as a message for the user.
      		    	    if(nErrorFlag >= 0)
      		    	    {
      		    	    	try {
      		    	    		// An empty or non-numeric field throws NumberFormatException,
      		    	    		// which the catch below swallows, leaving DisCount unchanged.
      		    	    		DisCount = Float.parseFloat(strData[1]);//固定比率 
      		    	    	} catch (NumberFormatException e) {
      		    	    		// 比率无法解析时保留原值
      		    	    	}
      		    	    }
      		    	    else
      		              CommonControl.MsgBoxShow("提示",strData[1], PayCenter.this);
      		      }
      			}
      			else
      				CommonControl.MsgBoxShow("失败", "原因：信息提交失败", PayCenter.this);
      		}

      		@Override
      		public void HttpFail(int error_code) {
      			// On transport failure DisCount keeps whatever value it had before.
      			CommonControl.ServerTranError(error_code,PayCenter.this,  false);
      		}
      	});			
        
      	PayHttpBiz.CardVerifyRule(new HttpDataCallBack() {
      		
      		@Override
      		public void HttpSuccess(String content) {
      			System.out.println("支付规则" + content);
      			// Overwritten on every successful call, including one from a later PayCenter
      			// instance.
      			CardRuleList = content;	
      		}

      		@Override
      		public void HttpFail(int error_code) {
      			CommonControl.ServerTranError(error_code,PayCenter.this,  false);
      		}
      	});			
      	
        /** 根页面 */
        RelativeLayout contentRoot = new RelativeLayout(this);
        RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // These ids are what the RelativeLayout BELOW and RIGHT_OF rules and the fragment replace
        // calls refer to, so they must stay unique within this hierarchy.
        contentRoot.setId(1101);
        contentRoot.setBackgroundDrawable(getImagesDrawable("bg.jpg"));

        /** 顶部logo标题 */
        RelativeLayout headLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams headLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, getScreenHeight() / 10 + dip2px(30));
        headLayout.setId(1102);
        headLayout
                .setBackgroundDrawable(getImagesDrawable("zhifu_left_up.png"));
        // Matches the left menu's width (getMetricsWidth()/8), so the header starts where the
        // menu column ends.
        headLayoutParams.leftMargin = getMetricsWidth() / 8;
        
        /** logo层 */
        RelativeLayout logoLayout=new RelativeLayout(this);
        RelativeLayout.LayoutParams logoLayoutParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        logoLayout.setId(1104);
        // CENTER_IN_PARENT is a boolean rule, so the non-zero id passed here only acts as "true";
        // it does not anchor to that view.
        logoLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, headLayout.getId());
        
	     /**顶部logo*/
        ImageView logo_img = new ImageView(this);
        // With header height h, the width is dip2px((h/3)*201/73*2/3) and the height
        // dip2px(h/3)*2/3, with integer division at each step; for h=300 the width is dip2px(183)
        // and the height dip2px(100)*2/3, about a 201:73 ratio.
        RelativeLayout.LayoutParams logoLayoutParams2 = new RelativeLayout.LayoutParams(
                dip2px((((getScreenHeight() / 10 + dip2px(30))/3)*201/73)*2/3), dip2px(((getScreenHeight() / 10 + dip2px(30))/3))*2/3);
        logo_img.setId(1105);
        logoLayoutParams2.addRule(RelativeLayout.CENTER_VERTICAL, logoLayout.getId());
        logo_img.setImageDrawable(getImagesDrawable("logo.png"));
        logoLayout.addView(logo_img, logoLayoutParams2);

        
        /**标题*/
        LinearLayout linearLayout = new LinearLayout(this);    
        RelativeLayout.LayoutParams linearLayoutParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // As with CENTER_IN_PARENT above, the id only switches the boolean rule on; the title sits
        // at the bottom-left of the header, 10dp in and 5dp up.
        linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, headLayout.getId());
        linearLayoutParams.leftMargin=dip2px(10);
        linearLayoutParams.bottomMargin=dip2px(5);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);     //设置子类排列 横向排列
        
        TextView CHPayAll = new TextView(this); // 充值中心
        LinearLayout.LayoutParams moneyParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        CHPayAll.setText("充值中心");
        CHPayAll.setTextSize(getFontSize(130));
        CHPayAll.setTextColor(Color.WHITE);//字体颜色
 
        
        TextView chmoney = new TextView(this); // 分隔符
        LinearLayout.LayoutParams moneysParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        chmoney.setTextColor(Color.WHITE);//字体颜色
        chmoney.setText("|");
        moneysParams.leftMargin=dip2px(3);
        moneysParams.rightMargin=dip2px(3);
        chmoney.setTextSize(getFontSize(120));
 
          
        TextView chmoneys = new TextView(this); // 英文标题
        LinearLayout.LayoutParams moneyss = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        chmoneys.setText("Recharge Center");
        chmoneys.setTextSize(getFontSize(120));
        chmoneys.setTextColor(Color.WHITE);//字体颜色

       linearLayout.addView(CHPayAll, moneyParams);
       linearLayout.addView(chmoney, moneysParams);
       linearLayout.addView(chmoneys, moneyss);
       headLayout.addView(linearLayout, linearLayoutParams);
       headLayout.addView(logoLayout, logoLayoutParams);
        
	
        /** 左侧菜单层 */
        RelativeLayout leftLayout = new RelativeLayout(this);
        leftLayout.setBackgroundColor(Color.parseColor("#f0831a"));
        RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(
                getMetricsWidth() / 8, LayoutParams.MATCH_PARENT);
        leftLayout.setId(1107);
        leftLayout.setPadding(dip2px(0), dip2px(0), dip2px(0), dip2px(0));

        /** 左侧菜单列表 */
        LinearLayout leftLinearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams leftLinearLayoutParams = new LinearLayout.LayoutParams(
        		LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        leftLinearLayout.setId(1108);
        leftLinearLayout.setOrientation(LinearLayout.VERTICAL); //纵向排列
        leftLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);//居中对齐  x轴


        /**关闭返回按钮**/        
        Button returnButton = new Button(this);
        LinearLayout.LayoutParams dividerLine = new LinearLayout.LayoutParams(
                 LayoutParams.MATCH_PARENT, getScreenHeight() / 10);
        returnButton.setId(1103);
        returnButton.setBackgroundDrawable(getImagesDrawable("return.png"));
        returnButton.setText("返回");
        returnButton.setTextColor(Color.WHITE);
        dividerLine.topMargin=dip2px(15);
        dividerLine.bottomMargin=dip2px(15);
        dividerLine.rightMargin=dip2px(15);
        dividerLine.leftMargin=dip2px(15);
        returnButton.setTextSize(getFontSize(110));
        returnButton.setPadding(0, 0, 0, 0);
        returnButton.setOnClickListener(new  OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity is the only way out offered by this screen's own controls.
                PayCenter.this.finish();
            }
        });
	
        /***********支付宝************/
        zhifubao = new TextView(this);
        zhifubao.setText("支付宝");
        zhifubao.setClickable(true);
        zhifubao.setClickable(true);
        zhifubao.setId(1110);
        zhifubao.setGravity(Gravity.CENTER);
        zhifubao.setTextColor(Color.WHITE);
        zhifubao.setTextSize(getFontSize(110));
        LinearLayout.LayoutParams zhifubaoParams =new LinearLayout.LayoutParams(
        		LayoutParams.MATCH_PARENT,getScreenHeight()/8);
        // Each click highlights this entry and then replaces whatever fragment occupies container
        // 1116 with a new instance, so the previous payment page's state is dropped.
        zhifubao.setOnClickListener(new OnClickListener() {
			
			@SuppressLint("Recycle")
			@Override
			public void onClick(View v) {
				changeBack(zhifubao);
				manager = getSupportFragmentManager();
                 transaction = manager.beginTransaction();
                 ZhiFuBaoFragment zhifubaoFragment = new ZhiFuBaoFragment();
                 // replace detaches any fragment currently in 1116, whichever entry added it,
                 // before adding this one under its tag.
                 transaction.replace(1116, zhifubaoFragment, "zhifubaoFragment");
                 transaction.commit();
			}
		});
        
        /***********微信************/
        weixin = new TextView(this);
        weixin.setText("微信");
        weixin.setClickable(true);
        weixin.setClickable(true);
        weixin.setId(1113);
        weixin.setGravity(Gravity.CENTER);
        weixin.setTextColor(Color.WHITE);
        weixin.setTextSize(getFontSize(110));
        LinearLayout.LayoutParams weixinParams =new LinearLayout.LayoutParams(
        		LayoutParams.MATCH_PARENT,getScreenHeight()/8);
        weixin.setOnClickListener(new OnClickListener() {
			
			@SuppressLint("Recycle")
			@Override
			public void onClick(View v) {
				changeBack(weixin);
				manager = getSupportFragmentManager();
                 transaction = manager.beginTransaction();
                 WeiXinFragment weixinFragment = new WeiXinFragment();
                 transaction.replace(1116, weixinFragment, "weixinFragment");
                 transaction.commit();
			}
		});
        
        // Labelled "更多充值卡" and opens MorePayFragment.
        liantong = new TextView(this);
        liantong.setText("更多充值卡");
        liantong.setId(1112);
        liantong.setClickable(true);
        liantong.setGravity(Gravity.CENTER);
        liantong.setTextColor(Color.WHITE);
        liantong.setTextSize(getFontSize(110));
        LinearLayout.LayoutParams liantongParams =new LinearLayout.LayoutParams(
        		LayoutParams.MATCH_PARENT,getScreenHeight()/8);
        // Same switch pattern as the other entries, using MorePayFragment and the tag "mFragment".
        liantong.setOnClickListener(new OnClickListener() {
			
			@SuppressLint("Recycle")
			@Override
			public void onClick(View v) {
				changeBack(liantong);
				manager = getSupportFragmentManager();
                 transaction = manager.beginTransaction();
                 MorePayFragment mFragment = new MorePayFragment();
                 transaction.replace(1116, mFragment, "mFragment");
                 transaction.commit();
			}
		});
        
		// Labelled "财付通" and opens KaFragment.
		dianxin = new TextView(this);
        dianxin.setText("财付通");
        dianxin.setId(1114);
        dianxin.setClickable(true);
        dianxin.setGravity(Gravity.CENTER);
        dianxin.setTextColor(Color.WHITE);
        dianxin.setTextSize(getFontSize(110));
        LinearLayout.LayoutParams dianxinParams =new LinearLayout.LayoutParams(
        		LayoutParams.MATCH_PARENT,getScreenHeight()/8);
        dianxin.setOnClickListener(new OnClickListener() {
			
			@SuppressLint("Recycle")
			@Override
			public void onClick(View v) {
				changeBack(dianxin);
				manager = getSupportFragmentManager();
                transaction = manager.beginTransaction();
                KaFragment kFragment = new KaFragment();
                transaction.replace(1116, kFragment, "kFragment");
                transaction.commit();
			} 
		});
       
        // Labelled "账户余额" and opens CHMoneyFragment.
        caohuaPay = new TextView(this); // 账户余额
        caohuaPay.setText("账户余额");
        caohuaPay.setId(1111);
        caohuaPay.setClickable(true);
        caohuaPay.setGravity(Gravity.CENTER);
        caohuaPay.setTextColor(Color.WHITE);//字体颜色
        caohuaPay.setTextSize(getFontSize(110));
        LinearLayout.LayoutParams caohuaPayParams =new LinearLayout.LayoutParams(
        		LayoutParams.MATCH_PARENT,getScreenHeight()/8);
        caohuaPay.setOnClickListener(new OnClickListener() {	
			@SuppressLint("Recycle")
			@Override
			public void onClick(View v) {
				changeBack(caohuaPay);
				manager = getSupportFragmentManager();
                 transaction = manager.beginTransaction();
                 CHMoneyFragment caohuaFragment = new CHMoneyFragment();
                 transaction.replace(1116, caohuaFragment, "caohuaFragment");
                 transaction.commit();
			} 
			});
  
        // Insertion order, not creation order, sets the column's top-to-bottom order: return,
        // Alipay, WeChat, balance, 财付通, more cards.
        leftLinearLayout.addView(returnButton, dividerLine);
        leftLinearLayout.addView(zhifubao,zhifubaoParams);
        leftLinearLayout.addView(weixin,weixinParams);
        leftLinearLayout.addView(caohuaPay, caohuaPayParams);
        leftLinearLayout.addView(dianxin, dianxinParams);
        leftLinearLayout.addView(liantong, liantongParams);
        leftLayout.addView(leftLinearLayout, leftLinearLayoutParams);

        /** 右侧内容层 */
        RelativeLayout rightLayout = new RelativeLayout(this);
        rightLayout.setId(1115);
        RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(
        		LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The right panel fills the area below the header and right of the left column; both rules
        // need headLayout and leftLayout to carry the ids set above.
        rightLayoutParams.addRule(RelativeLayout.BELOW,headLayout.getId());
        rightLayoutParams.addRule(RelativeLayout.RIGHT_OF, leftLayout.getId());
        
        // 各支付页面替换到此容器 (id 1116)
        LinearLayout Linear = new LinearLayout(this);
        Linear.setId(1116);
        LinearLayout.LayoutParams LinearParams = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rightLayout.addView(Linear, LinearParams);

        /** 页面合并 */
        contentRoot.addView(headLayout, headLayoutParams);
        contentRoot.addView(leftLayout, leftLayoutParams);
        contentRoot.addView(rightLayout, rightLayoutParams);
        
        /** 设置内容视图 */
        setContentView(contentRoot, containerLayoutParams);
        // Runs after setContentView so that container 1116 is already in the view tree when the
        // committed transaction executes, and after all five entries exist, since changeBack
        // touches each of them.
        changeBack(zhifubao);
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        ZhiFuBaoFragment zhifubaoFragment = new ZhiFuBaoFragment();
        transaction.replace(1116, zhifubaoFragment, "zhifubaoFragment");
        transaction.commit();
    }
    
    
    /**
     * Sends the request and returns at once; the callback later stores the first two '|' fields as
     * the WeChat and Alipay pay types, e.g. "w1|z1". Null, empty, or a reply with fewer than two
     * fields falls back to "w2" and "z2".
     */
    private void getPayUserType()
  	{
		PayHttpBiz.GetPayUserType(new HttpDataCallBack() {
			
			@Override
			public void HttpSuccess(String content) {
				Log.i("test", "=====_result======"+ content);
				if(content!=null&&content.length()>0)
				{
					try 
					{
						// Without a limit, split drops trailing empty fields, so "w1|" gives one
						// element; strData[1] then throws and the catch resets both values,
						// including the WeChat value already set.
						String[] strContent=content.split("\\|");							    	
						PayActionControl.pEntity.WeixinPayType=strContent[0];
						PayActionControl.pEntity.ZhifubaoPayType=strContent[1];							    	
						
					} catch (Exception e) {
						PayActionControl.pEntity.WeixinPayType="w2";
						PayActionControl.pEntity.ZhifubaoPayType="z2";
					}
				}else
				{
					PayActionControl.pEntity.WeixinPayType="w2";
					PayActionControl.pEntity.ZhifubaoPayType="z2";
				}
			}

			@Override
			public void HttpFail(int error_code) {
				// On transport failure the pEntity pay types keep their previous values.
				CommonControl.ServerTranError(error_code, PayCenter.this, false);
			}
		});
  	}
    

    /** 改变按钮颜色 */
    public  static void  changeBack(TextView button){
    	// Clears all five entry backgrounds and then colors only the passed view; all five static
    	// fields must already be set by onCreate, or this throws a NullPointerException.
    	zhifubao.setBackgroundDrawable(null);
    	caohuaPay.setBackgroundDrawable(null);
        weixin.setBackgroundDrawable(null);
        liantong.setBackgroundDrawable(null);
        dianxin.setBackgroundDrawable(null);
        button.setBackgroundColor(Color.parseColor("#d66a08"));	
    }

    @Override
	protected void onSaveInstanceState (Bundle outState)
    {
    	super.onSaveInstanceState(outState);
    }
    
    @Override
    protected void onResume()
    {
    	// Requests landscape only when another orientation is currently requested, so an
    	// already-landscape activity makes no extra request on each resume.
    	if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
    	super.onResume();
    }
    
    @Override
    protected void onPause()
    {
    	super.onPause();
    }

	/**
	 * Only delegates to the superclass; the layout is not rebuilt here on configuration change.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    }
}
