package animation.value;

import y0.j_2;
import y0.w_2;

/**
 * Groups a context, a source value and seven per-property factories.
 */
public final class AnimatableValueHolder implements F0.b_2 {

    public final AnimatableValue value;
    public final H0.c_2 context;
    public final IndexedValueFactory positionFactory;
    public final ListValueFactory widthFactory;
    public final IndexedValueFactory heightFactory;
    public final ListValueFactory opacityFactory;
    public final ListValueFactory rotationFactory;
    public final ListValueFactory scaleFactory;
    public final ListValueFactory anchorFactory;

    /**
     * Every reference is stored exactly as passed, with no null checks. Each *Value parameter
     * lands in the matching *Factory field.
     */
    public AnimatableValueHolder(H0.c_2 context, AnimatableValue value,
                                 IndexedValueFactory positionValue, ListValueFactory widthValue, IndexedValueFactory heightValue,
                                 ListValueFactory opacityValue, ListValueFactory rotationValue, ListValueFactory scaleValue,
                                 ListValueFactory anchorValue) {

        this.context = context;
        this.value = value;
        this.positionFactory = positionValue;
        this.widthFactory = widthValue;
        this.heightFactory = heightValue;
        this.opacityFactory = opacityValue;
        this.rotationFactory = rotationValue;
        this.scaleFactory = scaleValue;
        this.anchorFactory = anchorValue;
    }

    @Override
    public A0.d_2 a(final w_2 model, final j_2 layer, final G0.b_2 animationRect) {

        return null;

    }
}
