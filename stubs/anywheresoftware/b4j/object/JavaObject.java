// Replaces the toolkit runtime's JavaObject (outside code that no registry serves), written from its callers.
package anywheresoftware.b4j.object;

import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

/** Calls methods of an object by name. */
public class JavaObject {
    private Object target;

    /** The object becomes the current activity, or the BA's context where no activity is up. */
    public void InitializeContext(BA ba) {
        BA activityBA = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
        target = ba.activity != null ? ba.activity : activityBA != null ? activityBA.activity : ba.context;
    }

    /** Calls the public method of that name that takes as many arguments. */
    public Object RunMethod(String name, Object[] args) throws Exception {
        for (Method m : target.getClass().getMethods())
            if (m.getName().equals(name) && m.getParameterCount() == args.length)
                return m.invoke(target, args);
        throw new NoSuchMethodException(name);
    }
}
