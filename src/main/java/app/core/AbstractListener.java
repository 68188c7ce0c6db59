/*
 * Abstract base that implements ListenerBase without adding any members of its own.
 */
package app.core;

import listener.ListenerBase;

public abstract class AbstractListener implements ListenerBase {
}
