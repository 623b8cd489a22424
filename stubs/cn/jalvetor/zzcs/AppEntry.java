/*
 * Stand-in for the AIR game's entry activity (the AIR runtime is not on this machine), the one
 * SplashActivity starts through the AppEntry_PackageName meta-data. It hands itself to the
 * extension API as the host's activity.
 */
package cn.jalvetor.zzcs;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.adobe.fre.FREContext;

public class AppEntry extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FREContext.hostActivity = this;
        TextView text = new TextView(this);
        text.setText("AIR game");
        setContentView(text);
    }
}
