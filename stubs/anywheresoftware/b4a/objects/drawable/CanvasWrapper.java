// Replaces the toolkit runtime's CanvasWrapper (outside code that no registry serves), written from its callers.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import java.io.InputStream;

import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.streams.File;

/** Draws on a view: its background becomes a bitmap of the view's size that the canvas draws on. */
public class CanvasWrapper {
    private Canvas canvas;

    public void Initialize(View view) {
        BALayout.LayoutParams lp = (BALayout.LayoutParams) view.getLayoutParams();
        Bitmap b = Bitmap.createBitmap(lp.width, lp.height, Bitmap.Config.ARGB_8888);
        view.setBackground(new android.graphics.drawable.BitmapDrawable(view.getResources(), b));
        canvas = new Canvas(b);
    }

    /** Draws the source part of the bitmap (all of it when null) into the destination. */
    public void DrawBitmap(Bitmap bitmap, Rect source, Rect destination) {
        canvas.drawBitmap(bitmap, source, destination, null);
    }

    public static class BitmapWrapper {
        private Bitmap bitmap;

        public void Initialize(String dir, String fileName) throws Exception {
            try (InputStream in = File.OpenInput(dir, fileName)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        }

        public Bitmap getObject() {
            return bitmap;
        }

        public void setObject(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public int getWidth() {
            return bitmap.getWidth();
        }

        public int getHeight() {
            return bitmap.getHeight();
        }
    }

    public static class RectWrapper {
        private Rect rect;

        public void Initialize(int left, int top, int right, int bottom) {
            rect = new Rect(left, top, right, bottom);
        }

        public Rect getObject() {
            return rect;
        }
    }
}
