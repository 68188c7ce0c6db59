/*
 * Adapts a reflected static method to UnsafeAllocator: newInstance invokes it with a null
 * receiver, passing the requested class and Object.class.
 */
package app.reflect.invoke;

import com.google.gson.internal.UnsafeAllocator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ObjectArgStaticInvoker extends UnsafeAllocator {
    public final Method method;

    public ObjectArgStaticInvoker(Method method) {
        super();
        this.method = method;
    }

    @Override
    public final Object newInstance(Class classType) throws IllegalAccessException, InvocationTargetException {
        Object[] args = new Object[2];
        args[0] = classType;
        args[1] = Object.class;
        return method.invoke(null, args);
    }
}
