// Replaces the toolkit runtime's XmlLayoutBuilder (outside code that no registry serves), written from its callers.
package anywheresoftware.b4a.object;

import android.content.Context;

import anywheresoftware.b4a.BA;

/** Reads the app's own resources by name. */
public class XmlLayoutBuilder {
    public Object GetDrawable(String name) {
        Context c = BA.applicationContext;
        return c.getResources().getDrawable(c.getResources().getIdentifier(name, "drawable", c.getPackageName()), null);
    }
}
