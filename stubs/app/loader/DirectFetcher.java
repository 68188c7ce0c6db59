// Stands for Glide's private fetchers used by the copied app.loader.DirectLoader: kind 0 reads a
// File into a ByteBuffer, any other kind hands the model itself back as the data.
package app.loader;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Stands for Glide's private fetchers used by the copied app.loader.DirectLoader: kind 0 reads a
 * File into a ByteBuffer, any other kind hands the model itself back as the data.
 */
public final class DirectFetcher implements DataFetcher {
    public final int kind;
    public final Object model;

    public DirectFetcher(int kind, Object model) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public void loadData(Priority priority, DataCallback callback) {
        if (kind != 0) {
            callback.onDataReady(model);
            return;
        }
        try {
            callback.onDataReady(ByteBufferUtil.fromFile((File) model));
        } catch (IOException e) {
            // Glide's file fetcher also logs this failure when its debug logging is on; this stub
            // only reports it.
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
    }

    @Override
    public void cancel() {
    }

    @Override
    public Class getDataClass() {
        return kind == 0 ? ByteBuffer.class : model.getClass();
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
