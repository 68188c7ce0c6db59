package F2;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

public final class a_2 {
    public final int c;
    public final Type b;
    public final Class a;

    /**
     * A null type fails here rather than later in $Gson$Types.
     */
    public a_2(Type type) {
        if (type == null) {
            throw new NullPointerException();
        }
        this.b = $Gson$Types.canonicalize(type);
        this.a = $Gson$Types.getRawType(this.b);
        // The hash is computed once from b; equals also compares b, so both stay consistent.
        this.c = this.b.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof a_2) && $Gson$Types.equals(this.b, ((a_2) obj).b);
    }

    @Override
    public final int hashCode() {
        return this.c;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.b);
    }
}
