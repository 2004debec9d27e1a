// Replaces the toolkit runtime's BitmapDrawable wrapper (outside code that no registry serves), written from its callers.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;

public class BitmapDrawable {
    private android.graphics.drawable.BitmapDrawable drawable;

    public void setObject(android.graphics.drawable.BitmapDrawable drawable) {
        this.drawable = drawable;
    }

    public Bitmap getBitmap() {
        return drawable.getBitmap();
    }
}
