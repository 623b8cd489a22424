package com.obviza.shangwansdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.branefen.core.SDKInstace;

/**
 * 启动页：检查读取手机状态权限，初始化SDK后启动配置的AppEntry。
 */
public class SplashActivity extends Activity{
    /**
     * Static count of permission requests in this process, reset to 0 on grant and on giving up.
     */
    private static int requestCount = 0;
    private static final String TAG = "SplashActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated splash has already started the entry, or still waits for the permission
        // answer, which then goes to this instance.
        if (savedInstanceState == null) {
            checkPermission(this);
        } else if (isGranted()) {
            finish();
        }
    }

    // Back on the splash with the permission granted, the entry has already been started: the
    // blank splash closes instead of staying on screen.
    @Override
    protected void onRestart() {
        super.onRestart();
        if (isGranted()) {
            finish();
        }
    }

    private boolean isGranted() {
        return getPackageManager().checkPermission(android.Manifest.permission.READ_PHONE_STATE,
                getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public String getAppEntry() {
        String appEntry = "";
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Entry class name is the AppEntry_PackageName meta-data plus ".AppEntry". The result
            // stays "" only when the package lookup fails.
            appEntry = appInfo.metaData.getString("AppEntry_PackageName") + ".AppEntry";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appEntry;
    }

    public void checkPermission(Activity activity) {
        final String perm = android.Manifest.permission.READ_PHONE_STATE;
        // When granted, the SDK is initialized and the entry activity is started. This activity is
        // not finished here, since the SDK's dialogs still use it; it closes when the user comes
        // back to it.
        if (isGranted()) {
            SDKInstace.SDKInitialize(this);
            String entryName = getAppEntry();
            Log.e(TAG,"AppEntry Name:"+entryName);
            if(TextUtils.isEmpty(entryName)){
                return;
            }
            try {
                Class<?> entryClass = Class.forName(entryName);
                Intent intent = new Intent(this, entryClass);
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                // A missing entry class is only printed, and the splash stays on screen.
                e.printStackTrace();
            }
        } else {
            requestCount++;
            // Request code 1 is the one matched in onRequestPermissionsResult.
            activity.requestPermissions(new String[]{perm},1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            // grantResults is empty when the request was interrupted, which counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户同意授权
                requestCount=0;
                Log.e(TAG, "onRequestPermissionsResult: 申请权限已允许");

                SDKInstace.SDKInitialize(this);
                String entryName = getAppEntry();
                Log.e(TAG,"AppEntry Name:"+entryName);
                if(TextUtils.isEmpty(entryName)){
                    return;
                }
                try {
                    Class<?> entryClass = Class.forName(entryName);
                    Intent intent = new Intent(this, entryClass);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            } else if(requestCount<2){
                // First denial: requestCount is 1, so the request is repeated and requestCount
                // becomes 2. A second denial falls through to the exit branch below.
                checkPermission(this);
            }else {
                Toast.makeText(this, "您必须允许权限才能进入游戏哦！请退出游戏重新进入", Toast.LENGTH_LONG).show();
                requestCount = 0; // 重新进入游戏时再次询问两次
                // Waits 2 s so the toast can be read before the activity finishes. finish runs on
                // this background thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                            finish();
                        }catch (InterruptedException e){
                            e.printStackTrace();
                            finish();
                        }
                    }
                }).start();
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
