/*
 * Robolectric tests of SoPackageManagerUtility: first-install detection against the package's
 * update time, and the -1 result of its getters when package info cannot be read.
 */
package com.welnoria.utility.so;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoPackageManagerUtilityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void isFirstInstallUntilUpdated() {
        // A fresh Robolectric package counts as a first install before any change to its update
        // time.
        assertTrue(SoPackageManagerUtility.isFirstInstall(context));

        // Moving lastUpdateTime one millisecond away from the install time makes it count as
        // updated.
        shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).lastUpdateTime += 1;
        assertFalse(SoPackageManagerUtility.isFirstInstall(context));
    }

    @Test
    public void gettersGiveMinusOneWithoutPackageInfo() {
        // Covers a context whose package manager is null.
        Context noPackageManager = new ContextWrapper(context) {
            @Override
            public PackageManager getPackageManager() {
                return null;
            }
        };
        // Removing the package makes lookup fail even with a real package manager.
        shadowOf(context.getPackageManager()).removePackage(context.getPackageName());

        for (Context failing : new Context[] {context, noPackageManager}) {
            assertEquals(-1, SoPackageManagerUtility.getPackageVersionCode(failing));
            assertEquals(-1, SoPackageManagerUtility.getPackageFirstInstallTime(failing));
            assertEquals(-1, SoPackageManagerUtility.getPackageLastUpdateTime(failing));
        }
    }
}
