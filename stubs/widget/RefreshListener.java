// Stand-in for a Samsung SESL list refresh callback (TaggedHolder's dead list role implements
// it): told whether the list is refreshing.
package widget;

public interface RefreshListener {
    void onRefreshChanged(boolean refreshing);
}
