/*
 * Installs native libraries through SoUtility before loading jnihelper, so the load happens as
 * soon as the application's base context attaches.
 */
package com.welnoria.utility.so;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class SoApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        SoUtility.installNativeLibrary(base);

        System.loadLibrary("jnihelper");

        Log.e("test", "### Java layer load jnihelper!");
    }
}
