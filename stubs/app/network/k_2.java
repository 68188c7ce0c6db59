// Stand-in for androidx.core's NotificationBuilderWithBuilderAccessor (shrunk name kept): the
// platform notification builder a NotificationCompat.Style applies itself to, in the dead style
// copy in animation.value.BaseAnimatableValue.
package app.network;

import android.app.Notification;

public interface k_2 {
    Notification.Builder getBuilder();
}
