// Stands for Glide's package-private MultiModelLoader, which the copied
// app.loader.ModelLoaderRegistry builds over several matching loaders: it handles a model when any
// of them does, and loads through the first one that gives load data, listing the other loaders'
// keys as alternates.
package app.loader;

import androidx.core.util.Pools;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands for Glide's package-private MultiModelLoader, which the copied
 * app.loader.ModelLoaderRegistry builds over several matching loaders: it handles a model when any
 * of them does, and loads through the first one that gives load data, listing the other loaders'
 * keys as alternates.
 */
public final class ResourceLoader implements ModelLoader {
    public final List loaders;
    public final int kind;
    public final Pools.Pool pool;

    public ResourceLoader(List loaders, int kind, Pools.Pool pool) {
        this.loaders = loaders;
        this.kind = kind;
        this.pool = pool;
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        LoadData first = null;
        List<Key> alternateKeys = new ArrayList<>();
        for (Object item : loaders) {
            ModelLoader loader = (ModelLoader) item;
            if (!loader.handles(model)) {
                continue;
            }
            LoadData loadData = loader.buildLoadData(model, width, height, options);
            if (loadData == null) {
                continue;
            }
            if (first == null) {
                first = loadData;
            } else {
                alternateKeys.add(loadData.sourceKey);
            }
        }
        // Glide wraps every built fetcher in a MultiFetcher that moves on to the next when a load
        // fails; this stub keeps only the first fetcher, and the pool goes unused.
        return first == null ? null : new LoadData(first.sourceKey, alternateKeys, first.fetcher);
    }

    @Override
    public boolean handles(Object model) {
        for (Object item : loaders) {
            if (((ModelLoader) item).handles(model)) {
                return true;
            }
        }
        return false;
    }
}
