/*
 * Gives fragments a lifecycle trace. Each overridden callback writes its own name through
 * FileUtil.logDebug under the tag from logTag(), then calls the Fragment implementation, so
 * behaviour is unchanged apart from the log line.
 */
package app.permission;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.util.FileUtil;

public abstract class LoggingFragment extends Fragment {
    /**
     * Called before super.onCreate, so the tag must not depend on state set up during or after
     * creation.
     */
    public abstract String logTag();

    @Override
    public void onCreate(Bundle bundle) {
        FileUtil.logDebug(logTag(), "onCreate");
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        FileUtil.logDebug(logTag(), "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FileUtil.logDebug(logTag(), "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FileUtil.logDebug(logTag(), "onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        FileUtil.logDebug(logTag(), "onResume");
        super.onResume();
    }

    @Override
    public void onStart() {
        FileUtil.logDebug(logTag(), "onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        FileUtil.logDebug(logTag(), "onStop");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        FileUtil.logDebug(logTag(), "onViewCreated");
        super.onViewCreated(view, bundle);
    }
}
