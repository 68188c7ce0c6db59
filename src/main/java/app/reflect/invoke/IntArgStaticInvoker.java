/*
 * Adapts a reflected static method to UnsafeAllocator: newInstance invokes it with a null
 * receiver, passing the requested class and the stored int, which is boxed to Integer.
 */
package app.reflect.invoke;

import com.google.gson.internal.UnsafeAllocator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class IntArgStaticInvoker extends UnsafeAllocator {
    public final int argument;
    public final Method method;

    public IntArgStaticInvoker(int argument, Method method) {
        super();
        this.method = method;
        this.argument = argument;
    }

    @Override
    public final Object newInstance(Class classType) throws IllegalAccessException, InvocationTargetException {
        Object[] args = new Object[2];
        args[0] = classType;
        args[1] = argument;
        return method.invoke(null, args);
    }
}
