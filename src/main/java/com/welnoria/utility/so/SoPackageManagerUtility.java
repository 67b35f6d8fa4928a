/*
 * Reads this application's own package record from PackageManager to report its version code,
 * first install time and last update time. Each getter looks up the package by the context's
 * package name with no flags, logs what it found, and returns -1 when the manager is null or the
 * name is not found. isFirstInstall compares the two times, so it makes two separate lookups.
 */
package com.welnoria.utility.so;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class SoPackageManagerUtility {
    private static String TAG = "SoPackageManagerUtility";

    /**
     * Sentinel returned by getPackageVersionCode when the lookup fails; callers must check for it
     * before using the value.
     */
    private static int INVALID_VERCODE = -1;
    /**
     * Sentinel shared by both time getters, so two failed lookups return equal values.
     */
    private static long INVALID_INSTALL_TIME = -1;

    public static int getPackageVersionCode(Context context) {

        PackageManager packageManager = context.getPackageManager();

        if(null == packageManager) {
            Log.e(TAG, "packageManager is nil");

            return INVALID_VERCODE;
        }

        String packageName = context.getPackageName();

        PackageInfo packageInfo = null;
        try {
            // Flags 0 request only the basic PackageInfo fields, which already include versionCode
            // and the install and update times.
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "packageInfo is nil with message " + e.toString());

            return INVALID_VERCODE;
        }

        Log.i(TAG, "get the package " + packageName + " with vercode " + packageInfo.versionCode
                + " with verName " + packageInfo.versionName);

        return packageInfo.versionCode;
    }

    /**
     * True when the install time equals the last update time, meaning the app has not been updated
     * since it was installed. If both lookups fail, both sides are -1, so this also returns true.
     */
    public static boolean isFirstInstall(Context context) {
        return getPackageFirstInstallTime(context) == getPackageLastUpdateTime(context);
    }

    public static long getPackageFirstInstallTime(Context context) {
        PackageManager packageManager = context.getPackageManager();

        if(null == packageManager) {
            Log.e(TAG, "packageManager is nil");

            return INVALID_INSTALL_TIME;
        }

        String packageName = context.getPackageName();

        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "packageInfo is nil with message " + e.toString());

            return INVALID_INSTALL_TIME;
        }

        Log.i(TAG, "get the package " + packageName + " with vercode " + packageInfo.versionCode
                + " with verName " + packageInfo.versionName + " first intall time " + packageInfo.firstInstallTime);

        // Milliseconds since the epoch, as PackageInfo reports it.
        return packageInfo.firstInstallTime;
    }

    public static long getPackageLastUpdateTime(Context context) {
        PackageManager packageManager = context.getPackageManager();

        if(null == packageManager) {
            Log.e(TAG, "packageManager is nil");

            return INVALID_INSTALL_TIME;
        }

        String packageName = context.getPackageName();

        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "packageInfo is nil with message " + e.toString());

            return INVALID_INSTALL_TIME;
        }

        Log.i(TAG, "get the package " + packageName + " with vercode " + packageInfo.versionCode
                + " with verName " + packageInfo.versionName + " last update time " + packageInfo.lastUpdateTime);

        return packageInfo.lastUpdateTime;
    }
}
