package animation.value;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;

import java.util.List;

import app.network.k_2;

public final class ListValueFactory extends BaseAnimatableValue {
    public ListValueFactory(int type, Object data) {
        super(type, data);
    }

    @Override
    public BaseKeyframeAnimation createValue() {
        // data must be a List, or this cast throws ClassCastException.
        return new FloatKeyframeAnimation((List) data);
    }

    /**
     * The base class's notification-style role; a keyframe value has no builder to apply to.
     */
    @Override
    public void attach(k_2 target) {
    }
}
