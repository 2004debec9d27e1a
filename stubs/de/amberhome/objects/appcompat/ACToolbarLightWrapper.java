// Replaces the AppCompat library's ACToolbarLightWrapper (outside code that no registry serves), written from its callers.
package de.amberhome.objects.appcompat;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import anywheresoftware.b4a.objects.ViewWrapper;

/** A toolbar that becomes the activity's support action bar as it is made. */
public class ACToolbarLightWrapper extends ViewWrapper<Toolbar> {
    @Override
    protected Toolbar newView(Context context) {
        Toolbar t = new Toolbar(context);
        ((AppCompatActivity) context).setSupportActionBar(t);
        return t;
    }

    public void setTitle(CharSequence title) {
        view.setTitle(title);
    }

    public void setSubTitle(CharSequence subtitle) {
        view.setSubtitle(subtitle);
    }

    public void setTitleTextColor(int color) {
        view.setTitleTextColor(color);
    }

    public void setSubTitleTextColor(int color) {
        view.setSubtitleTextColor(color);
    }
}
