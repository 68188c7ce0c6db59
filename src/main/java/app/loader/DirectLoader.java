/*
 * Glide ModelLoader whose behaviour is fixed by kind. Kind 0 accepts any model, and kind 1 casts
 * the model to File, so any other type throws ClassCastException. Every other kind yields null
 * load data and handles nothing. Kinds 0 and 1 key the load by the model itself through ObjectKey
 * and fetch it with a DirectFetcher.
 */
package app.loader;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

public final class DirectLoader implements ModelLoader {
   /**
    * Shared kind-0 instance. ModelLoaderRegistry builds its own kind-2 instance as the loader that
    * handles nothing.
    */
   public static final DirectLoader objectInstance = new DirectLoader(0);
   public final int kind;

   public DirectLoader(int kind) {
      this.kind = kind;
   }

   @Override
   public final LoadData buildLoadData(Object model, int width, int height, Options options) {
      LoadData result;
      switch(this.kind) {
      case 0:
         result = new LoadData(new ObjectKey(model), new DirectFetcher(1, model));
         break;
      case 1:
         File file = (File)model;
         result = new LoadData(new ObjectKey(file), new DirectFetcher(0, file));
         break;
      default:
         result = null;
      }

      return result;
   }

   @Override
   public final boolean handles(Object model) {
      boolean result;
      switch(this.kind) {
      case 0:
         result = true;
         break;
      case 1:
         File file = (File)model;
         result = true;
         break;
      default:
         result = false;
      }

      return result;
   }
}
