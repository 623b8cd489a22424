/*
 * Builds a test screen of six stacked buttons that drive the SDK in order: register or log in,
 * open the user centre, enter the game, level up, pay, and log out. Only the first button starts
 * enabled. A successful login enables the user centre, enter-game and logout buttons, and any
 * enter-game reply enables level-up and payment. Every SDK result arrives through a callback
 * object. Most callbacks only print to standard output, while enter-game also shows alert dialogs
 * built from the reply.
 */
package com.branefen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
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

public class MainActivity extends Activity {
    /**
     * Labels are read by index in onCreate, so entry i names buttons[i] and the listener wired to
     * that index; reordering these strings moves each label onto a different action.
     */
    private String[] buttonNames = {"注册登录(界面+快速登录)", "用户中心(界面)", "进入游戏", "角色升级", "在线支付(界面)", "用户登出"};
    private Button[] buttons;

    /**
     * The array size must match buttonNames. onCreate loops over this array's length and
     * reads a name for each index, so a longer array would run past the names.
     */
    public MainActivity() {
        this.buttons = new Button[6];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int length = this.buttons.length;
        LinearLayout layout = new LinearLayout(this);
        // The buttons stack down the middle of the screen.
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        setContentView(layout);
        for (int i = 0; i < length; i++) {
            Button button = new Button(this);
            button.setText(this.buttonNames[i]);
            // Each button is 360 px wide and as tall as its text.
            button.setLayoutParams(new ViewGroup.LayoutParams(360, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.addView(button);
            // Every button starts disabled and only index 0 is switched back on, so login is the
            // only reachable action until a callback enables more.
            button.setEnabled(false);
            if (i == 0) {
                button.setEnabled(true);
            }
            this.buttons[i] = button;
        }
        // The SDK is initialised after the views exist and before any listener is attached, so no
        // button can call into it before this line runs.
        SDKInstace.SDKInitialize(this);
        this.buttons[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDKInstace.MemberRegLoginPanel(new MemberLoginCallBack() {
                    @Override
                    public void Success(long UserID, String Token) {
                        System.out.println("User Login Success UserID:" + String.valueOf(UserID) + " Token:" + Token);
                        // On success the three buttons that need a logged-in user are enabled;
                        // Fail and Canel only print, which leaves just the login button usable for
                        // another attempt.
                        MainActivity.this.buttons[1].setEnabled(true);
                        MainActivity.this.buttons[2].setEnabled(true);
                        MainActivity.this.buttons[5].setEnabled(true);
                    }

                    @Override
                    public void Fail(String errMsg) {
                        System.out.println("User Login Fail Code:" + errMsg);
                    }

                    @Override
                    public void Canel() {
                        System.out.println("User Login Fail Canel!");
                    }
                }, true);
            }
        });
        this.buttons[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user centre reports a logout through this callback, which here only prints
                // the user id and changes no button state.
                SDKInstace.MemberCenterPanel(new MemberCenterCallBack() {
                    @Override
                    public void Logout(long UserID) {
                        System.out.println("User LogOut Code:" + UserID);
                    }
                });
            }
        });
        this.buttons[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same first string argument and role name are passed to MemberLevelUp below.
                SDKInstace.InGame("12", null, 1, "幻灭▆●※♂☹皇皇", new HttpDataCallBack() {
                    @Override
                    public void HttpSuccess(String ReturnString) {
                        // Level-up and payment are enabled as soon as any reply arrives, before
                        // the reply is checked, so they stay enabled even when a dialog below
                        // reports a failure.
                        MainActivity.this.buttons[3].setEnabled(true);
                        MainActivity.this.buttons[4].setEnabled(true);
                        System.out.println("User Enter Game Code:" + ReturnString);
                        // A reply of "0", one with no '|', or one starting with '|' is taken as
                        // success and shows nothing. Anything else is split as "code|message".
                        if (ReturnString.equals("0") || ReturnString.indexOf('|') <= 0) {
                            return;
                        }
                        // -1 keeps an empty message after the '|', so "-3|" shows an empty text.
                        String[] args = ReturnString.split("\\|", -1);
                        // args[1] always exists here, since the check above guarantees a '|' after
                        // at least one character. When ConvertInt returns a negative value, the
                        // server's own text after the '|' is shown, so a reply "x|msg" whose code
                        // converts negative displays "msg". Any other result falls through to the
                        // fixed re-login message.
                        if (ParseInt.ConvertInt(args[0], -1) < 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setTitle("提示");
                            builder.setMessage(args[1]);
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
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
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder2.show();
                    }

                    @Override
                    public void HttpFail(int Code) {
                        System.out.println("User Enter Game Fail!");
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle("提示");
                        builder.setMessage("亲，网络异常，请关闭游戏，检查网络");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                System.exit(0);
                            }
                        });
                        builder.show();
                    }
                });
            }
        });
        this.buttons[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends 20 along with the same string and role name used by InGame; both outcomes
                // only print.
                SDKInstace.MemberLevelUp("12", "幻灭▆●※♂☹皇皇", 20, new HttpDataCallBack() {
                    @Override
                    public void HttpSuccess(String ReturnString) {
                        System.out.println("User UpLevel _result:" + ReturnString);
                    }

                    @Override
                    public void HttpFail(int Code) {
                        System.out.println("User UpLevel Fail!");
                    }
                });
            }
        });
        this.buttons[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order number is "T" followed by the current epoch milliseconds, so a clock
                // reading of 1234 gives "T1234".
                SDKInstace.PayOperatePanel("T" + System.currentTimeMillis(), "12", 1, 10, "钻石", new MemberPayCallBack() {
                    @Override
                    public void PaySuccess(PayOrderModel orderTmp) {
                        // This callback has only a success method; each field of the returned
                        // order is printed on its own line.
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
        this.buttons[5].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging out changes no button state here, so the buttons enabled after login and
                // game entry stay enabled.
                SDKInstace.MemberLogout();
            }
        });
    }
}
