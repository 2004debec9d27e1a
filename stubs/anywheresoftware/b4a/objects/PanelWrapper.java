// Replaces the toolkit runtime's PanelWrapper (outside code that no registry serves), written from its callers.
package anywheresoftware.b4a.objects;

import android.content.Context;

import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewWrapper<BALayout> {
    @Override
    protected BALayout newView(Context context) {
        return new BALayout(context);
    }
}
