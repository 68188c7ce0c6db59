/*
 * Runs a suggestion refresh off the main thread for a SuggestionViewModel. doInBackground copies
 * the source's image or video suggestion delta into the owner, waits while the source reports
 * busy, copies the delta again and stores in sourceBusy whether the source is still busy.
 * onPostExecute then logs if the source stayed busy and posts the result to the owner's matching
 * LiveData.
 */
package app.suggestions;

import android.os.AsyncTask;
import android.util.Log;

import app.welnetix.model.WelnetixEngineModel;

/**
 * Mode 0 refreshes image suggestions into owner.imageSuggestions and reports through owner.imageResult.
 * Any other mode does the same with videoSuggestions and videoResult.
 */
public final class RefreshTask extends AsyncTask {
    /**
     * Final and read by both callbacks, so each task handles only one media kind.
     */
    public final int mode;
    public final SuggestionViewModel owner;
    /**
     * Written on the background thread in a finally block and read afterwards in onPostExecute.
     */
    public boolean sourceBusy = false;

    public RefreshTask(SuggestionViewModel owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (mode) {
            case 0:
                // params must be a model array with the source at index 0; the cast fails for any
                // other array type.
                WelnetixEngineModel[] models = (WelnetixEngineModel[]) params;
                Log.d("SuggestionViewModel", "AsyncTask started");
                owner.imageSuggestions = models[0].getImageSuggestionsDelta();
                try {
                    long elapsed = 0;
                    long delay = 100;
                    // Wait with a doubling delay while the source is busy, for at most about 5 seconds.
                    synchronized (this) {
                        // wait needs the monitor, hence synchronized(this); busy is checked before
                        // each wait, so waits of 100, 200, 400, 800, 1600 and 3200 ms run in turn,
                        // stopping when elapsed reaches 6300.
                        while (models[0].isBusy() && elapsed < 5000) {
                            wait(delay);
                            elapsed += delay;
                            delay *= 2;
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt ends the waiting early; the finally block still records the
                    // busy state and fetches the delta again.
                    e.printStackTrace();
                } finally {
                    sourceBusy = models[0].isBusy();
                    // Fetched again after waiting, so the owner gets whatever delta the source
                    // produced in the meantime.
                    owner.imageSuggestions = models[0].getImageSuggestionsDelta();
                }
                break;

            // Any mode other than 0 follows the same steps against the video suggestions.
            default:
                models = (WelnetixEngineModel[]) params;
                Log.d("SuggestionViewModel", "AsyncTask started");
                owner.videoSuggestions = models[0].getVideoSuggestionsDelta();
                try {
                    long elapsed = 0;
                    long delay = 100;
                    synchronized (this) {
                        while (models[0].isBusy() && elapsed < 5000) {
                            wait(delay);
                            elapsed += delay;
                            delay *= 2;
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    sourceBusy = models[0].isBusy();
                    owner.videoSuggestions = models[0].getVideoSuggestionsDelta();
                }
        }
        // Always true. A busy source shows only through sourceBusy and the log.
        return true;
    }

    @Override
    public final void onPostExecute(Object value) {
        switch (mode) {
            case 0:
                Boolean success = (Boolean) value;
                if (sourceBusy) {
                    Log.d("SuggestionViewModel", "Server not responding");
                }
                success.booleanValue();
                // postValue hands the Boolean to the LiveData, whose observers receive it on the
                // main thread.
                owner.imageResult.postValue(success);
                break;
            default:
                success = (Boolean) value;
                if (sourceBusy) {
                    Log.d("SuggestionViewModel", "Server not responding");
                }
                success.booleanValue();
                owner.videoResult.postValue(success);
        }
    }

}
