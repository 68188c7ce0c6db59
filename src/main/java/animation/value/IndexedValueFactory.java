package animation.value;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ColorKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.GradientColorKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.IntegerKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ScaleKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.TextKeyframeAnimation;

import java.util.List;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;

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
    public BaseKeyframeAnimation createValue() {
        // Kinds 0 to 5 build color, gradient color, integer, point, scale and shape animations.
        // Any kind outside 0 to 5 falls to a text animation.
        switch (kind) {
            case 0:
                return new ColorKeyframeAnimation((List) data);
            case 1:
                return new GradientColorKeyframeAnimation((List) data);
            case 2:
                return new IntegerKeyframeAnimation((List) data);
            case 3:
                return new PointKeyframeAnimation((List) data);
            case 4:
                return new ScaleKeyframeAnimation((List) data);
            case 5:
                return new ShapeKeyframeAnimation((List) data);
            default:
                return new TextKeyframeAnimation((List) data);
        }
    }

    /**
     * The base class's notification-style role; a keyframe value has no builder to apply to.
     */
    @Override
    public void attach(NotificationBuilderWithBuilderAccessor target) {
    }
}
