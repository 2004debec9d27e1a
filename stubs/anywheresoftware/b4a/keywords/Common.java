// Replaces the toolkit runtime's Common keywords (outside code that no registry serves), written from its callers.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class Common {
    public static final Object Null = null;
    /** The display's scale: 1 at 160 dpi. */
    public static float Density = 1;

    public static int DipToCurrent(int dip) {
        return (int) (dip * Density);
    }

    /** Percent of the activity's width. */
    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (ba.vg.getWidth() * percent / 100);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (ba.vg.getHeight() * percent / 100);
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws Exception {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.Initialize(dir, fileName);
        return b;
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        return new LayoutValues(ba.context.getResources().getDisplayMetrics());
    }

    public static class LayoutValues {
        private final DisplayMetrics metrics;

        LayoutValues(DisplayMetrics metrics) {
            this.metrics = metrics;
        }

        /** The display's diagonal in inches. */
        public double getApproximateScreenSize() {
            return Math.hypot(metrics.widthPixels, metrics.heightPixels) / 160 / metrics.density;
        }
    }

    /** The object that raised the event now running. */
    public static Object Sender(BA ba) {
        return ba.sharedProcessBA.sender;
    }

    public static void StartActivity(BA ba, Object intent) {
        Intent i = (Intent) intent;
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ba.context.startActivity(i);
    }

    /** A modal box with one button, "OK". */
    public static void Msgbox(CharSequence message, CharSequence title, BA ba) throws Exception {
        Msgbox2(message, title, "OK", "", "", null, ba);
    }

    /** A modal box: returns the DialogResponse of the button pressed, or CANCEL when it closes without one. */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, Bitmap icon, BA ba) throws Exception {
        int[] response = {DialogInterface.BUTTON_NEUTRAL};
        DialogInterface.OnClickListener pressed = (d, which) -> response[0] = which;
        AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message);
        if (!positive.isEmpty())
            b.setPositiveButton(positive, pressed);
        if (!cancel.isEmpty())
            b.setNeutralButton(cancel, pressed);
        if (!negative.isEmpty())
            b.setNegativeButton(negative, pressed);
        if (icon != null)
            b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
        Msgbox.showAndWait(b.create());
        return response[0];
    }
}
