// Stand-in for the Play services connection failure listener under the name the ads code
// implements (the same listener as client.FailureHandler).
package common;

import client.FailureHandler;

/**
 * Stand-in for the Play services connection failure listener under the name the ads code
 * implements (the same listener as client.FailureHandler).
 */
public interface ConnectionFailedListener extends FailureHandler {
}
