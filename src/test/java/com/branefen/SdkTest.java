package com.branefen;

import android.app.AlertDialog;
import android.os.Looper;

import com.branefen.biz.control.SDKControl;
import com.branefen.core.SDKInstace;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import host.HostRunner;
import sdkserver.SdkServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the tests: one server stand-in for the JVM, the SDK's static state reset per test. */
@RunWith(HostRunner.class)
public abstract class SdkTest {
    protected SdkServer server;

    @Before
    public void resetSdk() throws Exception {
        server = SdkServer.shared();
        server.online = true;
        SDKInstace.sEntity = null;
        SDKInstace.uEntity = null;
        SDKControl.LockLogin = true;
    }

    /** Runs the main looper until the condition holds (replies arrive from worker threads). */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    protected static AlertDialog dialogShown() throws InterruptedException {
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
