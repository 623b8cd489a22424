package com.branefen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.branefen.callback.HttpDataCallBack;
import com.branefen.callback.MemberCenterCallBack;
import com.branefen.callback.MemberLoginCallBack;
import com.branefen.callback.MemberPayCallBack;
import com.branefen.core.ParseInt;
import com.branefen.core.SDKInstace;
import com.branefen.entity.PayOrderModel;

/**
 * Demo screen for the SDK calls. Buttons unlock in stages: only the first is enabled at start, a
 * successful login enables 1, 2 and 5, and entering the game enables 3 and 4.
 */
public class MainActivity extends Activity {
    private String[] buttonNames_sdk1 = {"注册登录(界面+快速登录)", "用户中心(界面)", "进入游戏", "角色升级", "在线支付(界面)", "用户登出"};
    private Button[] buttons_sdk1;

    /**
     * The array size must match buttonNames_sdk1. onCreate loops over this array's length and
     * reads a name for each index, so a longer array would run past the names.
     */
    public MainActivity() {
        Button[] buttonArr = new Button[6];
        buttonArr[0] = null;
        buttonArr[1] = null;
        buttonArr[2] = null;
        buttonArr[3] = null;
        buttonArr[4] = null;
        buttonArr[5] = null;
        this.buttons_sdk1 = buttonArr;
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int length = this.buttons_sdk1.length;
        LinearLayout Lay = new LinearLayout(this);
        // 1 is vertical orientation and 17 is centre gravity, so the buttons stack down the middle
        // of the screen.
        Lay.setOrientation(1);
        Lay.setGravity(17);
        setContentView(Lay);
        for (int i = 0; i < length; i++) {
            Button btntmp = new Button(this);
            btntmp.setText(this.buttonNames_sdk1[i]);
            // Each button is 360 px wide; -2 lets the height wrap its content.
            btntmp.setLayoutParams(new ViewGroup.LayoutParams(360, -2));
            Lay.addView(btntmp);
            btntmp.setEnabled(false);
            if (i == 0) {
                btntmp.setEnabled(true);
            }
            this.buttons_sdk1[i] = btntmp;
        }
        // The SDK is set up before any listener is attached, so no click can reach an SDK call
        // first.
        SDKInstace.SDKInitialize(this);
        this.buttons_sdk1[0].setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                SDKInstace.MemberRegLoginPanel(new MemberLoginCallBack() {
                    @Override // com.branefen.callback.MemberLoginCallBack
                    public void Success(long UserID, String Token) {
                        System.out.println("User Login Success UserID:" + String.valueOf(UserID) + " Token:" + Token);
                        // Level-up and pay stay disabled until entering the game succeeds.
                        MainActivity.this.buttons_sdk1[1].setEnabled(true);
                        MainActivity.this.buttons_sdk1[2].setEnabled(true);
                        MainActivity.this.buttons_sdk1[5].setEnabled(true);
                    }

                    @Override // com.branefen.callback.MemberLoginCallBack
                    public void Fail(String errMsg) {
                        System.out.println("User Login Fail Code:" + errMsg);
                    }

                    @Override // com.branefen.callback.MemberLoginCallBack
                    public void Canel() {
                        System.out.println("User Login Fail Canel!");
                    }
                }, true);
            }
        });
        this.buttons_sdk1[1].setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                SDKInstace.MemberCenterPanel(new MemberCenterCallBack() {
                    @Override // com.branefen.callback.MemberCenterCallBack
                    public void Logout(long UserID) {
                        System.out.println("User LogOut Code:" + UserID);
                    }
                });
            }
        });
        this.buttons_sdk1[2].setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                SDKInstace.InGame("12", null, 1, "幻灭▆●※♂☹皇皇", new HttpDataCallBack() {
                    @Override // com.branefen.callback.HttpDataCallBack
                    public void HttpSuccess(String ReturnString) {
                        // These unlock on any HTTP success, before the reply is checked, so they
                        // are enabled even when a failure dialog follows.
                        MainActivity.this.buttons_sdk1[3].setEnabled(true);
                        MainActivity.this.buttons_sdk1[4].setEnabled(true);
                        System.out.println("User Enter Game Code:" + ReturnString);
                        // 124 is '|'. A reply of "0", one with no '|', or one starting with '|' is
                        // taken as success and shows nothing. Anything else is split as
                        // "code|message".
                        if (ReturnString.equals("0") || ReturnString.indexOf(124) <= 0) {
                            return;
                        }
                        // -1 keeps an empty message after the '|', so "-3|" shows an empty text.
                        String[] args = ReturnString.split("\\|", -1);
                        // A negative code shows the server's own text: "-3|busy" shows "busy". A
                        // code of zero or above, such as "2|x", shows the fixed re-login message
                        // instead.
                        if (ParseInt.ConvertInt(args[0], -1) < 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setTitle("提示");
                            builder.setMessage(args[1]);
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override // android.content.DialogInterface.OnClickListener
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            builder.show();
                            return;
                        }
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(MainActivity.this);
                        builder2.setTitle("提示");
                        builder2.setMessage("亲，进入游戏失败，请重新登录");
                        builder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override // android.content.DialogInterface.OnClickListener
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder2.show();
                    }

                    @Override // com.branefen.callback.HttpDataCallBack
                    public void HttpFail(int Code) {
                        System.out.println("User Enter Game Fail!");
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle("提示");
                        builder.setMessage("亲，网络异常，请关闭游戏，检查网络");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override // android.content.DialogInterface.OnClickListener
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming the network-error dialog ends the whole process, not
                                // just this screen.
                                System.exit(0);
                            }
                        });
                        builder.show();
                    }
                });
            }
        });
        this.buttons_sdk1[3].setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                SDKInstace.MemberLevelUp("12", "幻灭▆●※♂☹皇皇", 20, new HttpDataCallBack() {
                    @Override // com.branefen.callback.HttpDataCallBack
                    public void HttpSuccess(String ReturnString) {
                        System.out.println("User UpLevel _result:" + ReturnString);
                    }

                    @Override // com.branefen.callback.HttpDataCallBack
                    public void HttpFail(int Code) {
                        System.out.println("User UpLevel Fail!");
                    }
                });
            }
        });
        this.buttons_sdk1[4].setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // The order number is "T" plus the current time in milliseconds, so two clicks in
                // the same millisecond produce the same number.
                SDKInstace.PayOperatePanel("T" + System.currentTimeMillis(), "12", 1, 10, "钻石", new MemberPayCallBack() {
                    @Override // com.branefen.callback.MemberPayCallBack
                    public void PaySuccess(PayOrderModel orderTmp) {
                        System.out.println("PayActon Success OrderNo:" + orderTmp.OrderNo);
                        System.out.println("                 OutOrderNo:" + orderTmp.OutPayNo);
                        System.out.println("                 UserID:" + orderTmp.UserID);
                        System.out.println("                 Money:" + orderTmp.Money);
                        System.out.println("                 PMoney:" + orderTmp.PMoney);
                        System.out.println("                 MName:" + orderTmp.MName);
                        System.out.println("                 PayTime:" + orderTmp.PayTime);
                    }
                });
            }
        });
        this.buttons_sdk1[5].setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // Logout does not disable the buttons again, so the ones enabled earlier stay
                // usable.
                SDKInstace.MemberLogout();
            }
        });
    }
}
