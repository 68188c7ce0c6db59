// Stand-in for the Play Store Install Referrer service interface as the Google measurement SDK
// binds it (obfuscated name kept; nothing in the app reaches it).
package V1;

import android.os.IInterface;

/**
 * Stand-in for the Play Store Install Referrer service interface as the Google measurement SDK
 * binds it (obfuscated name kept; nothing in the app reaches it).
 */
public interface t1_2 extends IInterface {
}
