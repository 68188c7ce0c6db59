package F2;

import C2.d_2;

import java.lang.reflect.Type;

public final class a_2 {
    public final int c;
    public final Type b;
    public final Class a;

    /**
     * A null type fails here rather than later in d_2.
     */
    public a_2(Type type) {
        if (type == null) {
            throw new NullPointerException();
        }
        this.b = d_2.b(type);
        this.a = d_2.h(this.b);
        // The hash is computed once from b; equals also compares b, so both stay consistent.
        this.c = this.b.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof a_2) && d_2.f(this.b, ((a_2) obj).b);
    }

    @Override
    public final int hashCode() {
        return this.c;
    }

    @Override
    public final String toString() {
        return d_2.l(this.b);
    }
}
