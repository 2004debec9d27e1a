// Replaces the toolkit runtime's Timer (outside code that no registry serves), written from its callers.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

/** Raises "<eventName>_tick" every interval while enabled; ticks while the activity is paused are lost. */
public class Timer implements Runnable {
    private BA ba;
    private String tick;
    private long interval;

    public void Initialize(BA ba, String eventName, long interval) {
        this.ba = ba;
        tick = eventName.toLowerCase(BA.cul) + "_tick";
        this.interval = interval;
    }

    public void setEnabled(boolean enabled) {
        BA.handler.removeCallbacks(this);
        if (enabled)
            BA.handler.postDelayed(this, interval);
    }

    @Override
    public void run() {
        BA.handler.postDelayed(this, interval);
        ba.raiseEvent2(this, false, tick, false);
    }
}
