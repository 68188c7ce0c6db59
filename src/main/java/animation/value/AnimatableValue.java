package animation.value;

import java.util.List;

public interface AnimatableValue {

    /**
     * Each implementation shown builds a new object from its held data on every call.
     */
    B0.f_2 createValue();

    List getKeyframes();

    boolean isStatic();
}
