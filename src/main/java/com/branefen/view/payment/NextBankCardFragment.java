/*
 * Builds, entirely in code, the screen where the user enters cardholder details for the debit card
 * already chosen in PayActionControl.bEntity and then submits the payment. The view shows the
 * order amount, a summary row of user and product that can be opened and closed, the bank name
 * with the card's last four digits, and three inputs for name, ID number and bank-reserved phone.
 * Tapping the next button checks the inputs through matchInfo, copies them into the shared bank
 * entity and calls PayHttpBiz.DebitPay. The reply is pipe-delimited and leads to one of three
 * outcomes: an error dialog, a lookup of the order result, or an SMS verification step. The static
 * entities PayActionControl.pEntity and bEntity and SDKInstace.uEntity are read while the view is
 * built, so they must be filled before onCreateView runs.
 */
package com.branefen.view.payment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class NextBankCardFragment extends PayBaseFragment {
    Button nextBtn;
    /**
     * Each press of the next button overwrites these from the three inputs, before validation, so
     * they hold the last values typed even when the check fails.
     */
    public String name;
    public String idcard;
    public String phone;
    AlertDialog dialog;
    Button checkBtn;
    /**
     * The summary row is collapsed while this is true; each tap on the expand icon flips it and
     * swaps the icon between expand.png and shouqi.png.
     */
    boolean flag = true;
    /**
     * Becomes true only after the server answers DebitPay with status "2"; from then on the next
     * button goes straight to the SMS step instead of sending a new payment request.
     */
    private Boolean isHaveSMS = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //主布局
        final RelativeLayout mlayout = new RelativeLayout(getActivity());
        // Fixed ids let RelativeLayout rules such as BELOW and RIGHT_OF point at sibling views by
        // id, so every view used as a rule target needs a distinct non-zero id.
        mlayout.setId(1300);
        mlayout.setPadding(0, 0, 0, dip2px(10));
        // 滚动条
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.setId(1316);
        // The 50dp bottom padding lets the end of the form scroll clear of the bottom area, where
        // the next button sits over the scroll view as a sibling in mlayout.
        scrollView.setPadding(dip2px(0), dip2px(0), dip2px(0), dip2px(50));
        RelativeLayout.LayoutParams params_scrollView = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setId(1216);
        LinearLayout.LayoutParams params_linlayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_linlayout.setMargins(dip2px(0), dip2px(0), dip2px(0), dip2px(40));
        // A ScrollView can hold only one direct child, so the whole form goes into this
        // LinearLayout, which is the single child.
        scrollView.addView(linearLayout, params_linlayout);
        // 表单布局
        RelativeLayout formLayout = new RelativeLayout(getActivity());
        formLayout.setId(1307);
        RelativeLayout.LayoutParams params_layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        //银行卡容器
        RelativeLayout cardLayout = new RelativeLayout(getActivity());
        cardLayout.setId(1201);
        cardLayout.setPadding(dip2px(5), dip2px(10), dip2px(0), dip2px(10));
        cardLayout.setBackgroundDrawable(getLogoDrawable("zhifu_content_bg.png"));
        RelativeLayout.LayoutParams params_relay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params_relay.setMargins(dip2px(20), dip2px(10), dip2px(20), dip2px(20));
        // 金额
        TextView moneyText = new TextView(getActivity());
        moneyText.setId(1302);
        // The amount is read once from pEntity while the view is built; if Money changes later,
        // this label is not refreshed.
        moneyText.setText(PayActionControl.pEntity.Money + "元");
        moneyText.setTextSize(14);
        moneyText.setTextColor(Color.parseColor("#f0831a"));
        RelativeLayout.LayoutParams params_ct = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //用户下拉容器布局
        final RelativeLayout userRelativeLayout = new RelativeLayout(getActivity());
        userRelativeLayout.setId(1756);
        RelativeLayout.LayoutParams userRelativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // moneyText is added to cardLayout only later, at the component assembly step, but
        // RelativeLayout resolves rules when it lays out its children, so the order of addView
        // calls does not break this BELOW rule.
        userRelativeLayoutParams.addRule(RelativeLayout.BELOW, moneyText.getId());
        cardLayout.addView(userRelativeLayout, userRelativeLayoutParams);
        //用户文本
        final TextView userText = new TextView(getActivity());
        userText.setId(1757);
        userText.setVisibility(View.GONE);
        userText.setTextColor(Color.WHITE);
        userText.setText("用户：");
        RelativeLayout.LayoutParams userTextParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        userRelativeLayout.addView(userText, userTextParams);
        // The view keeps a reference to its LayoutParams object, so margins set after addView
        // still apply at the first layout pass.
        userTextParams.setMargins(0, dip2px(10), 0, 0);
        //用户名
        final TextView userName = new TextView(getActivity());
        userName.setId(1758);
        userName.setVisibility(View.GONE);
        userName.setText(SDKInstace.uEntity.UserName);
        userName.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams userNameParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        userNameParams.addRule(RelativeLayout.RIGHT_OF, userText.getId());
        userRelativeLayout.addView(userName, userNameParams);
        userNameParams.setMargins(0, dip2px(10), dip2px(10), 0);

        //商品文本
        final TextView productText = new TextView(getActivity());
        productText.setId(1759);
        productText.setVisibility(View.GONE);
        productText.setText("商品：");
        productText.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams productTextParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        productTextParams.addRule(RelativeLayout.RIGHT_OF, userName.getId());
        userRelativeLayout.addView(productText, productTextParams);
        productTextParams.setMargins(0, dip2px(10), 0, 0);
        //商品名
        final TextView productName = new TextView(getActivity());
        productName.setId(1760);
        productName.setVisibility(View.GONE);
        // PMoney and MName are joined with no separator, so a PMoney of 6 and an MName of "钻石"
        // show as "6钻石".
        productName.setText(PayActionControl.pEntity.PMoney + PayActionControl.pEntity.MName);
        productName.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams productNameParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        productNameParams.addRule(RelativeLayout.RIGHT_OF, productText.getId());
        productNameParams.setMargins(0, dip2px(10), 0, 0);
        userRelativeLayout.addView(productName, productNameParams);
        //将用户下拉布局隐藏
        userRelativeLayout.setVisibility(View.GONE);
        //用户展开按钮
        final ImageView img1 = new ImageView(getActivity());
        img1.setId(1303);
        img1.setBackgroundDrawable(getLogoDrawable("expand.png"));
        RelativeLayout.LayoutParams params_img1 = new RelativeLayout.LayoutParams(dip2px(16), dip2px(16));
        //将其设置为水平居中
        params_img1.addRule(RelativeLayout.CENTER_HORIZONTAL, cardLayout.getId());
        params_img1.addRule(RelativeLayout.CENTER_HORIZONTAL, cardLayout.getId());
        params_img1.setMargins(dip2px(10), dip2px(20), dip2px(10), dip2px(0));

        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true flag means the row is collapsed, so this branch opens it and clears the
                // flag; the else branch collapses it again and sets the flag back to true.
                if (flag == true) {
                    img1.setBackgroundDrawable(getLogoDrawable("shouqi.png"));
                    userRelativeLayout.setVisibility(View.VISIBLE);
                    userText.setVisibility(View.VISIBLE);
                    userName.setVisibility(View.VISIBLE);
                    productText.setVisibility(View.VISIBLE);
                    productName.setVisibility(View.VISIBLE);
                    flag = false;

                } else {
                    img1.setBackgroundDrawable(getLogoDrawable("expand.png"));
                    userRelativeLayout.setVisibility(View.GONE);
                    userText.setVisibility(View.GONE);
                    userName.setVisibility(View.GONE);
                    productText.setVisibility(View.GONE);
                    productName.setVisibility(View.GONE);
                    flag = true;

                }
            }
        });

        //保障
        ImageView gua_img = new ImageView(getActivity());
        gua_img.setId(1304);
        gua_img.setPadding(0, dip2px(10), 0, 0);
        gua_img.setBackgroundDrawable(getLogoDrawable("baozhang.png"));
        RelativeLayout.LayoutParams params_gua_img = new RelativeLayout.LayoutParams(dip2px(22), dip2px(17));
        // ALIGN_PARENT_RIGHT is a boolean verb, so the non-zero id of moneyText (1302) only turns
        // the rule on and anchors the icon to the right edge of cardLayout.
        params_gua_img.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, moneyText.getId());
        params_gua_img.rightMargin = dip2px(10);
        //.填写银行卡详细信息
        TextView balText = new TextView(getActivity());
        balText.setId(1305);
        balText.setText(".填写银行卡详细信息");
        balText.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams params_balText = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_balText.addRule(RelativeLayout.BELOW, cardLayout.getId());
        params_balText.setMargins(dip2px(20), dip2px(0), dip2px(0), dip2px(0));
        // 银行卡布局
        RelativeLayout cardInfoLay = new RelativeLayout(getActivity());
        cardInfoLay.setId(1309);
        cardInfoLay.setBackgroundDrawable(getLogoDrawable("input_ca_num.png"));
        // The card row and the three inputs share the same 515x25dp size and the same 20dp left
        // and 10dp top margins, so they line up in one column.
        RelativeLayout.LayoutParams params_cardInfoLay = new RelativeLayout.LayoutParams(dip2px(515), dip2px(25));
        params_cardInfoLay.addRule(RelativeLayout.BELOW, balText.getId());
        params_cardInfoLay.setMargins(dip2px(20), dip2px(10), dip2px(10), dip2px(0));
        cardInfoLay.setPadding(dip2px(10), dip2px(0), dip2px(0), dip2px(0));
        //银行卡名称
        TextView cardName = new TextView(getActivity());
        cardName.setId(1310);
        cardName.setText(PayActionControl.bEntity.BankName + " 储蓄卡");
        cardName.setTextColor(Color.WHITE);
        cardName.setTextSize(10);
        RelativeLayout.LayoutParams params_cardName = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // CENTER_VERTICAL is also boolean here, so the non-zero cardInfoLay id centres the bank
        // name vertically inside the 25dp row.
        params_cardName.addRule(RelativeLayout.CENTER_VERTICAL, cardInfoLay.getId());
        //银行卡号
        TextView cardNo = new TextView(getActivity());
        cardNo.setId(1311);
        String no = PayActionControl.bEntity.BankNo;
        // Only the last four characters of BankNo are shown; for example, a BankNo of
        // "6222020200001234" gives "尾号 1234". BankNo must be non-null and at least four characters
        // long, or substring throws.
        cardNo.setText("尾号 " + no.substring(no.length() - 4, no.length()));
        cardNo.setTextColor(Color.WHITE);
        cardNo.setTextSize(8);
        RelativeLayout.LayoutParams params_cardNo = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_cardNo.leftMargin = dip2px(10);
        params_cardNo.addRule(RelativeLayout.CENTER_VERTICAL, cardInfoLay.getId());
        params_cardNo.addRule(RelativeLayout.RIGHT_OF, cardName.getId());
        cardInfoLay.addView(cardName, params_cardName);
        cardInfoLay.addView(cardNo, params_cardNo);
        // 输入姓名
        final EditText nameEdit = new EditText(getActivity());
        nameEdit.setId(1308);
        nameEdit.setHint("请输入持卡人姓名");
        nameEdit.setBackgroundDrawable(getLogoDrawable("input_ca_num.png"));
        nameEdit.setTextColor(Color.WHITE);
        nameEdit.setTextSize(8);
        RelativeLayout.LayoutParams params_nameEdit = new RelativeLayout.LayoutParams(dip2px(515), dip2px(25));
        // The form stacks through a chain of BELOW rules: card row, name, ID number, phone, then
        // the blank spacer, so inserting a field means re-pointing the next link of the chain.
        params_nameEdit.addRule(RelativeLayout.BELOW, cardInfoLay.getId());
        params_nameEdit.setMargins(dip2px(20), dip2px(10), dip2px(10), dip2px(0));
        nameEdit.setPadding(dip2px(10), dip2px(0), dip2px(0), dip2px(0));
        // 输入身份证
        final EditText idCardEdit = new EditText(getActivity());
        idCardEdit.setId(1312);
        idCardEdit.setTextSize(8);
        idCardEdit.setHint("请输入持卡人身份证");
        idCardEdit.setBackgroundDrawable(getLogoDrawable("input_ca_num.png"));
        idCardEdit.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams params_idCardEdit = new RelativeLayout.LayoutParams(dip2px(515), dip2px(25));
        params_idCardEdit.addRule(RelativeLayout.BELOW, nameEdit.getId());
        params_idCardEdit.setMargins(dip2px(20), dip2px(10), dip2px(10), dip2px(0));
        idCardEdit.setPadding(dip2px(10), dip2px(0), dip2px(0), dip2px(0));
        //输入手机号码
        final EditText phoneEdit = new EditText(getActivity());
        phoneEdit.setId(1313);
        phoneEdit.setHint("银行预留手机号");
        phoneEdit.setTextSize(8);
        phoneEdit.setBackgroundDrawable(getLogoDrawable("input_ca_num.png"));
        phoneEdit.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams params_phoneEdit = new RelativeLayout.LayoutParams(dip2px(515), dip2px(25));
        params_phoneEdit.addRule(RelativeLayout.BELOW, idCardEdit.getId());
        params_phoneEdit.setMargins(dip2px(20), dip2px(10), dip2px(10), dip2px(0));
        phoneEdit.setPadding(dip2px(10), dip2px(0), dip2px(0), dip2px(0));
        // 手机号下方的空白布局
        RelativeLayout retcompayLayout = new RelativeLayout(getActivity());
        retcompayLayout.setId(1314);
        RelativeLayout.LayoutParams params_retcompay = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_retcompay.addRule(RelativeLayout.BELOW, phoneEdit.getId());
        params_retcompay.setMargins(dip2px(20), dip2px(0), dip2px(20), dip2px(10));
        // 组建组件
        cardLayout.addView(moneyText, params_ct);
        cardLayout.addView(img1, params_img1);
        cardLayout.addView(gua_img, params_gua_img);
        // 下一步按钮
        nextBtn = new Button(getActivity());
        nextBtn.setText("下一步");
        nextBtn.setHeight(dip2px(50));
        nextBtn.setTextColor(Color.parseColor("#FFFFFF"));
        nextBtn.setBackgroundDrawable(getLogoDrawable("zhifu_btn.png"));
        RelativeLayout.LayoutParams params_nb = new RelativeLayout.LayoutParams(dip2px(519), dip2px(33));
        // The button is a direct child of mlayout, aligned to its bottom and outside the
        // ScrollView, so it stays in place while the form scrolls.
        params_nb.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, mlayout.getId());
        params_nb.setMargins(dip2px(20), dip2px(0), dip2px(20), dip2px(30));
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = nameEdit.getText().toString();
                idcard = idCardEdit.getText().toString();
                phone = phoneEdit.getText().toString();
                // matchInfo reports a single code per call: 1 and 2 mean the name is empty or
                // invalid, 3 and 4 the ID number, 5 and 6 the phone number. Any other value counts
                // as passing, so only the first failing field gets a toast.
                int an = matchInfo(phone, name, idcard);
                switch (an) {
                    case 1:
                        Toast.makeText(getActivity(), "姓名不能为空", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(getActivity(), "姓名不正确", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(getActivity(), "身份证号码不能为空", Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        Toast.makeText(getActivity(), "身份证号码不正确", Toast.LENGTH_SHORT).show();
                        break;
                    case 5:
                        Toast.makeText(getActivity(), "手机号码号码不能为空", Toast.LENGTH_SHORT).show();
                        break;
                    case 6:
                        Toast.makeText(getActivity(), "手机号码号码不正确", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        // Once SMS mode is on, this branch does not copy the inputs into bEntity,
                        // so edits made after the server asked for SMS are not sent again here.
                        if(isHaveSMS){
                            ShowSMSFrame();
                        }else{
                            // DebitPay receives the shared bEntity, so the typed values must be
                            // stored on it before the request is made.
                            PayActionControl.bEntity.RealName = name;
                            PayActionControl.bEntity.IDCode = idcard;
                            PayActionControl.bEntity.Phone = phone;
                            // The progress dialog is cancelled first in both HttpSuccess and
                            // HttpFail, so it never stays on screen over an error dialog or the
                            // next step.
                            final Dialog progressDialog = ProgressDialog.show(getActivity(), "提示", "正在提交支请求...");
                            PayHttpBiz.DebitPay(PayActionControl.bEntity, PayActionControl.pEntity, new HttpDataCallBack() {
                                @Override
                                public void HttpSuccess(String jsonString) {
                                    progressDialog.cancel();
                                    // String.split takes a regular expression, so the pipe is
                                    // escaped to split on a literal "|"; for example, "1|P20001"
                                    // gives status "1" and order number "P20001".
                                    String[] sArrays = jsonString.split("\\|");
                                    // Status "0" carries a readable error message in the second
                                    // field, which is shown in a dialog; the form stays open for
                                    // another try.
                                    if (sArrays[0].equals("0")) {
                                        AlertDialog.Builder adialog = new AlertDialog.Builder(getActivity());
                                        adialog.setTitle("错误提示");
                                        adialog.setMessage(sArrays[1]);
                                        adialog.setPositiveButton("确定", null);
                                        adialog.show();
                                        return;
                                    }
                                    // Status "1" means the order needs no SMS step, so the
                                    // returned order number is stored on pEntity before the order
                                    // result is requested.
                                    if (sArrays[0].equals("1")) {
                                        PayActionControl.pEntity.OrderNo = sArrays[1];
                                        GetPayOrderResult(1);
                                        return;
                                    }
                                    // Status "2" stores the order number and opens the SMS step,
                                    // then sets isHaveSMS so later presses of the button reopen
                                    // that step instead of paying again. A status outside "0", "1"
                                    // and "2" only closes the progress dialog.
                                    if (sArrays[0].equals("2")) {
                                        PayActionControl.pEntity.OrderNo = sArrays[1];
                                        ShowSMSFrame();
                                        isHaveSMS = true;
                                    }
                                }
                                @Override
                                public void HttpFail(int errorcode) {
                                    progressDialog.cancel();
                                    // Transport or server failures pass the numeric error code to
                                    // CommonControl.ServerTranError together with the current
                                    // activity and a false flag.
                                    CommonControl.ServerTranError(errorcode, getActivity(), false);
                                }
                            });
                        }
                        break;
                }

            }
        });
        // cardLayout goes in first without a position rule, which puts it at the top; balText is
        // then placed BELOW it and starts the chain of stacked rows.
        formLayout.addView(cardLayout, params_relay);
        formLayout.addView(balText, params_balText);
        formLayout.addView(cardInfoLay, params_cardInfoLay);
        formLayout.addView(nameEdit, params_nameEdit);
        formLayout.addView(idCardEdit, params_idCardEdit);
        formLayout.addView(phoneEdit, params_phoneEdit);
        formLayout.addView(retcompayLayout, params_retcompay);
        linearLayout.addView(formLayout, params_layout);
        // mlayout holds only the scroll view and the next button as siblings, which is what lets
        // the button stay put while the form scrolls.
        mlayout.addView(scrollView, params_scrollView);
        mlayout.addView(nextBtn, params_nb);
        return mlayout;
    }


}
