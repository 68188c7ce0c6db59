/*
 * Shows the setup-complete screen. It inflates the layout, records the progress bar and its
 * current progress, gets the SetupViewModel through an IndexedStore, and starts a background
 * TaskRunnable with mode 27. It fades the text in over 4.5 seconds after first setting it
 * transparent. When the service version check passes, it marks a system setting for first launch.
 * On a configuration change the fragment detaches and reattaches itself, so onCreateView runs
 * again.
 */
package scene;

import com.samsung.android.aliveprivacy.R;
import app.alive.util.IndexedStore;
import app.permission.LoggingFragment;
import app.tasks.TaskRunnable;
import app.util.ApplicationUtil;
import setup.SetupViewModel;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

public final class SetupCompleteFragment extends LoggingFragment {
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    public final Handler handler;
    public ProgressBar progressBar;
    public int progress = 0;
    public SetupViewModel viewModel;

    public SetupCompleteFragment() {
        this.handler = new Handler();
    }

    @Override
    public final String logTag() {
        return "SetupCompleteFragment";
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Detaching and reattaching rebuilds the view with the new configuration's resources. Each
        // rebuild starts another background thread and animation.
        if (getFragmentManager() != null) {
            FragmentManager fragmentManager = (FragmentManager) getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.detach(this);
            transaction.attach(this);
            transaction.commit();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_service_setup_complete, viewGroup, false);
        TextView textView = (TextView) view.findViewById(R.id.finish_wallpaper_text);
        this.progressBar = (ProgressBar) view.findViewById(R.id.setup_complete_progressbar);
        this.viewModel = (SetupViewModel) new IndexedStore(this).getViewModel(SetupViewModel.class);
        // The initial progress is read before the background task is started.
        this.progress = this.progressBar.getProgress();
        new Thread(new TaskRunnable(27, this)).start();

        // The 1 ms fade-out sets the text to transparent, and play(fadeIn).after(fadeOut) starts
        // the 4500 ms fade-in only when it ends.
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(textView, "alpha", 1f, 0f);
        fadeOut.setDuration(1L);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(textView, "alpha", 0f, 1f);
        fadeIn.setDuration(4500L);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(fadeIn).after(fadeOut);
        animatorSet.addListener(new AnimatorSetListener(3, animatorSet));
        animatorSet.start();
        // Writing to Settings.System needs the WRITE_SETTINGS permission. The setting is written
        // only when the version check returns true.
        if (ApplicationUtil.isServiceVersionAtLeast()) {
            Settings.System.putInt(this.getActivity().getContentResolver(), "first_launch_after_fota",
                  1);
        }

        return view;
    }
}
