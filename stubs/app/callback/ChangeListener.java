// Stand-in for the Samsung Analytics SDK's result callback (a one-method interface the SDK's
// shrinker named b): TaggedDelegate's dead log-backlog role receives whether the SDK's database
// helper is ready through it.
package app.callback;

public interface ChangeListener {
    void b(Object value);
}
