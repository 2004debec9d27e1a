// Replaces the toolkit runtime's Phone library (outside code that no registry serves), written from its callers.
package anywheresoftware.b4a.phone;

import android.content.Intent;
import android.net.Uri;

public class Phone {
    public static class PhoneIntents {
        public static Intent OpenBrowser(String uri) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        }
    }
}
