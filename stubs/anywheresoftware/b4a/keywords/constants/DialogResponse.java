// Replaces the toolkit runtime's DialogResponse (outside code that no registry serves), written from its callers.
package anywheresoftware.b4a.keywords.constants;

import android.content.DialogInterface;

public class DialogResponse {
    public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
}
