/*
 * Wraps a reflective Type in canonical form together with its raw class and a hash computed once,
 * so tokens for the same type compare and hash alike.
 */
package gson.reflect;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

public final class TypeToken {
    public final int hashCode;
    public final Type type;
    public final Class rawType;

    /**
     * A null type fails here rather than later in $Gson$Types.
     */
    public TypeToken(Type type) {
        if (type == null) {
            throw new NullPointerException();
        }
        // Canonicalizing first means equal types built by different Type implementations still
        // compare equal in equals below.
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = $Gson$Types.getRawType(this.type);
        // The hash is computed once from type; equals also compares type, so both stay consistent.
        this.hashCode = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof TypeToken) && $Gson$Types.equals(this.type, ((TypeToken) obj).type);
    }

    @Override
    public final int hashCode() {
        return this.hashCode;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }
}
