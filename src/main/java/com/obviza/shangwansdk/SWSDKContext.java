/*
 * Acts as the single extension context, reached through a lazy holder. It hands the AIR runtime
 * one function, registered under the name "ANEUtils" and backed by the SWSDKFunction singleton.
 * The constructor calls SDKInitialize with mActivity when the instance is first created. Lifecycle
 * hooks do nothing, and activity results are only logged.
 */
package com.obviza.shangwansdk;

import android.content.Intent;
import android.util.Log;

import com.adobe.air.BaseContext;
import com.adobe.fre.FREFunction;
import com.branefen.core.SDKInstace;

import java.util.HashMap;
import java.util.Map;

public class SWSDKContext extends BaseContext {

    private static final String TAG = "SWSDKContext";


    /**
     * Private, so the holder creates the only instance, and SDKInitialize runs once, on the first
     * getInstance call.
     */
    private  SWSDKContext(){
        SDKInstace.SDKInitialize(mActivity);
    }

    @Override
    public Map<String, FREFunction> getFunctions() {

        // A new map is built on each call, but its single entry always points to the same function
        // singleton.
        Map<String, FREFunction> map=new HashMap<String, FREFunction>();
        map.put("ANEUtils", SWSDKFunction.getInstance());
        return map;
    }

    /**
     * The JVM's class initialization creates the instance lazily and once, even with concurrent
     * getInstance calls.
     */
    private static class SWSDKContextHandler {
        private static final SWSDKContext instance = new SWSDKContext();
    }

    public static SWSDKContext getInstance(){
        return SWSDKContextHandler.instance;
    }

    @Override
    public void extensionActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG,"onActivityResult call, requestCode:"+requestCode+" ,resultCode:"+resultCode);
    }

    @Override
    public void extensionOnDestroy() {

    }

    @Override
    public void extensionOnPause() {

    }

    @Override
    public void extensionOnRestart() {

    }

    @Override
    public void extensionOnResume() {

    }

    @Override
    public void extensionOnStart() {

    }

    @Override
    public void extensionOnStop() {

    }
}
