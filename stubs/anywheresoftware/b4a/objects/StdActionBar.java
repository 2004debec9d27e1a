// Replaces the toolkit runtime's StdActionBar (outside code that no registry serves): main only makes one.
package anywheresoftware.b4a.objects;

public class StdActionBar {
}
