/*
 * Holds two untyped slots, data and extra, whose meaning is fixed by the constructor used, and
 * each method casts them to the shape it expects. With an int array in data and a list of SpanItem
 * objects in extra, it keeps a position index. ensureCapacity grows that index, insertSpace and
 * deleteSpace shift it, and removeFromIndex and reset clear it; empty slots always read -1 and
 * span positions move in step with the slots. Built with kind 8, it keeps a registration-ordered
 * list of type names and a map from each name to its DecoderEntry list, filled through listFor and
 * searched by findMatchingTypes. Other constructors make it a ViewModel lookup, a list of
 * name=value pairs printed by toString, or a forwarder for the listener callbacks it implements.
 */
package app.alive.util;

import com.google.android.gms.common.internal.BaseGmsClient.BaseOnConnectionFailedListener;
import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.ConnectionResult;

import handler.EventHandler;

import registry.DecoderEntry;

import widget.SpanItem;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import app.download.RemoteAssetLoader;

import com.google.android.gms.internal.ads.B3;
import com.google.android.gms.internal.ads.E2_2;
import com.google.android.gms.internal.ads.L8;
import com.google.android.gms.internal.ads.k3_2;
import com.google.android.gms.internal.ads.o1_2;
import com.google.android.gms.internal.ads.u2_2;
import com.samsung.android.aliveprivacy.data.model.db.AliveDatabase;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class IndexedStore implements u2_2, BaseOnConnectionFailedListener, B3 {
    /**
     * Selects the role; toString formats specially only for 1, and the int constructor fills the
     * slots only for 6 and 8.
     */
    public int kind = 0;
    public Object data;
    public Object extra;

    public IndexedStore(AliveDatabase database) {
        this.data = database;
        this.extra = new EntityAdapter(database, 3);
    }

    public IndexedStore(Context context) {
        this.kind = 3;
        this.data = context;
        this.extra = "image_manager_disk_cache";
    }

    public IndexedStore(int kind) {
        this.kind = kind;
        // Any kind other than 6 or 8 leaves both slots null, which is the state ensureCapacity
        // expects before it allocates the index array on first use.
        switch (kind) {
            case 6:
                this.data = new ConcurrentHashMap<>(16, 0.75F, 10);
                this.extra = new ReferenceQueue<>();
                break;
            case 8:
                data = new ArrayList<>();
                extra = new HashMap<>();
                break;
        }
    }

    public IndexedStore(ViewModelStoreOwner owner) {
        // Delegates to the (extra, kind, data) constructor, so the store lands in extra and the
        // shared factory in data, the order getViewModel casts them back in.
        this(owner.getViewModelStore(), 4, factory());
    }

    // shared factory, created on first use
    private static ViewModelProvider.NewInstanceFactory sharedFactory;
    /**
     * Builds the factory on the first call, then hands the same instance to every owner-based
     * store.
     */
    private static ViewModelProvider.NewInstanceFactory factory() {
        if (sharedFactory == null) {
            sharedFactory = new ViewModelProvider.NewInstanceFactory();
        }

        return sharedFactory;
    }

    /**
     * Kind 1 makes toString print the class name of extra around the pairs added by appendPair, so
     * extra must not be null.
     */
    public IndexedStore(Object extra) {
        this.kind = 1;
        Preconditions.checkNotNull(extra);
        this.extra = extra;
        this.data = new ArrayList<String>();
    }

    public IndexedStore(Object data, Object extra, int kind, boolean marker) {
        this.kind = kind;
        this.data = data;
        this.extra = extra;
    }

    public IndexedStore(Object extra, int kind, Object data) {
        this.kind = kind;
        this.data = data;
        this.extra = extra;
    }

    /**
     * Stores value, then "=", then the text of name, so appendPair(5, "count") adds "count=5"; a
     * null name becomes "null", while a null value fails on value.length().
     */
    public void appendPair(Object name, String value) {
        ArrayList<String> form = (ArrayList<String>) this.data;
        String str = String.valueOf(name);
        StringBuilder localStringBuilder = new StringBuilder((value.length() + str.length() + 1));
        localStringBuilder.append(value).append("=").append(str);
        form.add(localStringBuilder.toString());
    }

    /**
     * Marks every index slot empty and drops the span list, keeping the array at its current size.
     */
    public void reset() {
        int[] array = (int[]) this.data;
        if (array != null) {
            Arrays.fill(array, -1);
        }
        this.extra = null;
    }

    @Override
    public void c() {
        k3_2 webView = ((o1_2) this.extra).b;
        ((L8) this.data).c(webView);
    }

    @Override
    public void onConnectionFailed(ConnectionResult conn) {
        RemoteAssetLoader remoteAssetLoader = (RemoteAssetLoader) this.extra;

        synchronized (remoteAssetLoader.owner) {
            ((E2_2) this.data).c(new RuntimeException("Connection failed."));
            return;
        }
    }

    @Override
    public void e(Object adResponseParcel) {
        ((k3_2) adResponseParcel).x((String) this.data, (EventHandler) this.extra);
    }

    public void ensureCapacity(int capacity) {
        int[] array = (int[]) this.data;

        if (array == null) {
            // The first allocation has at least 11 slots: capacity 4 gives max(4, 10) + 1 = 11.
            array = new int[Math.max(capacity, 10) + 1];
            this.data = array;
            Arrays.fill(array, -1);
        } else if (capacity >= array.length) {
            int length;

            // Doubles from the current length until it exceeds capacity; length 11 with capacity
            // 30 goes 11, 22, 44.
            for (length = array.length; length <= capacity; length *= 2) {
                ;
            }

            int[] array2 = new int[length];
            System.arraycopy(array, 0, array2, 0, array.length);
            this.data = array2;
            Arrays.fill(array2, array.length, array2.length, -1);
        }
    }

    @Override
    public void g(Throwable th) {}

    /**
     * Local and anonymous classes have no canonical name, so they cannot form a key. A cached
     * object is reused only if it is an instance of the requested class. Otherwise a new one is
     * built, and the one it displaces has onCleared() called on it.
     */
    public ViewModel getViewModel(Class modelClass) {
        String canonicalName = modelClass.getCanonicalName();
        StringBuilder sb;

        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key is this fixed prefix plus the canonical name, so each model class maps to one
        // slot in the store. Repeated calls reach the same cached object even though a new
        // provider is built each time.
        sb = new StringBuilder("androidx.lifecycle.ViewModelProvider.DefaultKey:");
        sb.append(canonicalName);

        String key = sb.toString();
        return new ViewModelProvider((ViewModelStore) this.extra, (ViewModelProvider.Factory) this.data).get(key, modelClass);
    }

    /**
     * Records type once in the ordered name list and returns the live list for it, creating an
     * empty one on first request; callers add DecoderEntry objects to that returned list directly.
     */
    public synchronized List listFor(String type) {
        if (!((ArrayList) data).contains(type)) {
            ((ArrayList) data).add(type);
        }
        List list = (List) ((HashMap) extra).get(type);
        if (list == null) {
            list = new ArrayList();
            ((HashMap) extra).put(type, list);
        }

        return list;
    }

    /**
     * Walks types in registration order and collects, without duplicates, the target type of each
     * entry. An entry qualifies when its source type is baseType or a supertype of it, and its
     * target type is clazz or a subtype of it. For example, an entry from InputStream to String
     * matches baseType FileInputStream with clazz CharSequence.
     */
    public synchronized ArrayList findMatchingTypes(Class baseType, Class clazz) {
        ArrayList types = new ArrayList();

        for (String type : (ArrayList<String>) data) {
            List list = (List) ((HashMap) extra).get(type);
            if (list == null) {
                continue;
            }
            for (DecoderEntry entry : (List<DecoderEntry>) list) {
                if (entry.sourceType.isAssignableFrom(baseType) && clazz.isAssignableFrom(entry.targetType) && !types.contains(entry.targetType)) {
                    types.add(entry.targetType);
                }
            }
        }
        return types;
    }

    /**
     * Clears the entries from the given position up to and including the next tracked item,
     * or to the end when none follows, and returns the end of the cleared range.
     */
    public int removeFromIndex(int position) {
        int[] arr = (int[]) this.data;
        // Returns -1 when no index exists yet or position lies beyond it.
        if (arr != null) {
            if (position < arr.length) {
                List<SpanItem> pool = (List<SpanItem>) extra;
                int end = -1;
                if (pool != null) {
                    SpanItem holder = null;
                    if (pool != null) {
                        // Searches from the back for a span sitting exactly at position and
                        // removes it, so the span that starts the range is never taken as its end.
                        for (int a = pool.size() - 1; a >= 0; --a) {
                            SpanItem span = ((List<SpanItem>) extra).get(a);
                            if (span.position == position) {
                                holder = span;
                                break;
                            }
                        }
                    }

                    if (holder != null) {
                        ((List<SpanItem>) extra).remove(holder);
                    }

                    int next = -1;
                    // The first remaining span in list order at or after position marks the end of
                    // the range, and it is removed as well.
                    for (int a = 0, n = ((List<SpanItem>) extra).size(); a < n; ++a) {
                        if (((List<SpanItem>) extra).get(a).position >= position) {
                            next = a;
                            break;
                        }
                    }

                    if (next != -1) {
                        holder = ((List<SpanItem>) extra).get(next);
                        ((List<SpanItem>) extra).remove(next);
                        end = holder.position;
                    }
                }
                // With 20 slots and spans at 3 and 8, removeFromIndex(3) drops the span at 3 and
                // ends at 8. It clears slots 3 to 8 and returns 9; with no later span it clears 3
                // to 19 and returns 20.
                if (end == -1) {
                    Arrays.fill((int[]) this.data, position, ((int[]) this.data).length, -1);
                    return ((int[]) this.data).length;
                }
                // A span shifted past the end by insertSpace clears only to the end.
                end = Math.min(end, ((int[]) this.data).length - 1);
                Arrays.fill((int[]) this.data, position, end + 1, -1);
                return end + 1;
            }
        }
        return -1;
    }


    public void insertSpace(int position, int space) {
        int[] array = (int[]) this.data;
        // Does nothing without an index or when position is past its end.
        if (array == null || position >= array.length) {
            return;
        }
        // The array grows only when position + space reaches its length; otherwise the last space
        // slots are pushed off the end.
        ensureCapacity(position + space);
        int[] grown = (int[]) this.data;
        // With 11 slots, insertSpace(2, 3) moves slots 2 to 7 into 5 to 10, loses the old 8 to 10,
        // and blanks 2 to 4.
        System.arraycopy(grown, position, grown, position + space, grown.length - position - space);
        Arrays.fill((int[]) this.data, position, position + space, -1);
        List<SpanItem> trackedSpans = (List<SpanItem>) extra;
        if (trackedSpans != null) {
            for (int a = trackedSpans.size() - 1; a >= 0; a--) {
                SpanItem current = ((List<SpanItem>) extra).get(a);
                int spanPosition = current.position;
                // Spans at or after position, including one exactly at it, move by space so they
                // follow their slots.
                if (spanPosition >= position) {
                    current.position = spanPosition + space;
                }
            }
        }
    }

    public void deleteSpace(int position, int space) {
        int[] array = (int[]) this.data;
        if (array == null) {
            return;
        }
        if (position < array.length) {
            // Growing first guarantees that position + space lies inside the array, so the copy
            // length below is at least 1.
            ensureCapacity(position + space);
            int[] grown = (int[]) this.data;
            System.arraycopy(grown, position + space, grown, position, grown.length - position - space);
            Arrays.fill(grown, grown.length - space, grown.length, -1);
            List<SpanItem> trackedSpans = (List<SpanItem>) extra;
            if (trackedSpans != null) {
                // Iterating from the end lets remove(a) run without skipping the following
                // element.
                for (int a = trackedSpans.size() - 1; a >= 0; a--) {
                    SpanItem current = ((List<SpanItem>) extra).get(a);
                    int spanPosition = current.position;
                    // Spans inside the deleted range are dropped and later ones move back: with
                    // spans at 4 and 9, deleteSpace(3, 2) removes the one at 4 and moves 9 to 7.
                    if (spanPosition >= position) {
                        if (spanPosition < position + space) {
                            ((List<SpanItem>) extra).remove(a);
                        } else {
                            current.position = spanPosition - space;
                        }
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        int last;
        // Kind 1 prints the simple class name of extra followed by the stored pairs, such as
        // Foo{count=5, id=2}; every other kind uses Object's default form.
        switch (kind) {
            case 1:
                StringBuilder sb = new StringBuilder(100);
                sb.append(this.extra.getClass().getSimpleName()).append('{');
                int size = ((ArrayList<String>) this.data).size();
                for (int i = 0; i < size; i++) {
                    sb.append(((ArrayList<String>) this.data).get(i));
                    last = size - 1;
                    if (i < last) {
                        sb.append(", ");
                    }
                }
                sb.append('}');
                return sb.toString();
            default:
                return super.toString();
        }
    }
}
