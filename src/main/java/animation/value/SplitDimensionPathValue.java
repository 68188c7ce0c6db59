/*
 * Pairs two float-valued factories, one per dimension, into a single path animation: createValue
 * builds an animation from each factory and wraps both in a SplitDimensionPathKeyframeAnimation.
 * The value is static only when both sides are static, and it has no keyframe list of its own.
 */
package animation.value;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.SplitDimensionPathKeyframeAnimation;

import java.util.List;

public final class SplitDimensionPathValue implements AnimatableValue {

    public final ListValueFactory first, second;

    public SplitDimensionPathValue(ListValueFactory first, ListValueFactory second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public BaseKeyframeAnimation createValue() {

        // ListValueFactory builds a new FloatKeyframeAnimation on each call, so every result gets
        // its own pair of animations.
        BaseKeyframeAnimation firstAnimation = first.createValue();
        BaseKeyframeAnimation secondAnimation = second.createValue();
        // Both factories must yield FloatKeyframeAnimation instances, or these casts throw ClassCastException.
        FloatKeyframeAnimation firstFloatAnimation = (FloatKeyframeAnimation) firstAnimation;
        FloatKeyframeAnimation secondFloatAnimation = (FloatKeyframeAnimation) secondAnimation;

        return new SplitDimensionPathKeyframeAnimation(firstFloatAnimation, secondFloatAnimation);
    }

    @Override
    public List getKeyframes() {
        // The keyframes live in first and second, so callers that need them must read each
        // factory.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public boolean isStatic() {
        return first.isStatic() && second.isStatic();
    }
}
