/*
 * Carries out the calls made through "ANEUtils" and returns null from each one. Results come back
 * later as PayInit, PayLogin and PayLogout events sent through disPatchEventWithParams.
 * sdkSetRoleWithParams caches the role and zone in fields; submitRoleData reads them, and
 * sdkPayWithParams reads serverId. Role data should therefore be set before paying, or serverId is
 * still null.
 */
package com.obviza.shangwansdk;

import android.util.Log;

import com.adobe.air.BaseFunction;
import com.branefen.callback.HttpDataCallBack;
import com.branefen.callback.MemberLoginCallBack;
import com.branefen.callback.MemberPayCallBack;
import com.branefen.core.SDKInstace;
import com.branefen.entity.PayOrderModel;

import java.util.HashMap;

public class SWSDKFunction extends BaseFunction {

    private static final String TAG = "SWSDKFunction";

    private  SWSDKFunction(){}

    /**
     * The JVM's class initialization creates the instance lazily, once, on the first getInstance
     * call.
     */
    private static class SWSDKFunctionHandler {
        private static final SWSDKFunction instance = new SWSDKFunction();
    }

    public static SWSDKFunction getInstance(){
        return SWSDKFunctionHandler.instance;
    }

    /**
     * Set to true only by the background thread after the first initialization. After that, init
     * calls answer at once.
     */
    private Boolean isInitSuccess=false;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String roleCreateTime;
    /**
     * Set to the id from a successful login, and reset to 0 at the start of every
     * sdkInitializeWithParams call.
     */
    private long userID;
    /**
     * False until the first role report. An init that is not yet complete clears it, so the next
     * role report counts as entering the game again.
     */
    private boolean isSendRoleData = false;
    /**
     * Like the four overrides after it, this does nothing and returns null.
     */
    @Override
    protected String sdkCreateRole(HashMap<String, Object> params) {
        return null;
    }

    @Override
    protected String openTempSession(HashMap<String, Object> params) {
        return null;
    }

    @Override
    protected String openQuestion(HashMap<String, Object> params) {
        return null;
    }

    @Override
    protected String openRenZheng(HashMap<String, Object> params) {
        return null;
    }

    @Override
    protected String openSVIP(HashMap<String, Object> params) {
        return null;
    }

    @Override
    protected String sdkInitializeWithParams(HashMap<String, Object> params) {
        Log.d(TAG,"enter sdkInitializeWithParams");

        // This runs before the success check, so even a repeat init clears the stored user id.
        userID=0;


        // Already initialized: PayInit is sent on the caller's thread before the method returns.
        if (isInitSuccess) {
            HashMap<String, Object> data = new HashMap<String, Object>();
            Log.e(TAG, "initSuccessed");
            data.put("code", "1");
            data.put("msg", "初始化成功!");
            disPatchEventWithParams("PayInit", data);
            return null;
        }

        isSendRoleData=false;
        // First init: the method returns right away. After 1500 ms the new thread sets the flag
        // and sends PayInit.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                }catch (InterruptedException e){
                    e.printStackTrace();
                }

                final HashMap<String, Object> data = new HashMap<String, Object>();
                Log.e(TAG, "initSuccessed");
                data.put("code", "1");
                data.put("msg", "初始化成功!");
                isInitSuccess=true;
                SWSDKFunction.this.disPatchEventWithParams("PayInit", data);
            }
        }).start();

        return null;
    }

    @Override
    protected String sdkSetRoleWithParams(HashMap<String, Object> params) {
        Log.d(TAG,"enter sdkSetRoleWithParams");
        // Each value is cast to String, so a value of another type throws ClassCastException.
        // zoneId becomes serverId.
        roleId=(String)params.get("roleId");
        roleName=(String)params.get("roleName");
        roleLevel=(String)params.get("roleLevel");
        serverId=(String)params.get("zoneId");
        serverName=(String)params.get("zoneName");
        roleCreateTime=(String)params.get("roleCTime");


        // The first call after init reports entering the game (type 1), and later calls report a
        // level-up (type 3). For example, three calls give InGame, then MemberLevelUp, then
        // MemberLevelUp.
        if(isSendRoleData){
            submitRoleData(3);
        }else{
            submitRoleData(1);
            isSendRoleData=true;
        }
        return null;
    }

    @Override
    protected String sdkExitGame(HashMap<String, Object> params) {
        return null;
    }

    @Override
    protected String sdkLogin(HashMap<String, Object> params) {
        Log.d(TAG,"enter sdkLogin");
        // On success the user id is stored and PayLogin carries the id as text, the token and the
        // time. Cancel and failure dispatch PayLogin with code 0.
        SDKInstace.MemberRegLoginPanel(new MemberLoginCallBack() {
            @Override
            public void Success(long UserId, String AuthKey) {
                //保存数据
                userID= UserId;

                HashMap<String, Object> data = new HashMap<String, Object>();
                Log.e(TAG, "initSuccessed");
                data.put("code", "1");
                data.put("msg", "初始化成功!");
                data.put("userId", UserId+"");
                data.put("token", AuthKey);
                // The time is whole seconds, from integer division of milliseconds. For example,
                // 12345 ms gives 12, stored as a Long rather than a String.
                data.put("time", System.currentTimeMillis()/1000);
                SWSDKFunction.this.disPatchEventWithParams("PayLogin", data);
            }

            @Override
            public void Canel() {
                loginFailed("用户取消登录!");
            }

            @Override
            public void Fail(String Message) {
                loginFailed("登录失败:" + Message);
            }
        },true);
        return null; }

    /**
     * Shared by cancel and failure. It sends code "0" with the given message.
     */
    private void loginFailed(String msg) {
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("code", "0");
        data.put("msg", msg);
        disPatchEventWithParams("PayLogin", data);
    }

    @Override
    protected String sdkLogout(HashMap<String, Object> params) {
        Log.d(TAG,"enter sdkLogout");
        // The SDK is not called. PayLogout with code 1 is sent at once, and userID is left
        // unchanged.
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("code", "1");
        data.put("msg", "用户注销登录!");
        disPatchEventWithParams("PayLogout", data);

        return null;
    }

    @Override
    protected String sdkPayWithParams(HashMap<String, Object> params) {
        Log.e(TAG,"enter sdkPayWithParams");
        String customInfo = (String) params.get("customInfo");
        // "amount" must be numeric text, or NumberFormatException is thrown. For example, "6"
        // passes 6 and 600 to PayOperatePanel.
        int amount = Integer.parseInt((String) params.get("amount"));
        String productName = (String) params.get("productName");


        SDKInstace.PayOperatePanel(customInfo,  serverId, amount, amount*100, "钻石", new MemberPayCallBack() {
            @Override
            public void PaySuccess(PayOrderModel payModel) {
                // A successful payment is only logged, and no event reaches the AIR side.
                Log.e(TAG,"sdk PaySuccess:"+payModel.OrderNo);
            }
        });

        return null;
    }


    //type为1时上报进入游戏，否则上报角色升级
    private void submitRoleData(int type){
        Log.e(TAG,"enter submitRoleData");


        if(type==1){
            // roleId must parse as an int, for example "1024" gives 1024. Otherwise
            // NumberFormatException goes up through sdkSetRoleWithParams. Both callbacks only log.
            SDKInstace.InGame(serverId, serverId, Integer.parseInt(roleId), roleName, new HttpDataCallBack() {
                @Override
                public void HttpSuccess(String Data) {
                    Log.e(TAG,"sdk InGame HttpSuccess:"+Data);
                }

                @Override
                public void HttpFail(int Code) {
                    Log.e(TAG,"sdk InGame HttpFail:"+Code);
                }
            });
        }else{
            // roleLevel must parse as an int in the same way. serverId and roleName come from the
            // last sdkSetRoleWithParams call.
            SDKInstace.MemberLevelUp(serverId, roleName, Integer.parseInt(roleLevel), new HttpDataCallBack() {
                @Override
                public void HttpSuccess(String Data) {
                    Log.e(TAG,"sdk MemberLevelUp HttpSuccess:"+Data);
                }

                @Override
                public void HttpFail(int Code) {
                    Log.e(TAG,"sdk MemberLevelUp HttpFail:"+Code);
                }
            });
        }



    }
}
