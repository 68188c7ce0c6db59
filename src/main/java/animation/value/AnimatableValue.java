/*
 * Contract for values that build a keyframe animation and report their keyframes and whether they
 * are static.
 */
package animation.value;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import java.util.List;

public interface AnimatableValue {

    BaseKeyframeAnimation createValue();

    List getKeyframes();

    boolean isStatic();
}
