// Stand-in for androidx.core's NotificationCompat.Builder (shrunk name kept) as the dead
// NotificationCompat.Style copy in animation.value.BaseAnimatableValue (type 4) binds to it: d sets
// the builder's style. The real builder only takes the real Style type, so it cannot stand here.
package w;

public class j_2 {
    public Object style;

    public void d(Object style) {
        if (this.style != style) {
            this.style = style;
        }
    }
}
