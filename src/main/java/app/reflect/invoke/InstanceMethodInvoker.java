package app.reflect.invoke;

import C2.d_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class InstanceMethodInvoker extends d_2 {
    public final Method method;
    public final Object receiver;

    public InstanceMethodInvoker(Method method, Object receiver) {
        super();
        this.method = method;
        this.receiver = receiver;
    }

    @Override
    public final Object j(Class classType) throws IllegalAccessException, InvocationTargetException {
        d_2.a(classType);
        Object[] args = new Object[1];
        args[0] = classType;
        return method.invoke(receiver, args);
    }
}
