/*
 * Start of the demo app on the Android host here (Robolectric): starts the server stand-in on
 * 127.0.0.1, opens com.branefen.MainActivity, waits until SDK init has answered and prints what
 * the screen shows: each button and whether it is enabled.
 */
package host;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.branefen.MainActivity;
import com.branefen.biz.control.SDKControl;
import com.branefen.core.SDKInstace;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import sdkserver.SdkServer;

@RunWith(HostRunner.class)
public class DemoMain {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(DemoMain.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void show() throws Exception {
        SdkServer server = SdkServer.shared();
        System.out.println("server stand-in: http://" + server.basepath());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 200 && SDKControl.LockLogin; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("SDK init answered: " + !SDKControl.LockLogin + ", device id " + SDKInstace.sEntity.DeviceID);
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof Button) {
            Button b = (Button) view;
            System.out.println("[" + (b.isEnabled() ? "enabled " : "disabled") + "] " + b.getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
