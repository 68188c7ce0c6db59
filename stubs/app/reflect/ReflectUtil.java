// Stand-in for two library reflection helpers AppUtils' dead copies use: Samsung SESL's reflector
// (findMethod / invokeMethod: null when the method is absent or the call fails) and the cached
// ViewGroup.suppressLayout lookup of androidx.transition's ViewGroupUtilsApi18.
package app.reflect;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectUtil {
    public static boolean suppressLayoutChecked;
    public static Method suppressLayoutMethod;

    public static Method findMethod(Class cls, String name, Class[] parameterTypes) {
        try {
            Method method = cls.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException | SecurityException e) {
            Log.w("ReflectUtil", "findMethod: " + name + " " + e);
            return null;
        }
    }

    public static Object invokeMethod(Object receiver, Method method, Object[] args) {
        try {
            return method.invoke(receiver, args);
        } catch (IllegalAccessException | InvocationTargetException | IllegalArgumentException e) {
            Log.w("ReflectUtil", "invokeMethod: " + method.getName() + " " + e);
            return null;
        }
    }
}
