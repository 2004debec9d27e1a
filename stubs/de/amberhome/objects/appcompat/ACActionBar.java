// Replaces the AppCompat library's ACActionBar wrapper (outside code that no registry serves), written from its callers.
package de.amberhome.objects.appcompat;

import android.support.v7.app.AppCompatActivity;

import anywheresoftware.b4a.BA;

/** The activity's support action bar. */
public class ACActionBar {
    private BA ba;

    public void Initialize(BA ba) {
        this.ba = ba;
    }

    public void setShowUpIndicator(boolean show) {
        ((AppCompatActivity) ba.activity).getSupportActionBar().setDisplayHomeAsUpEnabled(show);
    }
}
