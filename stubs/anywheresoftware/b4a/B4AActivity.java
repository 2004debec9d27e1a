// Replaces the toolkit runtime's B4AActivity (outside code that no registry serves), written from its callers.
package anywheresoftware.b4a;

/** An activity that takes the menu items that its code adds. */
public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
