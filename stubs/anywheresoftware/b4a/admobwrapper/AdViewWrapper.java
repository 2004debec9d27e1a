// A plain stand-in for the ad service's banner and interstitial (an ad service is not rebuilt):
// no ad network is reached, and each ad is a grey placeholder that says "Ad".
package anywheresoftware.b4a.admobwrapper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

/** The banner: a placeholder view that shows once its ad is loaded. */
public class AdViewWrapper extends ViewWrapper<TextView> {
    public static final Object SIZE_SMART_BANNER = "SMART_BANNER";

    public void Initialize2(BA ba, String eventName, String adUnitId, Object size) {
        // This stub ignores adUnitId and size and only shows the view on LoadAd; the library
        // passes both to the ad service's view.
        Initialize(ba, eventName);
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    protected TextView newView(Context context) {
        return placeholder(context);
    }

    public void LoadAd() {
        view.setVisibility(View.VISIBLE);
    }

    private static TextView placeholder(Context context) {
        TextView t = new TextView(context);
        t.setText("Ad");
        t.setGravity(Gravity.CENTER);
        t.setTextColor(Color.WHITE);
        t.setBackgroundColor(Color.DKGRAY);
        return t;
    }

    /**
     * Ready once loaded. Show puts up a full-screen placeholder, which Back or a tap closes; closing
     * raises "<eventName>_adclosed".
     */
    public static class InterstitialAdWrapper {
        private BA ba;
        private String adClosed;
        private boolean ready;

        public void Initialize(BA ba, String eventName, String adUnitId) {
            this.ba = ba;
            adClosed = eventName.toLowerCase(BA.cul) + "_adclosed";
        }

        /**
         * This stub is ready at once, unlike the library, where Ready turns true only after the ad
         * service has loaded an ad.
         */
        public void LoadAd() {
            ready = true;
        }

        public boolean getReady() {
            return ready;
        }

        public void Show() {
            ready = false;
            Dialog d = new Dialog(ba.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            TextView ad = placeholder(ba.context);
            ad.setOnClickListener(v -> d.dismiss());
            d.setContentView(ad);
            d.setOnDismissListener(x -> ba.raiseEvent(this, adClosed));
            d.show();
        }
    }
}
