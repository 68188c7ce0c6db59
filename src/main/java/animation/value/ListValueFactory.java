package animation.value;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;

import java.util.List;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;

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
    public void attach(NotificationBuilderWithBuilderAccessor target) {
    }
}
