// Replaces the toolkit runtime's ImageViewWrapper (outside code that no registry serves), written from its callers.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.ImageView;

import anywheresoftware.b4a.keywords.constants.Gravity;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
    @Override
    protected ImageView newView(Context context) {
        return new ImageView(context);
    }

    /** FILL stretches the picture over the whole view; any other gravity centres it. */
    public void setGravity(int gravity) {
        view.setScaleType(gravity == Gravity.FILL ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER);
    }
}
