/*
 * A RecyclerView adapter for scene toggle rows; itemTypes maps each row position to a tag type.
 * Positions 0 to 2 persist through an ImageTagStore and positions above 2 through a VideoTagStore.
 * Both stores are created lazily from the recycler view's context, so onCreateViewHolder must run
 * before any bind or save. Binding shows the stored enabled state once initial setup is over.
 * Otherwise it takes the preference value and writes it back through saveSelection, which marks
 * the fragment's data source busy, starts a SceneTask that waits and then invalidates the image
 * cache, logs an event, and saves the tag.
 */
package scene;

import app.preferences.DefaultPreferences;
import app.media.cache.VideoTagStore;
import com.samsung.android.aliveprivacy.R;
import com.samsung.android.aliveprivacy.ui.setup.view.SceneIdentifierFragment;
import app.data.AppPreferences;
import app.dispatch.DispatchRunnable;
import app.installer.CommonUtility;
import app.logging.EventLogger;
import app.alive.util.ImageTag;
import app.alive.util.TaggedDelegate;
import app.alive.util.VideoTag;
import app.data.ImageTagStore;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import app.suggestion.CheckBoxClickListener;
import app.tasks.TaskRunnable;
import app.util.ApplicationUtil;

import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class SceneIdentifierAdapter extends Adapter {
    public final SceneIdentifierFragment fragment;
    /**
     * Indexed by adapter position, so it must have an entry for every row in titles.
     */
    public final int[] itemTypes = {1, 2, 6, 1, 2};
    public final String[] itemCodes = {"1101", "1102", "1104", "1105", "1106"};
    public final String[] secondaryItemCodes = {"2501", "2502", "2503", "2504", "2505"};
    public final AppPreferences sceneSettings = DefaultPreferences.getPreferences();
    public ArrayList subtitles;
    public ArrayList titles;
    /**
     * Set on each onCreateViewHolder; the lazy store construction reads its context.
     */
    public ViewGroup recyclerView = null;
    public ImageTagStore selectionStore;
    public VideoTagStore secondarySelectionStore;

    public SceneIdentifierAdapter(SceneIdentifierFragment sceneIdentifierFragment) {
        this.fragment = sceneIdentifierFragment;
    }

    /**
     * Gives the row's container the theme's selectableItemBackground and makes it focusable and
     * clickable. After 300 ms it posts a ShowRowPressedRunnable that wraps a TaskRunnable with
     * mode 25. The Handler is bound to the main looper, so the runnable runs on the UI thread
     * whatever thread calls this.
     */
    public static void setupItemRipple(ToggleViewHolder toggleViewHolder) {
        int[] attrs = {android.R.attr.selectableItemBackground};

        TypedArray array = ApplicationUtil.getAppContext().obtainStyledAttributes(attrs);
        int resourceId = array.getResourceId(0, 0);
        array.recycle();

        toggleViewHolder.container.setBackgroundResource(resourceId);
        toggleViewHolder.container.setFocusable(true);
        toggleViewHolder.container.setClickable(true);

        TaskRunnable task = new TaskRunnable(25, toggleViewHolder);
        new Handler(Looper.getMainLooper()).postDelayed(
              new ShowRowPressedRunnable(toggleViewHolder, 16, task), 300L);
    }

    @Override
    public final int getItemCount() {
        // titles must be assigned before the adapter is used, and subtitles must be at least as
        // long, because onBindViewHolder indexes both by position.
        return this.titles.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int position) {
        boolean selected;
        ToggleViewHolder itemViewHolder = (ToggleViewHolder) viewHolder;
        // An empty title collapses the row to zero size. Unless the sales-code check is true, this
        // also saves position 2 (type 6) as not selected, whatever position is being bound.
        if (((String) this.titles.get(position)).equals("")) {
            // If the title is empty, hide the item view
            View view = itemViewHolder.itemView;
            view.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = 0;
            params.width = 0;
            view.setLayoutParams(params);
            if (!CommonUtility.isInsSalesCode()) {
                saveSelection(2, false);
            }
        } else {
            // A holder that showed the empty row is shown again at its full size
            View row = itemViewHolder.itemView;
            row.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams rowParams = row.getLayoutParams();
            rowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            rowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            row.setLayoutParams(rowParams);
            itemViewHolder.titleView.setText((CharSequence) this.titles.get(position));
            if (((String) this.subtitles.get(position)).isEmpty()) {
                itemViewHolder.summaryView.setVisibility(View.GONE);
            } else {
                itemViewHolder.summaryView.setText((CharSequence) this.subtitles.get(position));
                itemViewHolder.summaryView.setVisibility(View.VISIBLE);
            }
            AppPreferences settings = this.sceneSettings;
            int[] types = this.itemTypes;
            // Positions 3 and 4 read the video store, and positions 0 to 2 read the image store.
            if (position > 2) {
                if (this.secondarySelectionStore == null) {
                    this.secondarySelectionStore = new VideoTagStore(this.recyclerView.getContext());
                }
                VideoTagStore store = this.secondarySelectionStore;
                // A stored tag is used only after initial setup. During setup, or when no tag
                // exists yet, the preference value is shown and written back through
                // saveSelection, so each such bind also starts a SceneTask thread.
                if (store.findVideoTag(types[position]) != null
                      && !DefaultPreferences.getPreferences().isInitialSetUp()) {
                    selected = this.secondarySelectionStore.findVideoTag(types[position]).enabled;
                } else {
                    saveSelection(position, settings.isSceneSelected(position));
                    selected = settings.isSceneSelected(position);
                }
            } else {
                if (this.selectionStore == null) {
                    this.selectionStore = new ImageTagStore(this.recyclerView.getContext());
                }
                ImageTagStore store2 = this.selectionStore;
                if (store2.findTag(types[position]) != null
                      && !DefaultPreferences.getPreferences().isInitialSetUp()) {
                    selected = this.selectionStore.findTag(types[position]).enabled;
                } else {
                    saveSelection(position, settings.isSceneSelected(position));
                    selected = settings.isSceneSelected(position);
                }
            }
            // The checked state is set before the click listener is attached.
            itemViewHolder.toggle.setChecked(selected);
            // A new listener is created on each bind, so it carries the position and holder from
            // this bind.
            itemViewHolder.toggle.setOnClickListener(
                  new CheckBoxClickListener(this, position, itemViewHolder));
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        // Keeps the parent for later store construction. Inflating with attachToRoot false leaves
        // attaching the row to the RecyclerView.
        this.recyclerView = (ViewGroup) recyclerView;
        View view = LayoutInflater.from(recyclerView.getContext())
              .inflate(R.layout.scene_identifier_item, (ViewGroup) recyclerView, false);
        ToggleViewHolder toggleViewHolder = new ToggleViewHolder(view);
        toggleViewHolder.container = view.findViewById(R.id.item_container);
        toggleViewHolder.toggle = view.findViewById(R.id.toggle);
        toggleViewHolder.titleView = view.findViewById(R.id.title);
        toggleViewHolder.summaryView = view.findViewById(R.id.subtitle);
        toggleViewHolder.divider = view.findViewById(R.id.divider1);
        return toggleViewHolder;
    }

    /**
     * Marking the data source busy before starting the thread ensures the SceneTask wait loop sees
     * the flag set. The task then waits until the flag clears or its time runs out.
     */
    public final void saveSelection(int position, boolean selected) {
        SceneIdentifierFragment fragment = this.fragment;
        fragment.viewModel.dataSource.markDataSourceBusy();
        new Thread(new SceneTask(fragment, 1)).start();
        EventLogger.logEvent("250", "2500");
        int[] types = this.itemTypes;
        AppPreferences settings = this.sceneSettings;
        if (position > 2) {
            if (this.secondarySelectionStore == null) {
                this.secondarySelectionStore = new VideoTagStore(this.recyclerView.getContext());
            }
            // During initial setup, the raw flag is also written to the SharedPreferences behind
            // settings, under a key such as scene_identifier_selected_value_3 for position 3.
            if (DefaultPreferences.getPreferences().isInitialSetUp()) {
                ((SharedPreferences) ((TaggedDelegate) settings.value).target).edit()
                      .putBoolean("scene_identifier_selected_value_" + (long) position, selected).apply();
            }
            // Both type and tagId carry the item type, e.g. position 3 gives 1.
            VideoTag videoTag = new VideoTag();
            videoTag.type = (long) types[position];
            videoTag.enabled = selected;
            videoTag.tagId = types[position];
            VideoTagStore store = this.secondarySelectionStore;
            // The video tag is saved on a new thread through a DispatchRunnable with mode 3, while
            // image tags are saved on the calling thread.
            new Thread(new DispatchRunnable(store, 3, videoTag)).start();
            // Resets the analysed time for this position to 0 after each change.
            settings.setTagAnalysedTime(position, 0L);
            return;
        }
        if (this.selectionStore == null) {
            this.selectionStore = new ImageTagStore(this.recyclerView.getContext());
        }
        if (DefaultPreferences.getPreferences().isInitialSetUp()) {
            ((SharedPreferences) ((TaggedDelegate) settings.value).target).edit()
                  .putBoolean("scene_identifier_selected_value_" + (long) position, selected).apply();
        }
        ImageTag imageTag = new ImageTag();
        // Both type and tagId carry the item type, e.g. position 2 gives 6.
        imageTag.type = types[position];
        imageTag.enabled = selected;
        imageTag.tagId = types[position];
        this.selectionStore.saveTag(imageTag);
        settings.setTagAnalysedTime(position, 0L);
    }
}
