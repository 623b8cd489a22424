/*
 * Builds a password recovery screen entirely in code, with two tab buttons that swap a
 * FindPwdByMsg or FindPwdByQues fragment into the container with id 203. The active tab gets a
 * highlighted background via changeBg and white text, and the other tab gets orange text. Below
 * the container, a hint TextView holds clickable spans: one switches to the other tab and one
 * calls CommonControl.UserCenterActivity(1). getClickableSpan and getClickableSpan2 each build the
 * hint for one tab, and each one's span opens the other's tab. Every listener reads the button and
 * hint fields, so onCreate must have assigned them before any click.
 */
package com.branefen.view.login;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.branefen.biz.control.CommonControl;
import com.branefen.view.base.BaseFragmentActivity;

public class FindPassword extends BaseFragmentActivity {

    /**
     * Scratch copy of the hint string most recently built by getClickableSpan or
     * getClickableSpan2; it is written with setText and read back at once with getText.
     */
    private String text;
    private Button findPasswordByMessageBtn;
    private Button findPasswordBySecurityQuestionBtn;
    private TextView findPasswordText;
    /**
     * A transaction can be committed only once, so every tab switch calls beginTransaction again
     * and overwrites these shared fields.
     */
    private FragmentManager manager;
    private FragmentTransaction transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views with ids 100, 102 and 105 are looked up in the layout set up by
        // super.onCreate, so that call must come first; if a lookup returns null, the
        // setOnClickListener or addView call on it throws.
        LinearLayout parentLayout = (LinearLayout) findViewById(100);
        TextView titleView = (TextView) findViewById(105);
        final ImageView backButton;
        backButton = (ImageView) findViewById(102);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindPassword.this.finish();
            }
        });
        // The view tree is ScrollView 500, then a vertical LinearLayout 501, then the tab row 200,
        // the fragment container 203 and the hint text 204; it is attached to parentLayout only at
        // the end of onCreate.
        ScrollView mainLayout = new ScrollView(this);
        mainLayout.setId(500);
        LinearLayout.LayoutParams scrollLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setId(501);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout tabLayout = new LinearLayout(this);
        tabLayout.setId(200);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tabLayoutParams.setMargins(dip2px(25), 0, dip2px(25), 0);
        // setMargins sets the top margin to 0 first, and this line then overrides it to 10dp,
        // leaving 25dp on each side.
        tabLayoutParams.topMargin = dip2px(10);
        findPasswordByMessageBtn = new Button(this);
        findPasswordByMessageBtn.setId(201);
        findPasswordByMessageBtn.setText("短信找回");
        findPasswordByMessageBtn.setTextColor(Color.WHITE);
        findPasswordByMessageBtn.setTextSize(getFontSize(60));
        LinearLayout.LayoutParams findPasswordByMessageBtnLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both buttons use MATCH_PARENT width with weight 1, so they split the row equally: for a
        // row of width W, each measures W, the leftover W - 2W = -W is shared evenly, and each
        // ends at W/2.
        findPasswordByMessageBtnLayoutParams.weight = 1;
        findPasswordByMessageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SMS tab click highlights this button, restores the hint that offers the
                // security question tab, and replaces the contents of container 203.
                manager = getSupportFragmentManager();
                transaction = manager.beginTransaction();
                final FindPwdByMsg findPasswordByMessageFragment = new FindPwdByMsg();
                changeBg(findPasswordByMessageBtn);
                findPasswordByMessageBtn.setTextColor(Color.WHITE);
                // Colour convention for every switch: white text on the active tab and #f0831a on
                // the inactive one.
                findPasswordBySecurityQuestionBtn.setTextColor(Color.parseColor("#f0831a"));
                findPasswordText.setText(getClickableSpan());
                // replace removes any fragment already in container 203 before adding the new one,
                // so only one recovery fragment is shown at a time.
                transaction.replace(203, findPasswordByMessageFragment, "findPasswordByMessage");
                transaction.commit();
            }
        });
        findPasswordBySecurityQuestionBtn = new Button(this);
        findPasswordBySecurityQuestionBtn.setId(202);
        findPasswordBySecurityQuestionBtn.setText("密保找回");
        findPasswordBySecurityQuestionBtn.setTextSize(getFontSize(60));
        findPasswordBySecurityQuestionBtn.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams findPasswordBySecurityQuestionBtnLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findPasswordBySecurityQuestionBtnLayoutParams.weight = 1;
        findPasswordBySecurityQuestionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the SMS tab listener for the security question tab and sets the hint
                // from getClickableSpan2.
                manager = getSupportFragmentManager();
                transaction = manager.beginTransaction();
                findPasswordText.setVisibility(View.VISIBLE);
                findPasswordBySecurityQuestionBtn.setTextColor(Color.WHITE);
                findPasswordByMessageBtn.setTextColor(Color.parseColor("#f0831a"));
                changeBg(findPasswordBySecurityQuestionBtn);
                findPasswordText.setText(getClickableSpan2());
                final FindPwdByQues findPasswordBySecurityQuestionFragment = new FindPwdByQues();
                transaction.replace(203, findPasswordBySecurityQuestionFragment, "findPasswordBySecurityQuestion");
                transaction.commit();
            }
        });

        tabLayout.addView(findPasswordByMessageBtn, findPasswordByMessageBtnLayoutParams);
        tabLayout.addView(findPasswordBySecurityQuestionBtn, findPasswordBySecurityQuestionBtnLayoutParams);

        LinearLayout findPasswordLayout = new LinearLayout(this);
        findPasswordLayout.setId(203);
        findPasswordLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams findPasswordLayoutLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findPasswordLayoutLayoutParams.setMargins(dip2px(0), dip2px(20), dip2px(0), dip2px(15));
        // The hint starts with getClickableSpan's text, which matches the SMS tab that onCreate
        // opens by default.
        findPasswordText = new TextView(this);
        findPasswordText.setId(204);
        findPasswordText.setText(getClickableSpan());
        findPasswordText.setTextSize(getFontSize(60));
        findPasswordText.setTextColor(Color.parseColor("#666666"));
        // Without LinkMovementMethod the TextView does not send taps to ClickableSpan, and the
        // span listeners would never run.
        findPasswordText.setMovementMethod(LinkMovementMethod.getInstance());
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLayoutParams.setMargins(dip2px(25), dip2px(5), dip2px(25), dip2px(15));

        // This commit runs before container 203 is attached at the end of onCreate. That works
        // because commit() only schedules the transaction, which executes after onCreate returns,
        // when the container is already in the hierarchy.
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        FindPwdByMsg findPasswordByMessageFragment = new FindPwdByMsg();
        // Only the background is set here; both tabs keep white text until the first switch.
        changeBg(findPasswordByMessageBtn);
        transaction.replace(203, findPasswordByMessageFragment, "findPasswordByMessage");
        transaction.commit();

        linearLayout.addView(tabLayout, tabLayoutParams);
        linearLayout.addView(findPasswordLayout, findPasswordLayoutLayoutParams);
        linearLayout.addView(findPasswordText, textLayoutParams);
        mainLayout.addView(linearLayout, linearLayoutParams);
        parentLayout.addView(mainLayout, scrollLayoutParams);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Builds the hint shown under the SMS tab: its first span opens the security question tab and
     * its second calls CommonControl.UserCenterActivity(1).
     */
    private SpannableString getClickableSpan() {
        View.OnClickListener listener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager = getSupportFragmentManager();  //获得管理fragment 的管理器
                transaction = manager.beginTransaction();   //开启事务处理,所有相关的动作都放在这里面进行,执行必须要有个 transaction.commit();
                // Does the same work as the security question tab button and also reapplies the
                // hint's font size.
                findPasswordText.setVisibility(View.VISIBLE);
                findPasswordText.setText(getClickableSpan2());
                findPasswordText.setTextSize(getFontSize(60));
                changeBg(findPasswordBySecurityQuestionBtn);
                findPasswordByMessageBtn.setTextColor(Color.parseColor("#f0831a"));
                findPasswordBySecurityQuestionBtn.setTextColor(Color.WHITE);
                final FindPwdByQues findPasswordBySecurityQuestionFragment = new FindPwdByQues();
                transaction.replace(203, findPasswordBySecurityQuestionFragment, "findPasswordBySecurityQuestion");
                transaction.commit();
            }
        };
        View.OnClickListener listener2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same call with argument 1 is used in getClickableSpan2.
                CommonControl.UserCenterActivity(1);
            }
        };
        String msg1 = "温馨提示:";
        String msg2 = "您还可以选择密保找回密码，若都无法为您找回密码，请移步客服中心，联系专属客服进行申诉找回密码。";
        // msg1 has 5 characters and the newline adds 1, so msg2 index i becomes index i + 6 in the
        // combined text.
        setText(msg1 + "\n" + msg2);
        SpannableString content = new SpannableString(getText());
        // Offsets 12 to 18 cover msg2 characters 6 to 11, the six-character name of the other
        // method, and 33 to 37 cover msg2 characters 27 to 30. The offsets are fixed, so changing
        // the length of msg1 or of msg2 before these ranges moves the clickable text.
        content.setSpan(new Clickable(listener1), 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The orange matches the inactive tab colour and is applied over the same range as the
        // clickable span.
        content.setSpan(new ForegroundColorSpan(Color.parseColor("#f0831a")), 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new Clickable(listener2), 33, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new ForegroundColorSpan(Color.parseColor("#f0831a")), 33, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return content;
    }

    /**
     * Mirror of getClickableSpan for the security question tab: msg2 has the same length and
     * layout, so the same offsets apply, and the first span switches back to the SMS tab.
     */
    private SpannableString getClickableSpan2() {
        View.OnClickListener listener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager = getSupportFragmentManager();
                transaction = manager.beginTransaction();
                findPasswordText.setVisibility(View.VISIBLE);
                findPasswordText.setText(getClickableSpan());
                findPasswordText.setTextSize(getFontSize(60));
                changeBg(findPasswordByMessageBtn);
                findPasswordByMessageBtn.setTextColor(Color.WHITE);
                findPasswordBySecurityQuestionBtn.setTextColor(Color.parseColor("#f0831a"));
                final FindPwdByMsg findPasswordByMessageFragment = new FindPwdByMsg();
                // This path tags the SMS fragment with a different string than the tab button
                // does, so a lookup by tag finds it only under the tag of the control that opened
                // it.
                transaction.replace(203, findPasswordByMessageFragment, "findPasswordBySecurityQuestionBtnByPhoneFragment");
                transaction.commit();
            }
        };
        View.OnClickListener listener2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonControl.UserCenterActivity(1);
            }
        };
        String msg1 = "温馨提示:";
        String msg2 = "您还可以选择短信找回密码，若都无法为您找回密码，请移步客服中心，联系专属客服进行申诉找回密码。";
        setText(msg1 + "\n" + msg2);
        SpannableString content = new SpannableString(getText());
        content.setSpan(new Clickable(listener1), 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new ForegroundColorSpan(Color.parseColor("#f0831a")), 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new Clickable(listener2), 33, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new ForegroundColorSpan(Color.parseColor("#f0831a")), 33, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return content;
    }

    /**
     * 改变按钮的背景图片
     */
    public void changeBg(Button button) {
        // Both tabs are reset first and the chosen one is highlighted afterwards; the argument is
        // one of these two buttons, so reversing the order would leave neither highlighted.
        findPasswordBySecurityQuestionBtn.setBackgroundDrawable(getLogoDrawable("user_Modib.png"));
        findPasswordByMessageBtn.setBackgroundDrawable(getLogoDrawable("user_Modib.png"));
        button.setBackgroundDrawable(getLogoDrawable("user_Modiya.png"));
    }

    /**
     * Adapts a plain View.OnClickListener to ClickableSpan so that the span code in
     * getClickableSpan and getClickableSpan2 can pass in anonymous listeners.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(View v) {
            // Forwards the tap, where v is the hint TextView, to the wrapped listener, which must
            // not be null.
            mListener.onClick(v);
        }
    }
}
