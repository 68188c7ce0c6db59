/*
 * The loader built here takes its Uri handling from whatever Uri-to-ParcelFileDescriptor loader
 * the registry supplies. One Resources object is shared by that loader and by the transcoder.
 */
package app.loader;

import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceLoader;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * Acts as the factory for a ResourceLoader over the Uri to ParcelFileDescriptor loader, and as a
 * transcoder that wraps resources as LazyBitmapDrawableResource.
 */
public final class ResourceUriLoaderFactory implements ModelLoaderFactory, ResourceTranscoder {
   public final Resources resources;

   public ResourceUriLoaderFactory(Resources resources) {
      this.resources = resources;
   }

   @Override
   public Resource transcode(Resource resource, Options options) {
      // A null resource stays null. Otherwise LazyBitmapDrawableResource defers creating the
      // drawable until it is requested.
      return resource == null ? null : LazyBitmapDrawableResource.obtain(this.resources, resource);
   }

   @Override
   public ModelLoader build(MultiModelLoaderFactory registry) {
      return new ResourceLoader(this.resources, registry.build(Uri.class, ParcelFileDescriptor.class));
   }

   @Override
   public void teardown() {
   }
}
