/*
 * Unpacks bundled native libraries from assets into a per-version private folder and makes the app
 * class loader search that folder; failures are only logged, never thrown.
 */
package com.welnoria.utility.so;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collection;
import java.util.Collections;

public class SoUtility {
    private static String TAG = "SoUtility";

    /**
     * Copies each library of the assets folder "so", unless it is there already, into a private
     * folder of this app version, and adds that folder to the class loader's native path.
     */
    public static void installNativeLibrary(Context context) {
        // Each version code gets its own folder, so an update copies every library afresh.
        File soDir = context.getDir("so" + SoPackageManagerUtility.getPackageVersionCode(context),
                Context.MODE_PRIVATE);

        try {
            // Any I/O failure in this loop skips the remaining copies and the path registration
            // too.
            for (String name : context.getAssets().list("so")) {
                File soFile = new File(soDir, name);
                // An existing file is left untouched, even if it differs from the asset.
                if (!soFile.exists()) {
                    try (InputStream in = context.getAssets().open("so/" + name)) {
                        Files.copy(in, soFile.toPath());
                    }
                }
            }

            ClassLoader classLoader = context.getClassLoader();
            // Reflection is needed since ClassLoader itself declares no addNativePath; a loader
            // without it ends in the catch, unregistered.
            classLoader.getClass().getMethod("addNativePath", Collection.class)
                    .invoke(classLoader, Collections.singletonList(soDir.getPath()));
        } catch (IOException | ReflectiveOperationException e) {
            Log.e(TAG, "install native library failed with message " + e.toString());
        }
    }
}
