/*
 * Each instance pairs an int tag with one data object, and its methods serve unrelated clients by
 * casting that object to what each needs: an InputStream for byte reading, a ContentResolver or
 * Resources for Glide loaders, a keyframe list for Lottie values, a map for Room migrations or
 * event parameters, a picker fragment for LiveData and selection callbacks, or a reflected Type
 * for building an EnumMap. Callers must construct the holder with the object matching the methods
 * they will call, since a mismatch surfaces as a ClassCastException. The tag itself is read only
 * by the one-int constructor, build(MultiModelLoaderFactory) and onChanged, where it picks a
 * branch.
 */
package app.media.cache;

import animation.value.AnimatableValue;

import app.logging.EventLogger;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.airbnb.lottie.network.FileExtension;
import com.airbnb.lottie.network.LottieNetworkCacheProvider;
import com.airbnb.lottie.value.Keyframe;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceLoader;
import com.bumptech.glide.load.model.UriLoader;
import com.google.gson.JsonIOException;
import app.reflect.invoke.ValueResolver;
import app.suggestion.SuggestionCategoryAdapter;
import app.suggestion.ImageGridFragment;
import app.suggestion.SelectedImagesFragment;
import app.suggestion.SuggestedImagesFragment;
import app.suggestion.SuggestedVideosFragment;
import app.suggestion.VideoCategoriesFragment;
import app.suggestion.SuggestedImagesAdapter;
import app.suggestion.SuggestedVideosAdapter;
import app.pickermodel.ImageSuggestionRepository;
import app.pickermodel.VideoSuggestionViewModel;
import app.util.ApplicationUtil;
import app.util.FileUtil;

import kotlin.jvm.internal.Intrinsics;



import app.alive.util.ContextHolder;



import app.face.FaceDbHelper;

import image.ByteReader;



import listview.ListController;

import androidx.room.migration.Migration;

import model.VideoSelectionItem;


import app.analytics.AnalyticsUtils;

import app.selection.SelectionCallback;
import app.selection.TouchListenerHelper;

import app.dispatch.DispatchRunnable;

import text.Strings;

import widget.RefreshListener;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.internal.ads.z3_2;
import com.samsung.android.aliveprivacy.R;
import com.samsung.android.aliveprivacy.data.model.db.AliveDatabase;
import com.samsung.android.aliveprivacy.ui.picker.view.ImageSuggestionActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;
import java.util.WeakHashMap;

public final class TaggedHolder implements ValueResolver, AnimatableValue, ModelLoaderFactory, UriLoader.LocalUriFetcherFactory, ByteReader, Observer, SelectionCallback, RefreshListener, z3_2 {
    /**
     * A tag of 0 falls to the default branch everywhere the tag is read: a SparseIntArray in the
     * one-int constructor, a UriLoader in build, and the video-category branch in onChanged.
     */
    public static final int TYPE_NONE = 0;
    public final int type;
    /**
     * Final and set once in a constructor, so the same object is shared by every method call made
     * on this holder.
     */
    public final Object data;

    public TaggedHolder(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    /**
     * Tags the holder 3 and stores the privacy content type DAO from the database singleton for
     * the given context.
     */
    public TaggedHolder(Context context) {
        this.type = 3;
        new MutableLiveData();
        this.data = AliveDatabase.getInstance(context).getPrivacyContTypeDao();
    }

    /**
     * Picks the backing container from the tag: 9 gives the LinkedHashMap that addMigrations
     * expects, 18 the HashMap used by putParam and buildEventLog, and any other value the
     * SparseIntArray that clearCache expects.
     */
    public TaggedHolder(int type) {
        this.type = type;
        switch (type) {
            case 9:
                this.data = new LinkedHashMap();
                break;
            case 18:
                this.data = new HashMap();
                break;
            default:
                this.data = new SparseIntArray();
                break;
        }
    }

    public static String getCacheFileName(String assetName, FileExtension fileExtension, boolean temporary) {
        byte[] digest;
        String extension = fileExtension.extension;
        if (temporary) {
            extension = ".temp" + extension;
        }
        // \W+ removes every run of characters other than letters, digits and underscore, so
        // slashes, colons and dots vanish.
        String safeName = assetName.replaceAll("\\W+", "");
        // The 13-character "lottie_cache_" prefix plus at most 242 characters of name and
        // extension keeps the whole name within 255 characters.
        int safeMaxLength = 242 - extension.length();
        if (safeName.length() > safeMaxLength) {
            try {
                // Over-long names are replaced by an MD5 digest, so distinct long names still map
                // to distinct short names; if MD5 is unavailable the name is cut to the limit
                // instead.
                digest = MessageDigest.getInstance("MD5").digest(safeName.getBytes());
                StringBuilder hexBuilder = new StringBuilder();
                for (byte b : digest) {
                    // Each of the 16 digest bytes becomes two lowercase hex digits, giving a
                    // 32-character name.
                    hexBuilder.append(String.format("%02x", Byte.valueOf(b)));
                }
                safeName = hexBuilder.toString();
            } catch (NoSuchAlgorithmException e) {
                safeName = safeName.substring(0, safeMaxLength);
            }
        }
        return Strings.concat("lottie_cache_", safeName, extension);
    }

    /**
     * Steps itemWidth times and counts each time the running counter reaches numItems, resetting
     * it. For example (5, 3) counts one group at step 3 and ends with a leftover of 2, returning
     * 1. With numItems of 0 every step counts and one more is added at the end, so (5, 0) returns
     * 6.
     */
    public static int countWrappedRows(int itemWidth, int numItems) {
        int sum = 0;
        int i = 0;
        for (int i2 = 0; i2 < itemWidth; i2++) {
            i++;
            if (i == numItems) {
                sum++;
                i = 0;
            } else if (i > numItems) {
                sum++;
                i = 1;
            }
        }
        return i + 1 > numItems ? sum + 1 : sum;
    }

    /**
     * Needs the type-9 LinkedHashMap. Migrations are grouped by start version into a TreeMap keyed
     * by end version, so the end versions under each start stay sorted ascending. A second
     * migration with the same start and end replaces the first after a warning. A null array
     * throws from the Intrinsics check.
     */
    public void addMigrations(Migration... migrations) {
        Intrinsics.checkNotNullParameter(migrations, "migrations");
        for (Migration migration : migrations) {
            int startVersion = migration.startVersion;
            int endVersion = migration.endVersion;
            LinkedHashMap linkedHashMap = (LinkedHashMap) this.data;
            Object byEndVersion = linkedHashMap.get(Integer.valueOf(startVersion));
            if (byEndVersion == null) {
                byEndVersion = new TreeMap();
                linkedHashMap.put(Integer.valueOf(startVersion), byEndVersion);
            }
            TreeMap treeMap = (TreeMap) byEndVersion;
            if (treeMap.containsKey(Integer.valueOf(endVersion))) {
                Log.w("ROOM", "Overriding migration " + treeMap.get(Integer.valueOf(endVersion)) + " with " + migration);
            }
            treeMap.put(Integer.valueOf(endVersion), migration);
        }
    }

    /**
     * Reads two bytes big-endian: bytes 0x12 then 0x34 give 0x1234, which is 4660. The 65280
     * (0xFF00) mask keeps only the high byte.
     */
    @Override
    public int readUnsignedShort() throws IOException {
        return (((InputStream) this.data).read() << 8) & 65280 | ((InputStream) this.data).read() & 255;
    }


    /**
     * InputStream.skip may return 0 without being at end of stream, so a single read() decides
     * whether the stream is exhausted or just one byte should be consumed. The result is the count
     * actually skipped: asking for 10 with only 3 bytes left returns 3. A negative n returns 0
     * without touching the stream.
     */
    @Override
    public long skipBytes(long n) throws IOException {
        if (n >= 0) {
            long j = n;
            while (j > 0) {
                long skip = ((InputStream) this.data).skip(j);
                if (skip <= 0) {
                    if (((InputStream) this.data).read() == -1) {
                        break;
                    }
                    j--;
                } else {
                    j -= skip;
                }
            }
            return n - j;
        }
        return 0;
    }

    /**
     * Serves as the fetcher factory that build(MultiModelLoaderFactory) hands to UriLoader, so
     * data must be a ContentResolver here.
     */
    @Override
    public DataFetcher build(Uri uri) {
        return new StreamLocalUriFetcher((ContentResolver) this.data, uri);
    }


    /**
     * The list must be non-empty, since the first keyframe decides the result: a static first
     * keyframe gives a point animation, otherwise a path animation.
     */
    @Override
    public BaseKeyframeAnimation createValue() {
        List list = (List) this.data;
        return ((Keyframe) list.get(0)).isStatic() ? new PointKeyframeAnimation(list) : new PathKeyframeAnimation(list);
    }

    @Override
    public int readByte() throws IOException {
        return ((InputStream) this.data).read();
    }


    @Override
    public List getKeyframes() {
        return (List) this.data;
    }

    /**
     * True only for exactly one keyframe that is itself static. Two static keyframes still count
     * as animated.
     */
    @Override
    public boolean isStatic() {
        List list = (List) this.data;
        return list.size() == 1 && ((Keyframe) list.get(0)).isStatic();
    }


    /**
     * Whatever the flag, calls s0 on the list of the held ListController.
     */
    @Override
    public void onRefreshChanged(boolean refreshing) {
        ((ListController) this.data).list.s0();
    }

    /**
     * Tag 7 wraps the held Resources around the registry's Uri-to-InputStream loader. Every other
     * tag builds a UriLoader that calls back into build(Uri) on this holder.
     */
    @Override
    public ModelLoader build(MultiModelLoaderFactory registry) {
        switch (type) {
            case 7: {
                ModelLoader loader = registry.build(Uri.class, InputStream.class);
                return new ResourceLoader((Resources) data, loader);
            }
            default:
                return new UriLoader(this);
        }
    }

    @Override
    public void teardown() {
    }

    /**
     * getClass() throws a NullPointerException at this point if no provider is held. A regular
     * file sitting at the cache path is deleted so that mkdirs can create the directory in its
     * place.
     */
    public File getNetworkCacheDir() {
        LottieNetworkCacheProvider lottie = (LottieNetworkCacheProvider) this.data;
        lottie.getClass();
        File file = lottie.getCacheDir();
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
    /**
     * The tag selects which screen receives the update: 11 the image grid, 13 the selected-images
     * list, 14 the suggested-images tab, and anything else the video categories.
     */
    @Override
    public void onChanged(Object obj) {
        int spanCount = 4;
        Object holder = this.data;
        switch (type) {
            case 11: {
                FileUtil.logError("f", "getImageData- onchange");
                ImageGridFragment fragment = (ImageGridFragment) holder;
                ImageSuggestionRepository repository = fragment.repository;
                // The image list is loaded on first use so the grid never receives null.
                if (repository.allImages == null) {
                    repository.refreshData();
                }
                fragment.updateItems(repository.allImages);
                return;
            }

            case 13: {
                ArrayList newItemList = (ArrayList) obj;
                FileUtil.logDebug("t", "getSelectedImageList - onChanged image size: " + newItemList.size());
                // Lists over 500 items are ignored and leave the screen as it was, which matches
                // the 500-item cap enforced in updateSelection.
                if (newItemList.size() <= 500) {
                    if (newItemList.size() > 0) {
                        ((SelectedImagesFragment) holder).emptyView.setVisibility(View.INVISIBLE);
                    } else {
                        ((SelectedImagesFragment) holder).emptyView.setVisibility(View.VISIBLE);
                    }
                    ((ImageSuggestionActivity) ((SelectedImagesFragment) holder).getActivity()).updateToolbar(newItemList.size());
                    ((SelectedImagesFragment) holder).adapter.items = newItemList;
                    // showEmpty starts false, so the first delivery does not scroll. Every later
                    // delivery jumps to the last item.
                    if (((SelectedImagesFragment) holder).showEmpty) {
                        ((SelectedImagesFragment) holder).recyclerView.scrollToPosition(newItemList.size() - 1);
                    }
                    ((SelectedImagesFragment) holder).showEmpty = true;
                    ((SelectedImagesFragment) holder).adapter.notifyDataSetChanged();
                    return;
                }
                return;
            }
            case 14: {
                FileUtil.logDebug("v", "getTabAdapterData - onChanged");
                SuggestedImagesFragment fragment = (SuggestedImagesFragment) holder;
                SuggestedImagesAdapter adapter = fragment.adapter;
                // With no adapter or an empty one, the fragment reloads its content instead of
                // reading the current tab.
                if (adapter == null || adapter.items.size() == 0) {
                    fragment.refreshContent();
                    return;
                }

                ImageSuggestionRepository repository = fragment.viewModel.repository;
                fragment.items = repository.getTabImages(repository.currentTab);
                fragment.showItems(fragment.items);
                ArrayList items = fragment.items;
                // A null or empty tab list shows the empty view. Any items show the result layout.
                if (items == null || items.isEmpty()) {
                    fragment.resultLayout.setVisibility(View.GONE);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    fragment.resultLayout.setVisibility(View.VISIBLE);
                    fragment.emptyView.setVisibility(View.GONE);
                    return;
                }
            }
            default: {
                ArrayList items = (ArrayList) obj;
                FileUtil.logDebug(VideoCategoriesFragment.TAG, "getTabAdapterData - onChanged");
                VideoCategoriesFragment fragment = (VideoCategoriesFragment) holder;
                SuggestionCategoryAdapter adapter = fragment.adapter;
                androidx.fragment.app.FragmentActivity activity = fragment.activity;
                // Portrait uses 2 columns; otherwise the initial 4 stays.
                if (ApplicationUtil.isPortrait(activity)) {
                    spanCount = 2;
                }
                VideoSuggestionViewModel viewModel = fragment.viewModel;
                adapter.inflater = LayoutInflater.from(activity);
                adapter.context = activity;
                adapter.items = items;
                adapter.columnCount = spanCount;
                adapter.itemViewModel = viewModel;
                // All adapter fields are set before the notify, so rebinding sees the new list,
                // column count and view model together.
                fragment.updateEmptyState();
                fragment.adapter.notifyDataSetChanged();
                return;
            }
        }
    }


    /**
     * Loops because read may return fewer bytes than asked. Bytes fill b from index 0, so b needs
     * room for length bytes. Returns the count read: asking 8 when the stream ends after 5 returns
     * 5.
     */
    public int readFully(int length, byte[] b) throws IOException {
        int i = length;
        while (i > 0) {
            int read = ((InputStream) this.data).read(b, length - i, i);
            if (read == -1) {
                break;
            }
            i -= read;
        }

        return length - i;
    }

    /**
     * Needs the type-18 HashMap. A repeated key overwrites the earlier value.
     */
    public void putParam(String param, String value) {
        ((HashMap) this.data).put(param, value);
    }

    /**
     * An empty or null id is reported, but the value is still stored under "en".
     */
    public void setEventId(String str) {
        if (TextUtils.isEmpty(str)) {
            AnalyticsUtils.reportFailure("Failure to build Log : Event id cannot be null");
        }
        putParam("en", str);
    }


    /**
     * Writes under the temporary (".temp") name in the cache directory, copying in 1024-byte
     * chunks. An existing file of that name is overwritten. The output is closed first, then the
     * input, and both are closed even if copying throws.
     */
    public File writeToCache(String url, InputStream inputStream, FileExtension format) throws IOException {
        String fileName = getCacheFileName(url, format, true);
        File file = new File(getNetworkCacheDir(), fileName);

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
        } finally {
            inputStream.close();

        }

        return file;
    }

    /**
     * Adds the event type "ev" and the current time in milliseconds, overwriting any earlier
     * values for those keys. Returns the holder's own map, so later putParam calls still change
     * it.
     */
    public HashMap buildEventLog() {
        if (!((HashMap) this.data).containsKey("en")) {
            AnalyticsUtils.reportFailure("Failure to build Log : Event name cannot be null");
        }
        putParam("t", "ev");
        putParam("ts", String.valueOf(System.currentTimeMillis()));
        return (HashMap) this.data;
    }

    /**
     * Returns the indices of selected items in adapter order. The set is empty when nothing is
     * selected.
     */
    @Override
    public HashSet getSelectedPositions() {
        SuggestedVideosFragment fragment = (SuggestedVideosFragment) this.data;

        SuggestedVideosAdapter adapter = fragment.adapter;
        adapter.getClass();
        HashSet hashSet = new HashSet();
        for (int i = 0; i < adapter.items.size(); i++) {
            if (((VideoSelectionItem) adapter.items.get(i)).selected) {
                hashSet.add(Integer.valueOf(i));
            }
        }
        return hashSet;

    }

    /**
     * A missing setting reads as 0, so only a stored value of exactly 1 counts as agreed.
     */
    public boolean isErrorLogAgreed() {
        Context context = (Context) ((ContextHolder) this.data).context;
        return Settings.System.getInt(context.getContentResolver(), "samsung_errorlog_agree", 0) == 1;
    }

    /**
     * Returns at once. The list is handed to a DispatchRunnable with code 1, which runs on a new
     * thread.
     */
    public void saveSeenMedia(ArrayList seenMedia) {
        new Thread(new DispatchRunnable(this, 1, seenMedia)).start();
    }

    /**
     * Walks the visible range from start to end inclusive and changes only items whose state
     * differs from visibleSelectionChecked. For example, with 498 selected elsewhere and 2 here,
     * selecting one more gives 501, so the count goes back to 2, a toast shows the limit, touch
     * tracking stops, and the loop ends with that item unchanged.
     */
    @Override
    public void updateSelection(int startVisiblePosition, boolean visibleSelectionChecked, int endVisiblePosition) {
        SuggestedVideosFragment fragment = (SuggestedVideosFragment) this.data;

        SuggestedVideosAdapter adapter = fragment.adapter;
        TouchListenerHelper touchListenerHelper = fragment.touchListener;
        adapter.getClass();
        EventLogger.logEvent("2804", "2914", -1);
        boolean allSelected = false;
        for (int i = startVisiblePosition; i <= endVisiblePosition; i++) {
            if (((VideoSelectionItem) adapter.items.get(i)).selected != visibleSelectionChecked) {
                if (visibleSelectionChecked) {
                    adapter.selectedCount++;
                } else {
                    adapter.selectedCount--;
                }

                if (adapter.otherSelectedCount + adapter.selectedCount > 500) {
                    adapter.selectedCount--;
                    String localizedString = ApplicationUtil.getAppContext().getString(R.string.select_upto_num);
                    ApplicationUtil.showToast(String.format(localizedString, 500));
                    touchListenerHelper.stop();
                    break;
                }

                // allSelected follows the count after each change, so the checkbox reflects the
                // last item processed.
                if (adapter.selectedCount == adapter.items.size()) {
                    allSelected = true;
                } else if (adapter.selectedCount < adapter.items.size()) {
                    allSelected = false;
                }

                // The item flag and the view-model toggle are applied only when the adapter has a
                // host.
                if (adapter.host != null && i != -1) {
                    ((VideoSelectionItem) adapter.items.get(i)).selected = visibleSelectionChecked;

                    FaceDbHelper faceDbHelper = adapter.host;
                    VideoSelectionItem item = (VideoSelectionItem) adapter.items.get(i);
                    SuggestedVideosFragment suggestedVideosFragment = (SuggestedVideosFragment) faceDbHelper.fragment;
                    suggestedVideosFragment.viewModel.toggleVideoSelection(item);

                    suggestedVideosFragment.selectAllCheckbox.setChecked(allSelected);
                }
            }
        }
        // End minus start is one short of the inclusive range, hence the +1. The whole range is
        // refreshed even when the loop broke early.
        int itemsChanged = endVisiblePosition - startVisiblePosition;
        adapter.notifyItemRangeChanged(startVisiblePosition, itemsChanged + 1, null);
    }

    /**
     * Needs the SparseIntArray from the one-int constructor's default branch.
     */
    public void clearCache() {
        ((SparseIntArray) this.data).clear();
    }

    /**
     * data must be a parameterized type whose first argument is a class: EnumMap<Color, String>
     * yields an empty EnumMap keyed by Color. A raw type, or a wildcard or type variable as the
     * key, throws JsonIOException.
     */
    @Override
    public Object resolve() {
        Type type = (Type) this.data;
        if (!(type instanceof ParameterizedType)) {
            throw new JsonIOException("Invalid EnumMap type: " + type.toString());
        }
        Type actualType = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (!(actualType instanceof Class)) {
            throw new JsonIOException("Invalid EnumMap type: " + type.toString());
        }
        return new EnumMap((Class) actualType);
    }

}
