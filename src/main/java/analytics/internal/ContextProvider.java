/*
 * Gives Glide a factory that builds a MediaStoreFileLoader over the context chosen at
 * construction, with nothing to release on teardown.
 */
package analytics.internal;

import android.content.Context;
import com.google.android.gms.common.internal.Preconditions;
import com.bumptech.glide.load.model.MediaStoreFileLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public final class ContextProvider implements ModelLoaderFactory {

	public final Context context;

	// Mode 1 keeps the given context; any other mode stores its application context.
	public ContextProvider(Context ctx, int mode) {
		switch (mode) {
			case 1:
				this.context = ctx;
				return;
			default:
				// Both the given context and its application context must be non-null, or
				// Preconditions.checkNotNull throws.
				Preconditions.checkNotNull(ctx);
				Context applicationContext = ctx.getApplicationContext();
				Preconditions.checkNotNull(applicationContext);
				this.context = applicationContext;
				return;
		}
	}

	@Override
	public ModelLoader build(MultiModelLoaderFactory multiFactory) {
		return new MediaStoreFileLoader(this.context);
	}

	@Override
	public void teardown() {
	}

}
