/*
 * Button handler shared by the video suggestion screen's dialogs, with the action number fixed at
 * construction deciding what a press does. The mark-irrelevant path updates the content provider's
 * rows, removes the chosen videos from the repository's lists, rebuilds its id-to-position map and
 * starts a reload. The move paths log the selected count and call moveFilesToSecureFolder, and the
 * last one first copies the moving ids into any open grid adapters. All paths read the selection
 * from repository.selectedVideos on the activity's view model.
 */
package app.suggestion;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.logging.EventLogger;
import app.welnetix.model.WelnetixEngineModel;
import model.VideoSelectionItem;
import app.pickermodel.VideoSuggestionRepository;
import app.pickermodel.VideoSuggestionTask;
import app.pickermodel.VideoSuggestionViewModel;
import app.util.FileUtil;

import com.samsung.android.aliveprivacy.ui.picker.view.VideoSuggestionActivity;

import java.util.ArrayList;

/**
 * Buttons of the mark-irrelevant and move dialogs, and every action clears isMoving. Actions 0
 * and 2 only close the dialog, 1 marks the listed videos irrelevant, and 3 and any other value
 * start a move.
 */
public final class VideoDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final VideoSuggestionActivity activity;


    public VideoDialogClickListener(VideoSuggestionActivity videoSuggestionActivity, int action) {
        this.action = action;
        this.activity = videoSuggestionActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The which argument, the index of the pressed button, is never read. Each button
        // therefore needs its own listener built with its own action.
        switch (this.action) {
            case 0:
                this.activity.viewModel.isMoving = false;
                dialogInterface.dismiss();
                // Action 0 only logs and closes, and no repository or provider state changes.
                EventLogger.logEvent("291", "2916");
                return;

            case 1:
                VideoSuggestionActivity videoSuggestionActivity = this.activity;
                videoSuggestionActivity.viewModel.isMoving = false;
                VideoSuggestionViewModel suggestionViewModel = videoSuggestionActivity.viewModel;
                VideoSuggestionRepository suggestionRepository = suggestionViewModel.repository;
                // Despite the variable name, the list holds VideoSelectionItem objects, and their
                // ids are collected next.
                ArrayList videoIds = (ArrayList) suggestionRepository.selectedVideos.getValue();
                // With no listed videos, nothing is changed and only the event is logged.
                if (videoIds != null && !videoIds.isEmpty()) {
                    ArrayList videoIdsToRemove = new ArrayList();
                    for (VideoSelectionItem item : (ArrayList<VideoSelectionItem>) videoIds) {
                        videoIdsToRemove.add(item.id);
                    }
                    WelnetixEngineModel engineModel = suggestionViewModel.engine;
                    Context context = engineModel.context;
                    // One "?" is added per id, with arguments bound in the same order. Three ids
                    // give "video_id IN(?,?,?)".
                    ArrayList<String> placeholders = new ArrayList<>();
                    String[] args = new String[videoIdsToRemove.size()];
                    for (int j = 0; j < videoIdsToRemove.size(); j++) {
                        placeholders.add("?");
                        args[j] = String.valueOf(videoIdsToRemove.get(j));
                    }
                    String selection = "video_id IN(" + TextUtils.join(",", placeholders) + ")";
                    ContentValues contentValues = new ContentValues();
                    // One update call sets irrelevant to true on every row whose video_id is
                    // listed.
                    contentValues.put("irrelevant", Boolean.TRUE);
                    try {
                        // A failed update is printed, and the local lists are left as they are.
                        context.getContentResolver().update(Uri.parse("content://0@com.samsung.android.alive.service.privacysuggestion/videos"), contentValues, selection, args);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // The selection is read again after the update. It comes from the same
                    // LiveData, so it matches videoIds unless the value was replaced in between.
                    ArrayList videoData = (ArrayList) suggestionRepository.selectedVideos.getValue();
                    FileUtil.logDebug("e", "reset Video Data");
                    for (int j = 0; j < videoData.size(); j++) {
                        // remove(Object) drops the first element equal to the item and leaves a
                        // list that lacks it unchanged.
                        suggestionRepository.allVideos.remove(videoData.get(j));
                        suggestionRepository.suggestedVideos.remove(videoData.get(j));
                    }
                    // The index map is rebuilt from scratch because every removal shifts later
                    // positions. Removing b from [a, b, c] maps c to 1.
                    suggestionRepository.videoIndexMap.clear();
                    int j = 0;
                    while (j < suggestionRepository.allVideos.size()) {
                        suggestionRepository.videoIndexMap.put(((VideoSelectionItem) suggestionRepository.allVideos.get(j)).id, new Integer(j));
                        j++;
                    }
                    // After the lists change, suggestions are reloaded, the selection is cleared
                    // with an empty list, the engine cache is dropped and a background refresh is
                    // started.
                    suggestionRepository.loadSuggestions();
                    suggestionViewModel.notifySelectionChanged();
                    suggestionViewModel.selectVideos(new ArrayList());
                    suggestionViewModel.engine.invalidateVideoCache();
                    // The refresh runs on a new thread, so this handler returns without waiting
                    // for it.
                    new Thread(new VideoSuggestionTask(suggestionViewModel, 1)).start();
                }
                // The count is read after selectVideos was given an empty list, so it comes from
                // the state after that call, not from the videos just marked.
                EventLogger.logWithValue(videoSuggestionActivity.viewModel.getSelectedCount(), "291", "2917");
                return;

            case 2:
                videoSuggestionActivity = this.activity;
                // Unlike action 0, this logs before dismissing.
                EventLogger.logEvent("280", "2806");
                dialogInterface.dismiss();
                videoSuggestionActivity.viewModel.isMoving = false;
                return;

            case 3:
                videoSuggestionActivity = this.activity;
                EventLogger.logWithValue(videoSuggestionActivity.viewModel.getSelectedCount(), "280", "2807");
                // This path passes true and clears isMoving after the call returns. The default
                // path passes false and clears isMoving before logging.
                videoSuggestionActivity.viewModel.moveFilesToSecureFolder(true);
                videoSuggestionActivity.viewModel.isMoving = false;
                return;


            default:
                videoSuggestionActivity = this.activity;
                VideoSuggestionViewModel suggestionViewModel2 = videoSuggestionActivity.viewModel;
                suggestionViewModel2.isMoving = false;
                // isMoving is cleared before any fragment lookup, so the flag is already false
                // while the moving ids are recorded.
                EventLogger.logWithValue(suggestionViewModel2.getSelectedCount(), "280", "2808");
                // Before the move, the ids of the listed videos are copied into each open grid
                // adapter's movingIds. ItemClickListener then won't start those videos while
                // FileOperationsHandler is running.
                Fragment allVideosFragments = videoSuggestionActivity.getSupportFragmentManager().findFragmentByTag("all_videos_fragment");
                Fragment suggestedVideoFragments = videoSuggestionActivity.getSupportFragmentManager().findFragmentByTag("suggested_videos_fragment");
                // Either fragment may be absent, and only the ones found by tag are updated.
                if (allVideosFragments != null) {
                    VideoGridFragment videoGridFragment = (VideoGridFragment) allVideosFragments;
                    ArrayList videoIds2 = (ArrayList) videoSuggestionActivity.viewModel.repository.selectedVideos.getValue();
                    ArrayList ids2 = new ArrayList();
                    // selectedVideos must hold a non-null list here, because the loop reads it
                    // directly.
                    for (VideoSelectionItem item : (ArrayList<VideoSelectionItem>) videoIds2) {
                        ids2.add(item.id);
                    }
                    // Each adapter gets its own ArrayList copy, so later changes to ids2 or to the
                    // other adapter's list do not reach it.
                    videoGridFragment.adapter.movingIds = new ArrayList(ids2);
                }
                if (suggestedVideoFragments != null) {
                    SuggestedVideosFragment suggestedVideosFragment = (SuggestedVideosFragment) suggestedVideoFragments;
                    ArrayList videoIds3 = (ArrayList) videoSuggestionActivity.viewModel.repository.selectedVideos.getValue();
                    ArrayList ids = new ArrayList();
                    for (VideoSelectionItem item : (ArrayList<VideoSelectionItem>) videoIds3) {
                        ids.add(item.id);
                    }
                    // The same copy is made as for the all-videos grid, so the two adapters never
                    // share one list.
                    suggestedVideosFragment.adapter.movingIds = new ArrayList(ids);
                }
                // moveFilesToSecureFolder runs only after every adapter that was found has its
                // movingIds set.
                videoSuggestionActivity.viewModel.moveFilesToSecureFolder(false);
        }
    }
}
