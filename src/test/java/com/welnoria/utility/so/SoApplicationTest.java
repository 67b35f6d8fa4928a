/*
 * Robolectric tests checking that libjnihelper ends up in the version 1 folder, and that
 * installing registers that folder without overwriting a file already there.
 */
package com.welnoria.utility.so;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SoApplicationTest {
    private final Context application = RuntimeEnvironment.getApplication();
    /**
     * Assumes the test app's version code is 1, matching the folder name "so1".
     */
    private final File installed = new File(application.getDir("so1", Context.MODE_PRIVATE), "libjnihelper.so");

    @Test
    public void startInstallsAndLoadsJnihelper() {
        // Nothing is installed here, so this passes only if creating the test application already
        // copied the library and logged its load.
        assertTrue(installed.isFile());
        assertTrue(ShadowLog.getLogsForTag("test").stream()
                .anyMatch(log -> log.msg.equals("### Java layer load jnihelper!")));
    }

    @Test
    public void installAddsVersionFolderToClassLoaderAndCopiesNoInstalledFile() throws IOException {
        // A one-byte file mimics an earlier install; the length check below proves the copy
        // skipped it.
        try (FileOutputStream out = new FileOutputStream(installed)) {
            out.write(1);
        }
        String libraryPath = System.getProperty("java.library.path");
        // Emptied only while building the loader, so findLibrary can succeed only through the
        // added folder.
        System.setProperty("java.library.path", "");
        PathClassLoader loader = new PathClassLoader("", null);
        System.setProperty("java.library.path", libraryPath);

        SoUtility.installNativeLibrary(new ContextWrapper(application) {
            @Override
            public ClassLoader getClassLoader() {
                return loader;
            }
        });

        // Finding the one-byte file by library name shows the "so1" folder was added to the
        // loader's native path.
        assertEquals(installed.getPath(), loader.findLibrary("jnihelper"));
        assertEquals(1, installed.length());
    }
}
