/*
 * Checks SDK start-up against the shared server. A reachable server fills SDKInstace.sEntity,
 * unlocks login and stores the contact values in the contact preferences. An unreachable one
 * leaves login locked and init unset, and shows an error dialog. The last test checks that
 * HttpUntilImpl reports a missing page through HttpFail with its HTTP code, sends query text so
 * the server reads it as written, and lets checkURL tell a served path from an unserved one.
 */
package com.branefen;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.branefen.biz.control.SDKControl;
import com.branefen.callback.HttpDataCallBack;
import com.branefen.core.HttpUntilImpl;
import com.branefen.core.SDKInstace;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SdkInitTest extends SdkTest {

    @Test
    public void initFromDemoScreenUnlocksLogin() throws Exception {
        // Contact values carried by the init reply. The wait covers the unlock, the address and
        // the stored contact, since each is written when that reply is handled.
        server.qq = "700112233";
        server.weixin = "kefu_wx";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreferences contact = activity.getSharedPreferences("contact", 0);
        idleUntil(() -> !SDKControl.LockLogin && "127.0.0.1".equals(SDKInstace.sEntity.Ip)
                && contact.contains("qq"));

        assertEquals(1001, SDKInstace.sEntity.AppID);
        assertEquals("demo-app-key", SDKInstace.sEntity.AppKey);
        assertEquals(1, SDKInstace.sEntity.AppSourceID);
        assertTrue(SDKInstace.sEntity.IsInit);
        assertTrue(SDKInstace.sEntity.DeviceID > 0);
        assertEquals("700112233", contact.getString("qq", null));
        assertEquals("kefu_wx", contact.getString("weixin", null));
    }

    @Test
    public void unreachableServerShowsErrorAndKeepsLoginLocked() throws Exception {
        // With the server offline the init request fails, so the error dialog shows.
        server.online = false;
        Robolectric.buildActivity(MainActivity.class).setup();
        TextView message = dialogShown().findViewById(android.R.id.message);

        assertEquals("挤疼偶啦，游戏玩家太多，休息下再玩吧！", message.getText().toString());
        assertTrue(SDKControl.LockLogin);
        assertFalse(SDKInstace.sEntity.IsInit);
    }

    @Test
    public void httpFailureCodesAndRawQueries() throws Exception {
        // The array slot lets the anonymous callback report back. 0 means no answer yet, 1 means
        // success, and any other value is the failing HTTP code.
        final int[] failed = {0};
        HttpUntilImpl.getStringFromUrl("http://" + server.basepath() + "/Api/Missing.ashx?Answer=张 三&Code=%41",
                new HttpDataCallBack() {
                    @Override
                    public void HttpSuccess(String data) {
                        failed[0] = 1;
                    }

                    @Override
                    public void HttpFail(int errorCode) {
                        failed[0] = errorCode;
                    }
                });
        idleUntil(() -> failed[0] != 0);
        assertEquals(404, failed[0]);
        // The space in the value arrives as typed, and %41 is decoded to A.
        assertEquals("张 三", server.last("Missing").params.get("Answer"));
        assertEquals("A", server.last("Missing").params.get("Code"));
        // A path the server serves passes checkURL, and an unserved one fails it.
        assertTrue(HttpUntilImpl.checkURL("http://" + server.basepath() + "/ip"));
        assertFalse(HttpUntilImpl.checkURL("http://" + server.basepath() + "/nothing"));
    }
}
