/*
 * Stand-in for the Adobe AIR runtime's FREContext. The host sets the game's activity
 * (hostActivity) and a listener that receives the status events the context dispatches.
 */
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

public abstract class FREContext {
    public interface StatusListener {
        void onStatus(String code, String level);
    }

    public static Activity hostActivity;
    public static StatusListener statusListener;

    public abstract Map<String, FREFunction> getFunctions();

    public Activity getActivity() {
        return hostActivity;
    }

    public void dispatchStatusEventAsync(String code, String level) {
        if (statusListener != null) {
            statusListener.onStatus(code, level);
        }
    }

    public void dispose() {
    }
}
