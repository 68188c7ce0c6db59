package adstate;

/**
 * Stand-in for a Google Mobile Ads SDK internal state record carried with a loaded ad (nothing
 * in the app reaches it).
 */
public class StateInfo {
}
