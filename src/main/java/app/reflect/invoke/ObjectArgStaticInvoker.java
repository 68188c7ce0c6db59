package app.reflect.invoke;

import C2.d_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ObjectArgStaticInvoker extends d_2 {
    public final Method method;

    public ObjectArgStaticInvoker(Method method) {
        super();
        this.method = method;
    }

    @Override
    public final Object j(Class classType) throws IllegalAccessException, InvocationTargetException {
        d_2.a(classType);
        Object[] args = new Object[2];
        args[0] = classType;
        args[1] = Object.class;
        return method.invoke(null, args);
    }
}
