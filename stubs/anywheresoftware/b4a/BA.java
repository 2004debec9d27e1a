// Replaces the toolkit runtime's BA (outside code that no registry serves), written from its callers.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Raises events by name: "x_y" reaches the method "_x_y" (lowercased) of the class whose subs were
 * loaded. A BA made with a processBA shares its state (paused flag, sender, current activity BA)
 * and, until it loads its own, its subs.
 */
public class BA {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public static Context applicationContext;
    public final Context context;
    public final Activity activity;
    public final BALayout vg;
    public final SharedProcessBA sharedProcessBA;
    /** The instance whose subs run; null for a module of static subs. */
    public Object target;
    private Map<String, Method> subs;

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        boolean paused;
        public Object sender;
    }

    public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
        this.context = context;
        this.vg = vg;
        activity = context instanceof Activity ? (Activity) context : null;
        sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
        subs = processBA == null ? new HashMap<>() : processBA.subs;
        if (processBA == null)
            applicationContext = context.getApplicationContext();
    }

    public void loadHtSubs(Class<?> c) {
        subs = new HashMap<>();
        for (Method m : c.getDeclaredMethods())
            if (m.getName().startsWith("_"))
                subs.put(m.getName().toLowerCase(cul), m);
    }

    public boolean subExists(String sub) {
        return subs.containsKey("_" + sub.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** Runs the event's sub, unless the activity is paused and the event is not allowed then. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing,
            Object... params) {
        if (sharedProcessBA.paused && !allowDuringPause) {
            LogInfo("ignoring event while paused: " + event);
            return null;
        }
        Method m = subs.get("_" + event.toLowerCase(cul));
        if (m == null) {
            if (throwErrorIfMissing)
                throw new RuntimeException("Sub not found: " + event);
            return null;
        }
        sharedProcessBA.sender = sender;
        return invoke(m, target, params);
    }

    public void raiseEventFromUI(Object sender, String event, Object... params) {
        handler.post(() -> raiseEvent(sender, event, params));
    }

    public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event,
            boolean throwErrorIfMissing, Object[] params) {
        handler.post(() -> raiseEvent2(sender, false, event, throwErrorIfMissing, params));
    }

    /** Runs the hook sub "_" + name on the target, if there is one; true when it took the call over. */
    public boolean runHook(String name, Object target, Object[] args) {
        Method m = subs.get("_" + name);
        return m != null && Boolean.TRUE.equals(invoke(m, target, args));
    }

    private static Object invoke(Method m, Object target, Object[] params) {
        try {
            return m.invoke(target, params);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public void setActivityPaused(boolean paused) {
        sharedProcessBA.paused = paused;
    }

    /** Nothing in this runtime starts an activity for a result, so no result has a receiver. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** No debugger shell drives this runtime. */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static void LogInfo(String message) {
        Log.i("B4A", message);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }
}
