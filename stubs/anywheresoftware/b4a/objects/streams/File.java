// Replaces the toolkit runtime's File (outside code that no registry serves), written from its callers.
package anywheresoftware.b4a.objects.streams;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import anywheresoftware.b4a.BA;

public class File {
    private static final String ASSETS = "AssetsDir";

    /** The app's assets, as a folder name that the other calls know. */
    public static String getDirAssets() {
        return ASSETS;
    }

    public static InputStream OpenInput(String dir, String fileName) throws IOException {
        return dir.equals(ASSETS) ? BA.applicationContext.getAssets().open(fileName)
                : new FileInputStream(new java.io.File(dir, fileName));
    }

    public static String GetText(String dir, String fileName) throws IOException {
        try (InputStream in = OpenInput(dir, fileName)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
