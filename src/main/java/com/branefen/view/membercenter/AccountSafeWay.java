/*
 * Lets a signed-in user add account protection in a fixed order: first bind a mobile number, then
 * set a security question, then see a summary once both are set. onCreate reads
 * SDKInstace.uEntity.Mobile and QuesType to pick one of three nested fragments and places it in a
 * container with ID 203 that it adds to the screen itself. The two binding fragments check the
 * input, compare the MD5 of the typed password with uEntity.PassWord, and call UserHttpBiz. On
 * success they write the new value back into uEntity, so the next time this screen opens it moves
 * on to the following step. BindPhone also requests an SMS code and runs a one-second countdown
 * that a Timer drives and a Handler shows.
 */
package com.branefen.view.membercenter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.biz.control.CommonControl;
import com.branefen.biz.http.SDKHttpBiz;
import com.branefen.biz.http.UserHttpBiz;
import com.branefen.callback.HttpDataCallBack;
import com.branefen.core.CommonUntilImpl;
import com.branefen.core.ParseInt;
import com.branefen.core.SDKInstace;
import com.branefen.core.ValidateUtilImpl;
import com.branefen.view.base.BaseFragment;
import com.branefen.view.base.BaseFragmentActivity;
import com.branefen.view.base.ListViewAdapter;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 账号保护方式选择
 */
@SuppressLint("ValidFragment")
public class AccountSafeWay extends BaseFragmentActivity {

    /**
     * Set in every branch of onCreate, but only used there to begin the single fragment
     * transaction.
     */
    private FragmentManager manager;
    /**
     * Holds the last transaction begun in onCreate; after commit it is not reused, because a
     * committed transaction cannot be committed again.
     */
    private FragmentTransaction transaction;
    /**
     * Container that receives the chosen fragment. Its ID 203 is the target of
     * transaction.replace, so it must be attached to the view tree before the commit runs.
     */
    private LinearLayout alertPwdLayout;

    /**
     * Builds the frame around the fragment and chooses which step to show. The findViewById
     * lookups follow super.onCreate, so the content view must already contain views with IDs 100,
     * 102 and 222. A missing one returns null, and the next call on it throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with CommonUntilImpl's activity list before any other setup.
        CommonUntilImpl.addActivity(this);

        LinearLayout mainLayout = (LinearLayout) findViewById(100);

        //取消按钮点击
        ImageView cancelImageView = (ImageView) findViewById(102);

        // Cancel starts MemberCenter and then finishes this activity, so going back does not
        // return to this screen.
        cancelImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AccountSafeWay.this, MemberCenter.class);
                AccountSafeWay.this.startActivity(intent);
                AccountSafeWay.this.finish();
            }
        });
        //关闭按钮点击
        RelativeLayout closeRelLayout = (RelativeLayout) findViewById(222);
        // Close does exactly what cancel does: open MemberCenter, then finish.
        closeRelLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AccountSafeWay.this, MemberCenter.class);
                AccountSafeWay.this.startActivity(intent);
                AccountSafeWay.this.finish();
            }
        });

        // Created GONE, and every branch below sets it to VISIBLE before the fragment is
        // committed, so it never stays hidden after onCreate.
        alertPwdLayout = new LinearLayout(this);
        alertPwdLayout.setVisibility(View.GONE);
        // The fragment transactions find the container by this ID. Changing it means changing the
        // three replace calls as well.
        alertPwdLayout.setId(203);
        alertPwdLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // FILL_PARENT width with WRAP_CONTENT height, so the fragment's content sets how tall the
        // container is.
        mainLayout.addView(alertPwdLayout, lp);


        //根据Mobile,QuesType判断应该显示哪个界面
        if (SDKInstace.uEntity.Mobile.length() < 1) {//如果为空则没有绑定手机,打开绑定绑定手机fragment
            // Checked first: an empty Mobile (length 0) always leads to BindPhone, whatever
            // QuesType holds. Mobile and QuesType must be non-null, because length() is called on
            // them.
            alertPwdLayout.setVisibility(View.VISIBLE);
            // The support FragmentManager is needed because the nested fragments extend
            // BaseFragment, which sits on the support-library fragment classes.
            manager = this.getSupportFragmentManager();
            transaction = manager.beginTransaction();
            BindPhone bindPhone = new BindPhone();
            // replace drops any fragment already in container 203. All three branches use the same
            // tag "setQuestion", so a lookup by tag finds whichever step is showing.
            transaction.replace(203, bindPhone, "setQuestion");
            transaction.commit();
        } else if (SDKInstace.uEntity.QuesType.length() < 1) {//没有密保，打开设置密保的fragment
            // Reached only when Mobile is not empty and QuesType is empty. This means a phone must
            // be bound before the security question step can be shown.
            alertPwdLayout.setVisibility(View.VISIBLE);
            manager = this.getSupportFragmentManager();
            transaction = manager.beginTransaction();
            BindEncrypted encrypted = new BindEncrypted();
            transaction.replace(203, encrypted, "setQuestion");
            transaction.commit();
        } else {//都绑定了，打开绑定成功的fragment
            // Both values are non-empty here. BindSuccess will parse QuesType as an integer and
            // cut Mobile into pieces, so both must be well formed.
            alertPwdLayout.setVisibility(View.VISIBLE);
            manager = this.getSupportFragmentManager();
            transaction = manager.beginTransaction();
            BindSuccess bindSuccess = new BindSuccess();
            transaction.replace(203, bindSuccess, "setQuestion");
            transaction.commit();
        }
    }


    /**
     * 绑定手机
     */
    public static class BindPhone extends BaseFragment {


        /**
         * Read by both the SMS request and the bind action. Both need the same number, so the
         * number is checked again at bind time.
         */
        private EditText phoneEdit;
        private EditText validatedCodeEdit;
        private EditText PwdEdit;


        private TextView hint;
        private LinearLayout bodyLayout;
        private TextView validatedCodeText;
        /**
         * Background timer started after a successful SMS send. It ticks once per second and is
         * cancelled when the countdown reaches 0 or when the fragment is destroyed.
         */
        private Timer timer;// 设置获取验证码文本定时器
        /**
         * Code returned by the SMS endpoint. The bind step compares the typed code with it; it
         * stays null until a send succeeds.
         */
        private String SMSCode;
        /**
         * Countdown value shared between the timer thread, which decrements it, and the bind
         * check, which treats a value of 0 or less as expired. Before any send it is the default
         * 0, so binding is refused until a code has been requested.
         */
        private int seconds;
        /**
         * Only accessed through getText and setText; nothing in this fragment reads it.
         */
        private String text;

        /**
         * Builds the whole form in code: safety-level header, hint lines, phone field with an
         * overlaid label, SMS-code row, password field and bind button, plus a hint line at the
         * bottom. The two click handlers inside carry the SMS and bind flows.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout mainBody = new LinearLayout(getActivity());
            mainBody.setId(300);
            mainBody.setOrientation(LinearLayout.VERTICAL);

            bodyLayout = new LinearLayout(getActivity());
            bodyLayout.setId(700);
            bodyLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams bodyRLp = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            //安全级别
            LinearLayout safetyLevelLayout = new LinearLayout(getActivity());
            safetyLevelLayout.setId(701);
            safetyLevelLayout.setOrientation(LinearLayout.HORIZONTAL);
            safetyLevelLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams qqLp = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            TextView safetyLevelText = new TextView(getActivity());
            safetyLevelText.setId(702);
            safetyLevelText.setText("您的账号安全级别：");
            safetyLevelText.setTextColor(Color.BLACK);
            safetyLevelText.setTextSize(getFontSize(50));
            TextPaint tp1 = safetyLevelText.getPaint();
            tp1.setFakeBoldText(true);
            LinearLayout.LayoutParams safetyLevelTextLp = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            safetyLevelLayout.addView(safetyLevelText, safetyLevelTextLp);

            TextView safetyLevelTextFont = new TextView(getActivity());
            safetyLevelTextFont.setId(703);
            safetyLevelTextFont.setText("低");
            TextPaint tp = safetyLevelTextFont.getPaint();
            tp.setFakeBoldText(true);
            safetyLevelTextFont.setTextSize(getFontSize(40));
            safetyLevelTextFont.setTextColor(Color.WHITE);
            LinearLayout.LayoutParams safetyLevelTextFontLp = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            safetyLevelLayout.addView(safetyLevelTextFont, safetyLevelTextFontLp);

            //安全级别下面文本
            TextView congratulationTextView = new TextView(getActivity());
            congratulationTextView.setId(704);
            congratulationTextView.setText("建议绑定手机");
            congratulationTextView.setTextSize(getFontSize(60));
            congratulationTextView.setTextColor(Color.WHITE);
            congratulationTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams congratulationTextViewLp = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            congratulationTextViewLp.setMargins(0, dip2px(10), 0, 0);


            //第三行提示提示文字
            TextView mobileText = new TextView(getActivity());
            mobileText.setId(705);

            mobileText.setText("绑定后可以在忘记密码或账号被盗时找回密码");
            mobileText.setTextColor(Color.WHITE);
            mobileText.setTextSize(getFontSize(60));
            LinearLayout.LayoutParams phoneNumberTextLp = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            mobileText.setGravity(Gravity.CENTER_HORIZONTAL);
            phoneNumberTextLp.setMargins(0, dip2px(10), 0, 0);


            //手机号输入框
            FrameLayout phoneEditLayout = new FrameLayout(getActivity());//编辑框
            phoneEditLayout.setId(404);
            LinearLayout.LayoutParams phoneEditLp = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The 45dp top margin separates the input group from the two centred lines of text
            // above it.
            phoneEditLp.setMargins(dip2px(0), dip2px(45), dip2px(0), dip2px(0));

            phoneEdit = new EditText(getActivity());
            phoneEdit.setId(403);
            phoneEdit.setSingleLine(true);
            phoneEdit.setTextSize(getFontSize(60));
            phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
            phoneEdit.setHint("请输入要绑定的手机号");
            phoneEdit.setTextColor(Color.parseColor("#c0c0c0"));
            phoneEdit.setHintTextColor(Color.parseColor("#D1D1D1"));
            // 左侧留出"手机号："标题的位置
            int unit = getMetricsWidth() / 30;
            // The left padding is tied to screen width so the typed number starts after the
            // overlaid label. For example, if getMetricsWidth() returns 1080, unit is 36 and the
            // padding is dip2px(2 * 36 + 25) = dip2px(97).
            phoneEdit.setPadding(dip2px(2 * unit + 25), dip2px(0), dip2px(0), dip2px(10));
            // The field's background is the framed image; the label added after it in the same
            // FrameLayout is drawn on top of it.
            phoneEdit.setBackgroundDrawable(getLogoDrawable("user_08.png"));//设置背景

            LinearLayout.LayoutParams myReceiptNameLp = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);


            TextView mobileNumberTitle = new TextView(getActivity());//固定标题
            mobileNumberTitle.setId(405);
            mobileNumberTitle.setText("手机号：");
            mobileNumberTitle.setTextSize(getFontSize(60));
            mobileNumberTitle.setTextColor(Color.WHITE);
            mobileNumberTitle.setPadding(dip2px(25), dip2px(0), dip2px(0), dip2px(10));
            LinearLayout.LayoutParams mobileNumberTitleLp = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            //将手机号输入框和标题叠加到帧布局上
            phoneEditLayout.addView(phoneEdit, myReceiptNameLp);
            // In a FrameLayout, children added later are drawn over earlier ones, so this order
            // keeps the label visible over the edit field.
            phoneEditLayout.addView(mobileNumberTitle, mobileNumberTitleLp);

            //验证码
            RelativeLayout validatedCodeEditLayout = new RelativeLayout(getActivity().getApplicationContext());
            // The row carries the background itself, and the edit field inside it has its own
            // background cleared, so the field and the button text appear in one frame.
            validatedCodeEditLayout.setId(404);
            validatedCodeEditLayout.setBackgroundDrawable(getLogoDrawable("user_08.png"));
            LinearLayout.LayoutParams validatedCodeEditLayoutLp = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            validatedCodeEdit = new EditText(getActivity().getApplicationContext());
            validatedCodeEdit.setId(403);
            validatedCodeEdit.setBackgroundDrawable(null);
            validatedCodeEdit.setSingleLine(true);
            validatedCodeEdit.setTextSize(getFontSize(60));
            validatedCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            validatedCodeEdit.setHint("请输入短信验证码");
            validatedCodeEdit.setTextColor(Color.WHITE);
            validatedCodeEdit.setPadding(dip2px(25), dip2px(10), dip2px(0), dip2px(10));
            validatedCodeEdit.setGravity(Gravity.CENTER_VERTICAL);


            RelativeLayout.LayoutParams validatedCodeEditLp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // CENTER_VERTICAL is not an anchor rule, so the ID passed here only acts as a non-zero
            // "true" value.
            validatedCodeEditLp.addRule(RelativeLayout.CENTER_VERTICAL, validatedCodeEditLayout.getId());

            validatedCodeText = new TextView(getActivity().getApplicationContext());
            validatedCodeText.setId(405);
            validatedCodeText.setText("获取验证码");
            validatedCodeText.setClickable(true);
            validatedCodeText.setTextSize(getFontSize(60));
            validatedCodeText.setTextColor(Color.parseColor("#f0831a"));

            RelativeLayout.LayoutParams validatedCodeTextLp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // As above, the ID argument only switches the rule on. The margins and
            // ALIGN_PARENT_RIGHT below pin the text to the row's right edge.
            validatedCodeTextLp.addRule(RelativeLayout.CENTER_VERTICAL, validatedCodeEditLayout.getId());
            validatedCodeTextLp.setMargins(0, dip2px(10), dip2px(25), 0);
            validatedCodeTextLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, phoneEditLayout.getId());

            //验证码点击事件
            validatedCodeText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number is read when the click happens, so whatever is typed at that
                    // moment is what gets sent.
                    String mobileString = phoneEdit.getText().toString();
                    // getText().toString() does not return null, so in practice the empty-string
                    // test is the one that rejects a blank field. A number that fails checkString
                    // is rejected before any network call.
                    if (mobileString == null || mobileString.equals("")) {
                        Toast.makeText(getActivity(), "手机号码不能为空！", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (!checkString(mobileString)) {
                        Toast.makeText(getActivity(), "手机号码不正确！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The dialog blocks the screen while the request runs, and both callbacks
                    // cancel it before doing anything else.
                    final Dialog progressDialog = ProgressDialog.show(getActivity(), "提示", "验证码发送中..");
                    // Passes the number, an empty string and the value 2 to SendSMS. The reply is
                    // handled as text in the form "status|payload".
                    SDKHttpBiz.SendSMS(mobileString, "", 2, new HttpDataCallBack() {
                        @Override
                        public void HttpSuccess(String resStr) {
                            progressDialog.cancel();
                            // A reply with no '|' after its first character fails this test and
                            // nothing further is shown; the dialog has already been cancelled.
                            if (resStr.indexOf('|') > 0) {
                                String[] vStrArr = resStr.split("\\|");
                                // Status "1" means the send worked, and vStrArr[1] is the code to
                                // keep. For a reply like "1|482913", SMSCode becomes "482913".
                                if (vStrArr[0].equals("1")) {
                                    SMSCode = vStrArr[1];
                                    // Resetting to 60 before the timer starts means the first tick
                                    // shows 60, and a new send restarts the full minute.
                                    seconds = 60;
                                    // Disabled so the user cannot request again while the
                                    // countdown runs; the Handler enables it again when 0 arrives.
                                    validatedCodeText.setEnabled(false);
                                    timer = new Timer();
                                    // Delay 0 and period 1000 ms: the first tick runs at once, and
                                    // then one tick runs each second on the timer's own thread.
                                    timer.schedule(new TimerTask() {
                                        public void run() {
                                            // Post-decrement sends the current value and then
                                            // lowers it. The sequence is 60, 59, …, 0, and after
                                            // the 0 message seconds is -1, which the bind check
                                            // treats as expired.
                                            handler.sendEmptyMessage(seconds--);
                                        }
                                    }, 0, 1000);
                                } else {
                                    // Any status other than "1" shows the payload as the reason. A
                                    // reply like "0|too frequent" displays "原因：too frequent".
                                    CommonControl.MsgBoxShow("发送失败", "原因：" + vStrArr[1], getActivity());
                                }
                            }
                        }

                        @Override
                        public void HttpFail(int errorCode) {
                            // Transport failures go through CommonControl.ServerTranError with the
                            // error code; the countdown is not started.
                            progressDialog.cancel();
                            CommonControl.ServerTranError(errorCode, getActivity(), false);
                        }
                    });
                }
            });
            validatedCodeEditLayout.addView(validatedCodeEdit, validatedCodeEditLp);
            validatedCodeEditLayout.addView(validatedCodeText, validatedCodeTextLp);


            //输入当前登录密码框
            PwdEdit = new EditText(getActivity().getApplicationContext());
            PwdEdit.setId(403);
            PwdEdit.setSingleLine(true);
            PwdEdit.setTextSize(getFontSize(60));
            PwdEdit.setHint("验证当前登录密码");
            // Combining the password variation with the text class masks the input, which the
            // variation alone would not do.
            PwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            PwdEdit.setTextColor(Color.WHITE);
            PwdEdit.setPadding(dip2px(10), dip2px(0), dip2px(0), dip2px(0));
            PwdEdit.setBackgroundDrawable(getLogoDrawable("user_08.png"));
            LinearLayout.LayoutParams receiptNameEditLp = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Replaces the padding set a few lines earlier, so these values are the ones that
            // apply.
            PwdEdit.setPadding(dip2px(25), dip2px(10), dip2px(20), dip2px(10));

            //立即绑定按钮
            Button bindButton = new Button(getActivity());
            bindButton.setId(414);
            bindButton.setText("立即绑定");
            bindButton.setTextSize(getFontSize(60));
            bindButton.setTextColor(Color.WHITE);
            bindButton.setBackgroundDrawable(getLogoDrawable("user_sub.png"));
            LinearLayout.LayoutParams bindButtonLp = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            bindButtonLp.setMargins(dip2px(0), dip2px(25), dip2px(0), dip2px(0));

            //立即绑定点击事件
            bindButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All three values are read at click time. phoneNumberString is final because
                    // the HTTP callback writes it into uEntity.
                    final String phoneNumberString = phoneEdit.getText().toString();
                    final String pwdString = PwdEdit.getText().toString();
                    final String validatedCodeString = validatedCodeEdit.getText().toString();

                    // Checks run from cheapest to most costly, and the first failure shows a toast
                    // and returns, so at most one message appears per tap.
                    if (phoneNumberString == null || phoneNumberString.equals("")) {
                        Toast.makeText(getActivity(), "手机号码不能为空!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!checkString(phoneNumberString)) {
                        Toast.makeText(getActivity(), "手机号码不正确!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The code must be non-empty before the timeout and match checks, so a blank
                    // field gets its own message.
                    if (ValidateUtilImpl.isEmpty(validatedCodeString)) {
                        Toast.makeText(getActivity(), "请填验证码!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (ValidateUtilImpl.isEmpty(pwdString)) {
                        Toast.makeText(getActivity(), "请填输入密码!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Also catches the state before any SMS was sent (seconds is 0). For example,
                    // a tap at 0 seconds or later is refused even if the code is correct.
                    if (seconds <= 0) {
                        Toast.makeText(getActivity(), "验证码已超时,请重新发送!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Plain string comparison with the code kept from SendSMS. It fails while
                    // SMSCode is null, because equals(null) returns false.
                    if (!validatedCodeString.equals(SMSCode)) {
                        Toast.makeText(getActivity(), "验证码校验失败!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The typed password goes through GetMD5Code and must exactly equal the cached
                    // PassWord. A mismatch stops here with no request sent.
                    String pwd = CommonUntilImpl.GetMD5Code(pwdString);
                    if (!pwd.equals(SDKInstace.uEntity.PassWord)) {
                        Toast.makeText(getActivity(), "密码输入错误!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Shown only after every local check has passed, so a rejected form never
                    // opens a dialog.
                    final Dialog progressDialog = ProgressDialog.show(getActivity(), "提示", "正在与服务器通信...");
                    // Only the phone number is sent to UserMobileUpdate; the code and password
                    // were checked on the device above.
                    UserHttpBiz.UserMobileUpdate(phoneNumberString, new HttpDataCallBack() {
                        @Override
                        public void HttpSuccess(String resStr) {
                            progressDialog.cancel();
                            // A reply that ConvertInt parses to a non-negative number counts as
                            // success; -1 is passed as the fallback. For example, "0" or "1"
                            // succeeds, while "-3|msg" goes to the failure branch.
                            if (ParseInt.ConvertInt(resStr, -1) >= 0) {
                                // Updating the cached entity is what makes the next AccountSafeWay
                                // open go on to the security question step.
                                SDKInstace.uEntity.Mobile = phoneNumberString;
                                CommonControl.MsgBoxShowOpen("成功", "恭喜您,绑定手机操作成功!", getActivity(), MemberCenter.class);
                            } else {
                                // Error replies carrying a '|' show their second part as the
                                // message, for example "-1|number taken" shows "number taken".
                                if (resStr.indexOf('|') > 0) {
                                    CommonControl.MsgBoxShow("操作失败", resStr.split("\\|")[1], getActivity());
                                } else {
                                    // A non-numeric reply with no '|' is reported through the
                                    // generic server error box.
                                    CommonControl.ServerTranErrNOErrCode(getActivity());
                                }
                            }
                        }

                        @Override
                        public void HttpFail(int errorCode) {
                            progressDialog.cancel();
                            CommonControl.ServerTranError(errorCode, getActivity(), false);
                        }
                    });
                }
            });
            bodyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            bodyLayout.addView(safetyLevelLayout, qqLp);
            bodyLayout.addView(congratulationTextView, congratulationTextViewLp);
            bodyLayout.addView(mobileText, phoneNumberTextLp);
            bodyLayout.addView(phoneEditLayout, phoneEditLp);
            bodyLayout.addView(validatedCodeEditLayout, validatedCodeEditLayoutLp);
            bodyLayout.addView(PwdEdit, receiptNameEditLp);
            bodyLayout.addView(bindButton, bindButtonLp);

            //底部提示文字
            hint = new TextView(getActivity());
            hint.setId(204);
            hint.setTextColor(Color.parseColor("#666666"));
            // LinkMovementMethod is required for ClickableSpan instances in this TextView's text
            // to react to taps.
            hint.setMovementMethod(LinkMovementMethod.getInstance());
            LinearLayout.LayoutParams hintLayout = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            hintLayout.setMargins(dip2px(25), dip2px(25), dip2px(25), dip2px(15));

            //主界面
            mainBody.addView(bodyLayout, bodyRLp);
            mainBody.addView(hint, hintLayout);
            return mainBody;
        }

        /**
         * Created when the fragment is constructed, so it is bound to that thread's Looper. Timer
         * ticks arrive here, and the button text is changed on that thread rather than on the
         * timer thread.
         */
        private Handler handler = new Handler() {// 接受超时时间,更改界面
            // msg.what carries the remaining seconds sent by the TimerTask.
            public void handleMessage(Message msg) {
                // 当验证码超时
                if (msg.what == 0) {
                    // At 0 the countdown is over: the text becomes tappable again and shows the
                    // retry label.
                    validatedCodeText.setEnabled(true);
                    validatedCodeText.setText("重新获取");
                    // Stops further ticks. Without this, seconds would keep going below zero and
                    // later messages would overwrite the retry label with negative counts.
                    timer.cancel();
                } else {
                    // 进行秒计数
                    validatedCodeText.setText(msg.what + "秒后再次获取");
                }
            }
        };

        /**
         * Cancels the timer when the fragment goes away, so the background thread stops posting
         * ticks for views that no longer exist.
         */
        @Override
        public void onDestroy() {
            // timer is null until the first successful send, so the check avoids a
            // NullPointerException on screens where no code was requested.
            if (timer != null) {
                timer.cancel(); // 离开页面时停止倒计时
            }
            super.onDestroy();
        }

        /**
         * Plain accessor for the text field; no other logic depends on it here.
         */
        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        class Clickable extends ClickableSpan implements View.OnClickListener {
            /**
             * The wrapped listener that receives every tap; it must be non-null, since onClick
             * calls it directly.
             */
            private final View.OnClickListener mListener;

            public Clickable(View.OnClickListener l) {
                mListener = l;
            }

            /**
             * 重写父类点击事件
             */
            @Override
            public void onClick(View v) {
                // ClickableSpan and View.OnClickListener both declare onClick(View), so this one
                // method serves both and forwards the tapped view unchanged.
                mListener.onClick(v);
            }
        }
    }


    /**
     * 设置密保问题
     */
    public static class BindEncrypted extends BaseFragment {
        /**
         * Question texts from CommonControl.GetQuesList. Positions in this list map to the 1-based
         * question number sent to the server.
         */
        ArrayList<String> list;
        TextView MyButton;
        EditText newPwdEdit;
        TextView newPwdEdit2;
        EditText checkPwdEdit;
        /**
         * Recreated on every showPopUp call and dismissed after an item is picked.
         */
        PopupWindow pw;
        private LinearLayout linearLayout;
        /**
         * Zero-based index of the chosen question. It starts at 0 to match the first list entry
         * shown at creation, and it is sent as clickPsition + 1.
         */
        private int clickPsition = 0;
        /**
         * Despite its hint, this field shows the currently chosen question text; it is disabled so
         * the text can only change through the pop-up list.
         */
        private EditText currentPwdEdit;

        /**
         * Builds the security-question form: header with level "中", explanation lines, a disabled
         * field showing the chosen question with an arrow icon that opens the list, an answer
         * field, a password field and the submit button.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            RelativeLayout relLayout = new RelativeLayout(getActivity());
            relLayout.setId(400);

            LinearLayout mainLayout = new LinearLayout(getActivity());
            mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            mainLayout.setId(401);
            mainLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams mainLayoutLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);

            //安全级别
            LinearLayout safetyLevelLayout = new LinearLayout(getActivity());
            safetyLevelLayout.setId(701);
            safetyLevelLayout.setOrientation(LinearLayout.HORIZONTAL);
            safetyLevelLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams qqLp = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            TextView safetyLevelText = new TextView(getActivity());
            safetyLevelText.setId(702);
            safetyLevelText.setText("您的账号安全级别：");
            safetyLevelText.setTextColor(Color.BLACK);
            safetyLevelText.setTextSize(getFontSize(50));
            TextPaint tp2 = safetyLevelText.getPaint();
            tp2.setFakeBoldText(true);
            LinearLayout.LayoutParams safetyLevelTextLp = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            safetyLevelLayout.addView(safetyLevelText, safetyLevelTextLp);

            TextView safetyLevelTextFont = new TextView(getActivity());
            safetyLevelTextFont.setId(703);
            safetyLevelTextFont.setText("中");
            TextPaint tp = safetyLevelTextFont.getPaint();
            tp.setFakeBoldText(true);
            safetyLevelTextFont.setTextSize(getFontSize(40));
            safetyLevelTextFont.setTextColor(Color.parseColor("#ff8a00"));
            LinearLayout.LayoutParams safetyLevelTextFontLp = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            safetyLevelLayout.addView(safetyLevelTextFont, safetyLevelTextFontLp);

            //安全级别下面文本
            TextView congratulationTextView = new TextView(getActivity());
            congratulationTextView.setId(703);
            congratulationTextView.setTextSize(getFontSize(60));
            congratulationTextView.setText("您已绑定手机，建议再绑定密保增强账号安全性");
            congratulationTextView.setTextColor(Color.WHITE);
            LinearLayout.LayoutParams congratulationTextViewLp = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            congratulationTextViewLp.setMargins(0, dip2px(20), 0, dip2px(5));


            //第三行提示提示文字
            TextView mobileText = new TextView(getActivity());
            mobileText.setId(415);
            mobileText.setText("设置密保问题后，忘记密码可通过此方法找回密码。");
            mobileText.setTextColor(Color.WHITE);
            LinearLayout.LayoutParams mobileTextLp = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            mobileText.setTextSize(getFontSize(60));
            mobileTextLp.setMargins(dip2px(0), 0, 0, dip2px(20));

            //请选择密保问题
            TextView phoneNumberText = new TextView(getActivity());
            phoneNumberText.setId(417);
            phoneNumberText.setText("请选择密保问题：");
            phoneNumberText.setTextSize(getFontSize(50));
            phoneNumberText.setTextColor(Color.WHITE);
            phoneNumberText.getPaint().setFakeBoldText(true);
            RelativeLayout.LayoutParams phoneNumberTextLp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            linearLayout = new LinearLayout(getActivity());
            linearLayout.setId(423);
            linearLayout.setBackgroundDrawable(getLogoDrawable("user_08.png"));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            linear.setMargins(0, dip2px(10), 0, dip2px(15));
            //当前选中的密保问题
            currentPwdEdit = new EditText(getActivity());
            currentPwdEdit.setId(403);
            currentPwdEdit.setTextSize(getFontSize(60));
            // Disabled so the keyboard cannot edit it, which keeps its text in step with
            // clickPsition.
            currentPwdEdit.setEnabled(false);
            currentPwdEdit.setHint("验证当前登录密码");
            currentPwdEdit.setBackgroundDrawable(null);
            currentPwdEdit.setTextColor(Color.WHITE);
            currentPwdEdit.setPadding(dip2px(25), dip2px(10), dip2px(0), dip2px(10));
            LinearLayout.LayoutParams currentPwdEditLp = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            currentPwdEditLp.weight = 8;
            // The list must have at least one entry, because get(0) is read at once for the
            // initial text.
            list = CommonControl.GetQuesList();
            currentPwdEdit.setText(list.get(0));


            ImageView logoImg = new ImageView(getActivity());
            logoImg.setId(424);
            logoImg.setBackgroundDrawable(getLogoDrawable("input.png"));
            // The icon size scales with screen width: if getMetricsWidth() returns 1080, it is
            // dip2px(27) wide and dip2px(54) tall.
            LinearLayout.LayoutParams logoImgParams = new LinearLayout.LayoutParams(dip2px(getMetricsWidth() / 40), dip2px(getMetricsWidth() / 20));
            logoImgParams.gravity = Gravity.CENTER_VERTICAL;
            logoImgParams.rightMargin = dip2px(5);

            //将前面的密保问题和eidttext以及小图标都添加到线性布局中
            linearLayout.addView(currentPwdEdit, currentPwdEditLp);
            linearLayout.addView(logoImg, logoImgParams);

            newPwdEdit = new EditText(getActivity());
            newPwdEdit.setId(409);
            newPwdEdit.setSingleLine(true);
            newPwdEdit.setTextSize(getFontSize(60));
            newPwdEdit.setHint("设置密保答案");
            newPwdEdit.setHintTextColor(Color.parseColor("#D1D1D1"));
            newPwdEdit.setTextColor(Color.parseColor("#c0c0c0"));
            newPwdEdit.setPadding(dip2px(25), dip2px(10), dip2px(0), dip2px(10));
            newPwdEdit.setBackgroundDrawable(getLogoDrawable("user_08.png"));
            LinearLayout.LayoutParams newPwdEditLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);


            // Taps on the arrow icon, not on the disabled field, open the question list.
            logoImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopUp(v);
                }
            });


            //输入原密码
            checkPwdEdit = new EditText(getActivity());
            checkPwdEdit.setId(412);
            checkPwdEdit.setSingleLine(true);
            checkPwdEdit.setTextSize(getFontSize(60));
            checkPwdEdit.setHint("验证当前登录密码");
            checkPwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            checkPwdEdit.setHintTextColor(Color.parseColor("#D1D1D1"));
            checkPwdEdit.setTextColor(Color.parseColor("#c0c0c0"));
            checkPwdEdit.setPadding(dip2px(25), dip2px(0), dip2px(0), dip2px(15));
            checkPwdEdit.setBackgroundDrawable(getLogoDrawable("user_08.png"));
            LinearLayout.LayoutParams checkPwdEditLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            checkPwdEditLp.setMargins(0, dip2px(15), 0, dip2px(15));

            //提交按钮
            Button submitButton = new Button(getActivity());
            submitButton.setId(414);
            submitButton.setTextSize(getFontSize(60));
            submitButton.setBackgroundDrawable(getButtonBg("#ff5000", false, 0, null));
            submitButton.setText("设置完成");
            submitButton.setTextColor(Color.WHITE);
            LinearLayout.LayoutParams submitButtonLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            submitButtonLp.setMargins(dip2px(20), dip2px(15), dip2px(20), dip2px(15));

            submitButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Converts the zero-based selection to the 1-based number the server takes.
                    // For example, the third list entry (position 2) is sent as "3".
                    final String question = String.valueOf(clickPsition + 1);
                    final String answer = newPwdEdit.getText().toString();
                    String checkPoint = checkPwdEdit.getText().toString();
                    if (question == null || question.equals("")) {
                        Toast.makeText(getActivity(), "密保问题不能为空！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (answer == null || answer.equals("")) {
                        Toast.makeText(getActivity(), "密保答案不能为空！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (checkPoint == null || checkPoint.equals("")) {
                        Toast.makeText(getActivity(), "密码不能为空！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Same password gate as phone binding: the MD5 of the typed text must equal
                    // the cached PassWord, or no request is made.
                    String pwd = CommonUntilImpl.GetMD5Code(checkPoint);
                    if (!pwd.equals(SDKInstace.uEntity.PassWord)) {
                        Toast.makeText(getActivity(), "密码输入错误!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    final Dialog progressDialog = ProgressDialog.show(getActivity(), "提示", "正在与服务器通信...");
                    // Sends the question number and the answer as typed; the answer is not trimmed
                    // or changed.
                    UserHttpBiz.UserQuesBind(question, answer, new HttpDataCallBack() {
                        @Override
                        public void HttpSuccess(String resStr) {
                            progressDialog.cancel();
                            // Same success rule as the phone bind: a non-negative parsed reply
                            // counts as success, with -1 as the fallback.
                            if (ParseInt.ConvertInt(resStr, -1) >= 0) {
                                // Storing the number marks the question as set, so the next visit
                                // opens BindSuccess, which reads this value back as an index.
                                SDKInstace.uEntity.QuesType = question;
                                CommonControl.MsgBoxShowOpen("成功", "恭喜您,设置密保操作成功!", getActivity(), MemberCenter.class);
                            } else {
                                // As with phone binding, text after '|' is shown as the reason,
                                // and replies without it go to the generic error box.
                                if (resStr.indexOf("|") > 0) {
                                    CommonControl.MsgBoxShow("操作失败", resStr.split("\\|")[1], getActivity());
                                } else {
                                    CommonControl.ServerTranErrNOErrCode(getActivity());
                                }
                            }
                        }

                        @Override
                        public void HttpFail(int errorCode) {
                            progressDialog.cancel();
                            CommonControl.ServerTranError(errorCode, getActivity(), false);
                        }
                    });
                }
            });

            //将子控件添加到布局中
            mainLayout.addView(safetyLevelLayout, qqLp);
            mainLayout.addView(congratulationTextView, congratulationTextViewLp);
            mainLayout.addView(mobileText, mobileTextLp);
            mainLayout.addView(phoneNumberText, phoneNumberTextLp);
            mainLayout.addView(linearLayout, linear);
            mainLayout.addView(newPwdEdit, newPwdEditLp);
            mainLayout.addView(checkPwdEdit, checkPwdEditLp);
            mainLayout.addView(submitButton, submitButtonLp);

            relLayout.addView(mainLayout, mainLayoutLp);
            return relLayout;
        }

        /**
         * 点击小图标弹出密保问题列表
         */
        private void showPopUp(View v) {
            LinearLayout baseView = new LinearLayout(getActivity());
            baseView.setBackgroundColor(Color.WHITE);
            final ListView listView = new ListView(getActivity());
            listView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            baseView.addView(listView);
            listView.setAdapter(new ListViewAdapter(getActivity(),
                    list));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    // Updates the shown question text and the index together, so the submitted
                    // number always matches the visible text.
                    currentPwdEdit.setText(list.get(position));
                    if (clickPsition != (position)) {
                        clickPsition = (position);
                    }
                    pw.dismiss();
                }
            });
            // Width comes from the measured question row, so this only works after layout; it is
            // called from a tap, when the row already has its size. Height is a fixed 350 pixels.
            pw = new PopupWindow(baseView, linearLayout.getWidth(), 350);
            // On older Android versions a PopupWindow needs a background for taps outside it or
            // the back key to dismiss it; an empty BitmapDrawable provides one.
            pw.setBackgroundDrawable(new BitmapDrawable());
            // Focusable lets the list take taps and the back key while it is open;
            // outside-touchable lets a tap elsewhere close it.
            pw.setFocusable(true);
            pw.setOutsideTouchable(true);
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // Anchored below the question field, so the list opens directly under the current
            // choice.
            pw.showAsDropDown(currentPwdEdit);
        }
    }

    /**
     * 安全绑定成功界面
     */
    public static class BindSuccess extends BaseFragment {
        /**
         * Not read in this fragment; the question text is fetched again from
         * CommonControl.GetQuesList when the view is built.
         */
        ArrayList<String> list;
        TextView MyButton;
        EditText newPwdEdit;
        TextView newPwdEdit2;
        EditText checkPwdEdit;
        PopupWindow pw;
        /**
         * Not used for selection here; this screen only displays the choices already made.
         */
        int clickPsition = -1;

        /**
         * Shows the finished state: level "高", a congratulation line, the masked phone number and
         * the chosen question. It is only reached when both Mobile and QuesType are non-empty.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            RelativeLayout relLayout = new RelativeLayout(getActivity());
            relLayout.setId(400);

            LinearLayout mainLayout = new LinearLayout(getActivity());
            mainLayout.setId(401);
            mainLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams mainLayoutLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);

            //安全级别
            LinearLayout safetyLevelLayout = new LinearLayout(getActivity());
            safetyLevelLayout.setId(701);
            safetyLevelLayout.setOrientation(LinearLayout.HORIZONTAL);
            safetyLevelLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams qqLp = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            TextView safetyLevelText = new TextView(getActivity());
            safetyLevelText.setId(702);
            safetyLevelText.setText("您的账号安全级别：");
            safetyLevelText.setTextColor(Color.BLACK);
            safetyLevelText.setTextSize(getFontSize(50));
            TextPaint tp2 = safetyLevelText.getPaint();
            tp2.setFakeBoldText(true);
            LinearLayout.LayoutParams safetyLevelTextLp = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            safetyLevelLayout.addView(safetyLevelText, safetyLevelTextLp);

            TextView safetyLevelTextFont = new TextView(getActivity());
            safetyLevelTextFont.setId(703);
            safetyLevelTextFont.setText("高");
            TextPaint tp = safetyLevelTextFont.getPaint();
            tp.setFakeBoldText(true);
            safetyLevelTextFont.setTextSize(getFontSize(40));
            safetyLevelTextFont.setTextColor(Color.RED);
            LinearLayout.LayoutParams safetyLevelTextFontLp = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            safetyLevelLayout.addView(safetyLevelTextFont, safetyLevelTextFontLp);

            //安全级别下面文本
            TextView congratulationTextView = new TextView(getActivity());
            congratulationTextView.setId(703);
            congratulationTextView.setText("恭喜您");
            congratulationTextView.setTextSize(getFontSize(50));
            congratulationTextView.setTextColor(Color.RED);
            LinearLayout.LayoutParams congratulationTextViewLp = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            congratulationTextViewLp.setMargins(0, dip2px(10), 0, dip2px(10));
            congratulationTextViewLp.gravity = Gravity.CENTER_HORIZONTAL;


            //第三行提示提示文字
            TextView mobileText = new TextView(getActivity());
            mobileText.setId(415);
            mobileText.setTextSize(getFontSize(60));
            mobileText.setText("您的账号保护状态已经为最高，您的帐户坚不可摧。");
            mobileText.setTextColor(Color.WHITE);
            LinearLayout.LayoutParams mobileTextLp = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            mobileTextLp.setMargins(dip2px(20), 0, 0, dip2px(20));

            //已绑定手机号码
            TextView phoneNumberText = new TextView(getActivity());
            phoneNumberText.setId(415);
            tp2.setFakeBoldText(true);
            phoneNumberText.setTextSize(getFontSize(60));
            // Read from the cached entity that BindPhone updates, so a number bound in this
            // session shows here on the next visit.
            String mobile = SDKInstace.uEntity.Mobile;
            // Keeps the first three and everything from index 7 onward, hiding four digits. For
            // "13812345678" the result is "138****5678". The number must have at least 7
            // characters, or substring throws.
            String newStr = mobile.substring(0, 3) + "****" + mobile.substring(7);
            phoneNumberText.setText(setTextBold("已绑定手机号码： " + newStr));
            phoneNumberText.setTextColor(Color.parseColor("#f0831a"));
            LinearLayout.LayoutParams userDataLp = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            userDataLp.setMargins(dip2px(20), 0, 0, dip2px(20));

            //已绑定密保问题
            TextView carrierText = new TextView(getActivity());
            carrierText.setId(417);
            carrierText.setTextSize(getFontSize(60));
            // QuesType must hold a decimal integer; parseInt throws NumberFormatException on
            // anything else.
            int quesType = Integer.parseInt(SDKInstace.uEntity.QuesType);
            // Turns the stored 1-based number back into a list index. For example, "3" selects
            // entry 2, which reverses the +1 applied in BindEncrypted.
            carrierText.setText(setTextBold("已绑定密保问题： " + CommonControl.GetQuesList().get(quesType - 1)));
            carrierText.setTextColor(Color.parseColor("#f0831a"));
            LinearLayout.LayoutParams carrierTextLp = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            carrierTextLp.setMargins(dip2px(20), 0, 0, dip2px(20));


            //将子控件添加到布局中
            mainLayout.addView(safetyLevelLayout, qqLp);
            mainLayout.addView(congratulationTextView, congratulationTextViewLp);
            mainLayout.addView(mobileText, mobileTextLp);
            mainLayout.addView(phoneNumberText, userDataLp);
            mainLayout.addView(carrierText, carrierTextLp);


            relLayout.addView(mainLayout, mainLayoutLp);
            return relLayout;
        }

    }

    /**
     * 将文本前8个字符设为粗体
     */
    private static SpannableString setTextBold(String str) {
        // Bolds the first 8 characters, which covers labels such as "已绑定手机号码：" and "已绑定密保问题：" (8
        // characters each). The string must be at least 8 characters long, or setSpan throws.
        SpannableString formatString = new SpannableString(str);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span from picking up
        // the bold style.
        formatString.setSpan(new StyleSpan(Typeface.BOLD),
                0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return formatString;
    }

}
