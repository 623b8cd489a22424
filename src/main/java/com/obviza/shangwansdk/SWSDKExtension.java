/*
 * Every createContext call, whatever contextType it gets, returns the same SWSDKContext.
 */
package com.obviza.shangwansdk;

import android.util.Log;

import com.adobe.air.BaseExtension;
import com.adobe.fre.FREContext;

public class SWSDKExtension  extends BaseExtension{
    private static final String TAG = "SWSDKExtension";

    @Override
    public FREContext createContext(String contextType) {
        Log.d(TAG,"enter createContext:");
        return SWSDKContext.getInstance();
    }
}
