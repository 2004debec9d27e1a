// Replaces the toolkit runtime's Msgbox (outside code that no registry serves), written from its callers.
package anywheresoftware.b4a;

import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

/** The open message box and its modal wait. */
public class Msgbox {
    public static boolean isDismissing;
    private static Dialog open;

    /** Closes the open box, which ends its wait. */
    public static void dismiss(boolean closeAll) {
        isDismissing = true;
        if (open != null)
            open.dismiss();
        open = null;
    }

    /** Shows the box and runs the main thread's messages until it closes. */
    public static void showAndWait(Dialog dialog) throws Exception {
        open = dialog;
        dialog.show();
        Method next = MessageQueue.class.getDeclaredMethod("next");
        next.setAccessible(true);
        MessageQueue queue = Looper.myQueue();
        while (dialog.isShowing()) {
            Message m = (Message) next.invoke(queue);
            if (m == null)
                break;
            m.getTarget().dispatchMessage(m);
        }
        if (open == dialog)
            open = null;
    }
}
