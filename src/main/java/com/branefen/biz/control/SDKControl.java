/*
 * Initialises the SDK. It collects device identifiers into a new SDKInfoEntity and loads the
 * config, then fires two independent HTTP chains: one resolves the device IP, the other calls
 * InitSDK behind a progress dialog. The InitSDK reply "code|deviceId|extra" picks the next step:
 * "2" checks the URL in extra and starts an upgrade, "3" opens QuickRegister with an old user ID,
 * "4" shows a notice, and any other code of 1 or more unlocks login. LockLogin starts true and is
 * cleared only in that last case, so UserRegLoginControl.Show does nothing until then.
 */
package com.branefen.biz.control;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.branefen.biz.http.SDKHttpBiz;
import com.branefen.biz.http.UserHttpBiz;
import com.branefen.callback.HttpDataCallBack;
import com.branefen.core.CommonUntilImpl;
import com.branefen.core.HttpUntilImpl;
import com.branefen.core.LoadConfigImpl;
import com.branefen.core.ParseInt;
import com.branefen.core.SDKInstace;
import com.branefen.core.UpgradeUtil;
import com.branefen.entity.SDKInfoEntity;
import com.branefen.view.common.CHProgressDialog;
import com.branefen.view.common.NoticePanel;
import com.branefen.view.login.QuickRegister;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * SDK初始化，自动更新，旧用户绑定，新游公告
 */
public class SDKControl {

    /**
     * Stays true until Init receives a success code other than "2", "3" or "4".
     */
    public static boolean LockLogin = true;// 登录锁
    /**
     * Written by the worker thread in Init and read only after that thread has ended.
     */
    public static boolean checkurl;// 地址可用验证
    public static String downUrl;

    /**
     * 初始化，SDK登录验证
     */
    public static void Init() {
        // 设备信息
        SDKInstace.sEntity = new SDKInfoEntity();
        SDKInstace.sEntity.DeviceNo = CommonUntilImpl.GetDeviceNo();
        SDKInstace.sEntity.IMEI = CommonUntilImpl.GetIMEI();
        SDKInstace.sEntity.DeviceModel = CommonUntilImpl.GetDeviceModel();

        // 加载配置文件
        LoadConfigImpl.Init();

        // 手机ip
        UserHttpBiz.GetIPUrl(new HttpDataCallBack() {
            @SuppressLint("NewApi")
            @Override
            public void HttpSuccess(String OutIPData) {
                // The second IP request is sent only when the first returns non-empty text, and
                // that text is passed to it as its argument.
                if (!OutIPData.isEmpty()) {
                    UserHttpBiz.GetIP(new HttpDataCallBack() {
                        @Override
                        public void HttpSuccess(String ResultData) {
                            // Takes the text between the first "[" and the first "]", so "x[abc]y"
                            // yields "abc".
                            String ip = ResultData.substring(
                                    ResultData.indexOf("[") + 1,
                                    ResultData.indexOf("]"));
                            SDKInstace.sEntity.Ip = ip;
                            System.out.println("我的IP:" + ip);
                        }

                        @Override
                        public void HttpFail(int errcode) {
                        }
                    }, OutIPData);
                }
            }

            @Override
            public void HttpFail(int errcode) {
                CommonControl.ServerTranError(errcode, SDKInstace.Context, false);
            }
        });

        // The dialog covers only the InitSDK request; both its success and its failure path
        // dismiss it.
        final CHProgressDialog dialog = new CHProgressDialog(SDKInstace.Context);
        dialog.showDialog();
        SDKHttpBiz.InitSDK(new HttpDataCallBack() {
            @Override
            public void HttpSuccess(String OutResult) {
                dialog.dismiss();

                // 新游公告
                UserHttpBiz.GetNotice(new HttpDataCallBack() {
                    @Override
                    public void HttpSuccess(String OutResult) {
                        try {
                            JSONObject json = new JSONObject(OutResult);
                            JSONArray noticeList = json.getJSONArray("NoticeList");
                            if (noticeList.length() > 0) {
                                System.out.println("公告" + OutResult);
                                SDKControl.GameNoticeShow(OutResult);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void HttpFail(int errcode) {
                        CommonControl.ServerTranError(errcode, SDKInstace.Context, false);
                    }
                });

                // 返回数据格式："|"符号是否存在
                if (OutResult.indexOf('|') > 0) {
                    final String[] ReturnInfo = OutResult.split("\\|");// ReturnInfo0执行类型，1设备ID，2附加内容（更新地址/旧账号ID/公告内容）
                    // A non-numeric code becomes -1 and takes the error branch. Code 0 matches
                    // neither branch and nothing happens. For example, "1|123|" sets DeviceID to
                    // 123, sets IsInit, and unlocks login.
                    int Code = ParseInt.ConvertInt(ReturnInfo[0], -1);
                    if (Code >= 1) {
                        SDKInstace.sEntity.DeviceID = Long.valueOf(ReturnInfo[1]);
                        SDKInstace.sEntity.IsInit = true;
                        // The raw string is compared, not Code. So "02" passes Code >= 1 but falls
                        // through to the unlock branch.
                        if (ReturnInfo[0].equals("2")) {
                            // 先验证地址是否可用
                            Thread checkurlThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    checkurl = HttpUntilImpl.checkURL(ReturnInfo[2]);
                                }
                            });

                            checkurlThread.start();
                            // Blocks the calling thread, polling once a second, until the URL
                            // check finishes, so checkurl holds its result when read below.
                            while (checkurlThread.isAlive()) {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }

                            // When the URL check fails, no upgrade is started and LockLogin stays
                            // true.
                            if (checkurl) {
                                System.out.println("=========" + checkurl);
                                downUrl = ReturnInfo[2];
                                // 自动更新
                                GameUpgrade(ReturnInfo[2]);
                            } else {
                                System.out.println("=========" + checkurl);
                            }
                        } else if (ReturnInfo[0].equals("3")) {
                            // 旧用户绑定
                            OLDUserBind(Long.valueOf(ReturnInfo[2]));
                        } else if (ReturnInfo[0].equals("4")) {
                            // 新游公告
                            GameNoticeShow(ReturnInfo[2]);
                        } else {
                            // 初始化成功
                            LockLogin = false;
                        }
                    } else if (Code < 0) {
                        // For negative codes, the second field is shown as the message.
                        CommonControl.MsgBoxShow("提示", ReturnInfo[1], SDKInstace.Context);
                    }
                } else {
                    CommonControl.ServerTranErrNOErrCode(SDKInstace.Context);
                }
            }

            @Override
            public void HttpFail(int errcode) {
                dialog.dismiss();
                CommonControl.ServerTranError(errcode, SDKInstace.Context, false);
            }
        });
    }

    /**
     * 游戏自动更新检测
     *
     * @param checkurl 下载地址
     */
    private static void GameUpgrade(String checkurl) {
        UpgradeUtil upgrade = new UpgradeUtil(SDKInstace.Context, checkurl);
        upgrade.start();
    }

    /**
     * 游戏新游公告
     *
     * @param Notice 公告内容
     */
    private static void GameNoticeShow(String Notice) {
        Intent intent = new Intent();
        intent.setClass(SDKInstace.Context, NoticePanel.class);
        // The notice text is passed through CommonUntilImpl.EnBase64 before it goes into the
        // "Content" extra.
        intent.putExtra("Content", CommonUntilImpl.EnBase64(Notice));
        SDKInstace.Context.startActivity(intent);
    }

    /**
     * 旧用户绑定
     *
     * @param olduid 旧账号ID
     */
    private static void OLDUserBind(long olduid) {
        Intent intent = new Intent();
        intent.setClass(SDKInstace.Context, QuickRegister.class);
        // The old account ID is passed as a long extra named "UserID".
        intent.putExtra("UserID", olduid);
        SDKInstace.Context.startActivity(intent);
    }

    public static void Close() {

    }
}
