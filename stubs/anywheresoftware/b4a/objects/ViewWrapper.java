// Replaces the toolkit runtime's ViewWrapper (outside code that no registry serves), written from its callers.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** Wraps a view placed in a BALayout: sizes and positions are those of its LayoutParams. */
public abstract class ViewWrapper<T extends View> {
    public static int lastId;
    protected BA ba;
    protected T view;

    protected abstract T newView(Context context);

    /** Makes the view; a click raises "<eventName>_click" where that sub exists. */
    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        view = newView(ba.context);
        String click = eventName.toLowerCase(BA.cul) + "_click";
        if (ba.subExists(click))
            view.setOnClickListener(v -> ba.raiseEvent(v, click));
    }

    public T getObject() {
        return view;
    }

    private BALayout.LayoutParams lp() {
        return (BALayout.LayoutParams) view.getLayoutParams();
    }

    public int getWidth() {
        return lp().width;
    }

    public int getHeight() {
        return lp().height;
    }

    public void setLeft(int left) {
        lp().left = left;
        view.requestLayout();
    }

    public void setTop(int top) {
        lp().top = top;
        view.requestLayout();
    }

    public void setWidth(int width) {
        lp().width = width;
        view.requestLayout();
    }

    public void setHeight(int height) {
        lp().height = height;
        view.requestLayout();
    }

    public boolean getVisible() {
        return view.getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setColor(int color) {
        view.setBackgroundColor(color);
    }

    public void Invalidate() {
        view.invalidate();
    }

    public void BringToFront() {
        view.bringToFront();
    }

    public void RemoveView() {
        if (view.getParent() instanceof ViewGroup parent)
            parent.removeView(view);
    }

    /** Moves the view to its new place and size at once, and slides it there over the duration. */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        BALayout.LayoutParams lp = lp();
        view.setTranslationX(lp.left - left);
        view.setTranslationY(lp.top - top);
        lp.left = left;
        lp.top = top;
        lp.width = width;
        lp.height = height;
        view.requestLayout();
        // Only the position slides here; width and height change at once, unlike B4A, whose
        // SetLayoutAnimated animates the size too.
        view.animate().translationX(0).translationY(0).setDuration(duration);
    }
}
