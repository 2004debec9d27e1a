// Replaces the toolkit runtime's KeyCodes (outside code that no registry serves), written from its callers.
package anywheresoftware.b4a.keywords.constants;

import android.view.KeyEvent;

public class KeyCodes {
    public static final int KEYCODE_BACK = KeyEvent.KEYCODE_BACK;
    public static final int KEYCODE_MENU = KeyEvent.KEYCODE_MENU;
}
