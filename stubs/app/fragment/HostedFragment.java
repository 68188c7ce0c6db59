// Stand-in for Glide's hidden request-manager fragment (SupportRequestManagerFragment), which
// TaggedDelegate kind 22 (dead) names in its toString.
package app.fragment;

import androidx.fragment.app.Fragment;

public class HostedFragment extends Fragment {
}
