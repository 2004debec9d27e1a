// Replaces the toolkit runtime's Gravity (outside code that no registry serves), written from its callers.
package anywheresoftware.b4a.keywords.constants;

public class Gravity {
    public static final int CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL;
    public static final int FILL = android.view.Gravity.FILL;
}
