// Replaces the toolkit runtime's Colors (outside code that no registry serves), written from its callers.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

public class Colors {
    public static final int White = Color.WHITE;
    public static final int Transparent = Color.TRANSPARENT;

    public static int RGB(int r, int g, int b) {
        return Color.rgb(r, g, b);
    }
}
