/*
 * Shows a splash layout with a custom title bar, then after three seconds opens PrinoRaLauncher
 * and finishes itself; pressing back during the wait kills the whole process instead.
 */
package com.prinora;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;

public class SplashScreen extends Activity {
    @Override
    public void onCreate(Bundle icicle) {
        // Window features must be requested before any content is set, so this runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(icicle);
        setContentView(R.layout.splashscreen);
        // The custom title layout is installed once the content is set; its window feature was
        // requested before.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.customtitle);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mIntent = new Intent();
                mIntent.setClass(SplashScreen.this.getBaseContext(), PrinoRaLauncher.class);
                SplashScreen.this.startActivity(mIntent);
                // Finishing removes the splash from the back stack, so back from the launcher does
                // not return here.
                SplashScreen.this.finish();
            }
        }, 3000L);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            android.os.Process.killProcess(android.os.Process.myPid());
            return true;
        }
        return false;
    }
}
