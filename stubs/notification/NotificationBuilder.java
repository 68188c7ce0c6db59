// Stand-in for androidx.core's NotificationCompat.Builder as the dead NotificationCompat.Style
// copy in animation.value.BaseAnimatableValue (type 4) binds to it: setStyle sets the builder's
// style. The real builder only takes the real Style type, so it cannot stand here.
package notification;

public class NotificationBuilder {
    public Object style;

    /**
     * Unlike androidx's Builder.setStyle, this does not call style.setBuilder(this) and does not
     * return the builder.
     */
    public void setStyle(Object style) {
        if (this.style != style) {
            this.style = style;
        }
    }
}
