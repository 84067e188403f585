/*
 * Resolves a name against App's files directory; the File is only described, not created or
 * checked for existence.
 */
package cn.wellarix.utils;

import cn.e23.wellarix.app.App;

import java.io.File;

public class FileUtils {

    /**
     * The file called name in the app's files directory (downloaded header images).
     */
    public static File getFile(String name) {
        return new File(App.getInstance().getFilesDir(), name);
    }
}
