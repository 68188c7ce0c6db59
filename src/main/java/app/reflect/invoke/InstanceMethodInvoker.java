/*
 * Adapts a reflected instance method to the UnsafeAllocator contract: newInstance invokes it on
 * the stored receiver with the requested class as its only argument and returns the method's
 * result.
 */
package app.reflect.invoke;

import com.google.gson.internal.UnsafeAllocator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class InstanceMethodInvoker extends UnsafeAllocator {
    public final Method method;
    public final Object receiver;

    public InstanceMethodInvoker(Method method, Object receiver) {
        super();
        this.method = method;
        this.receiver = receiver;
    }

    @Override
    public final Object newInstance(Class classType) throws IllegalAccessException, InvocationTargetException {
        Object[] args = new Object[1];
        args[0] = classType;
        return method.invoke(receiver, args);
    }
}
