// Replaces the toolkit runtime's LabelWrapper (outside code that no registry serves), written from its callers.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.TextView;

public class LabelWrapper extends ViewWrapper<TextView> {
    @Override
    protected TextView newView(Context context) {
        return new TextView(context);
    }

    public void setGravity(int gravity) {
        view.setGravity(gravity);
    }

    public void setTextSize(float sp) {
        view.setTextSize(sp);
    }

    public void setTextColor(int color) {
        view.setTextColor(color);
    }
}
