package app.loader;

import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import drawable.DrawableResource;
import engine.Resource;
import options.Options;
import transcode.ResourceTransformer;

/**
 * Acts as the factory for a ResourceLoader over the Uri to ParcelFileDescriptor loader, and as a
 * transformer that wraps resources as DrawableResource.
 */
public final class ResourceUriLoaderFactory implements ModelLoaderFactory, ResourceTransformer {
   public final Resources resources;

   public ResourceUriLoaderFactory(Resources resources) {
      this.resources = resources;
   }

   @Override
   public Resource transform(Resource resource, Options options) {
      // A null resource gives null.
      return resource == null ? null : new DrawableResource(this.resources, resource);
   }

   @Override
   public ModelLoader build(ModelLoaderRegistry registry) {
      // Nested registry lookup while this entry is marked in progress.
      return new ResourceLoader(this.resources, registry.getLoader(Uri.class, ParcelFileDescriptor.class));
   }
}
