// Replaces the toolkit runtime's ButtonWrapper (outside code that no registry serves), written from its callers.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.Button;

public class ButtonWrapper extends ViewWrapper<Button> {
    @Override
    protected Button newView(Context context) {
        return new Button(context);
    }
}
