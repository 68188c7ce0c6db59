package animation.value;

import B0.j_2;
import B0.p_2;

import java.util.List;

public final class SplitDimensionPathValue implements AnimatableValue {

    public final ListValueFactory first, second;

    public SplitDimensionPathValue(ListValueFactory first, ListValueFactory second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public B0.f_2 createValue() {

        B0.f_2 firstAnimation = first.createValue();
        B0.f_2 secondAnimation = second.createValue();
        // Both factories must yield j_2 instances, or these casts throw ClassCastException.
        j_2 firstFloatAnimation = (j_2) firstAnimation;
        j_2 secondFloatAnimation = (j_2) secondAnimation;

        return new p_2(firstFloatAnimation, secondFloatAnimation);
    }

    @Override
    public List getKeyframes() {
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public boolean isStatic() {
        // Static only when both halves are static. An empty half counts as static.
        return first.isStatic() && second.isStatic();
    }
}
