/*
 * Bundles a path value, a main animatable value and seven factory values so they travel together
 * as one ContentModel: position, width, height, opacity, rotation, scale and anchor. Every field
 * is final and is set once by the constructor, which stores each reference as passed, with no null
 * check. toContent returns null, so a layer gets no drawable content from this holder.
 */
package animation.value;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.animatable.AnimatablePathValue;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.layer.BaseLayer;

public final class AnimatableValueHolder implements ContentModel {

    public final AnimatableValue value;
    public final AnimatablePathValue context;
    /**
     * Position and height use IndexedValueFactory, whose animation type depends on its kind. The
     * other factory fields are ListValueFactory, whose createValue always builds a
     * FloatKeyframeAnimation.
     */
    public final IndexedValueFactory positionFactory;
    public final ListValueFactory widthFactory;
    public final IndexedValueFactory heightFactory;
    public final ListValueFactory opacityFactory;
    public final ListValueFactory rotationFactory;
    public final ListValueFactory scaleFactory;
    public final ListValueFactory anchorFactory;

    public AnimatableValueHolder(AnimatablePathValue context, AnimatableValue value,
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
    public Content toContent(final LottieDrawable drawable, final BaseLayer layer) {

        return null;

    }
}
