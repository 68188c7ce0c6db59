// Stand-in for Glide's RequestManagerTreeNode role of its hidden request-manager fragment, as
// TaggedDelegate kind 22 (dead) plays it: only the type is used.
package app.fragment;

public interface FragmentCallback {
}
