package animation.value;

import B0.j_2;

import java.util.List;

public final class ListValueFactory extends BaseAnimatableValue {
    public ListValueFactory(int type, Object data) {
        super(type, data);
    }

    @Override
    public B0.f_2 createValue() {
        // data must be a List, or this cast throws ClassCastException.
        return new j_2((List) data);
    }
}
