// Replaces the toolkit runtime's ActivityWrapper (outside code that no registry serves), written from its callers.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

/** The activity's root layout and its menu. */
public class ActivityWrapper {
    private BA ba;

    public ActivityWrapper(BA ba, String name) {
        reinitializeForShell(ba, name);
    }

    public void reinitializeForShell(BA ba, String name) {
        this.ba = ba;
    }

    public void AddView(View view, int left, int top, int width, int height) {
        ba.vg.addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public void AddMenuItem3(CharSequence title, String eventName, Bitmap bitmap, boolean addToBar) {
        BitmapDrawable icon = bitmap == null ? null : new BitmapDrawable(ba.context.getResources(), bitmap);
        ((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, icon, eventName, addToBar));
    }

    public void Finish() {
        ba.activity.finish();
    }

    /**
     * Loads the asset "<layout>.layout", one view a line: name, parent ("-" for the activity), left,
     * top, width, height, visible, colour, then any text. Each view is made by the wrapper in the
     * activity's field "_<name>" and raises events as <name>.
     */
    public void LoadLayout(String layout, BA ba) throws Exception {
        Map<String, View> views = new HashMap<>();
        // The layout is read from a plain text asset, unlike B4A, whose LoadLayout reads a .bal
        // file made in its designer.
        for (String line : File.GetText(File.getDirAssets(), layout + ".layout").split("\n")) {
            String[] f = line.trim().split("\\s+", 9);
            if (f.length < 8 || f[0].startsWith("#"))
                continue;
            ViewWrapper<?> w = (ViewWrapper<?>) ba.activity.getClass().getField("_" + f[0]).get(ba.activity);
            w.Initialize(ba, f[0]);
            View v = w.getObject();
            ViewGroup parent = f[1].equals("-") ? ba.vg : (ViewGroup) views.get(f[1]);
            parent.addView(v, new BALayout.LayoutParams(size(f[2], ba), size(f[3], ba), size(f[4], ba), size(f[5], ba)));
            v.setVisibility(Boolean.parseBoolean(f[6]) ? View.VISIBLE : View.GONE);
            v.setBackgroundColor(Color.parseColor(f[7]));
            if (f.length > 8)
                ((TextView) v).setText(f[8]);
            views.put(f[0], v);
        }
    }

    /** "50%x" and "50%y" are percents of the activity's width and height; a plain number is dip. */
    private static int size(String s, BA ba) {
        float n = Float.parseFloat(s.replaceAll("%[xy]$", ""));
        return s.endsWith("%x") ? Common.PerXToCurrent(n, ba)
                : s.endsWith("%y") ? Common.PerYToCurrent(n, ba) : Common.DipToCurrent((int) n);
    }
}
