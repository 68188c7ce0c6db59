package animation.value;

import B0.g_2;
import B0.k_2;
import B0.o_2;

import java.util.List;

/**
 * Creates the keyframe animation selected by {@link #kind}.
 */
public final class IndexedValueFactory extends BaseAnimatableValue {

    public final int kind;

    public IndexedValueFactory(int kind, final List values) {
        super(0, values);
        this.kind = kind;
    }

    @Override
    public B0.f_2 createValue() {
        // Kinds 0 and 2 build g_2, and kinds 1, 3 and 4 build k_2, differing only in the first
        // argument. Any kind outside 0 to 5 falls to g_2(2).
        switch (kind) {
            case 0:
                return new g_2(0, (List) data);
            case 1:
                return new k_2(0, (List) data);
            case 2:
                return new g_2(1, (List) data);
            case 3:
                return new k_2(1, (List) data);
            case 4:
                return new k_2(2, (List) data);
            case 5:
                return new o_2((List) data);
            default:
                return new g_2(2, (List) data);
        }
    }
}
