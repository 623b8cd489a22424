/*
 * Stand-in for the ANE base class BaseContext: keeps the host's activity in mActivity and
 * declares the activity life-cycle hooks the AIR runtime forwards.
 */
package com.adobe.air;

import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREContext;

public abstract class BaseContext extends FREContext {
    protected Activity mActivity;

    protected BaseContext() {
        mActivity = getActivity();
    }

    public abstract void extensionActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void extensionOnDestroy();

    public abstract void extensionOnPause();

    public abstract void extensionOnRestart();

    public abstract void extensionOnResume();

    public abstract void extensionOnStart();

    public abstract void extensionOnStop();
}
