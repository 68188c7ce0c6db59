/*
 * Glide ModelLoader that turns String paths (kind 0) or URL objects (any other kind) into models
 * its delegate understands, then forwards the load to that delegate. handles accepts every model
 * of the expected type, so the real filtering happens in buildLoadData.
 */
package app.loader;

import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoader.LoadData;

import java.io.File;
import java.net.URL;

public final class UriOrUrlLoader implements ModelLoader {
   public final int kind;
   public final ModelLoader delegate;

   public UriOrUrlLoader(ModelLoader delegate, int kind) {
      this.kind = kind;
      this.delegate = delegate;
   }

   @Override
   public final LoadData buildLoadData(Object model, int width, int height, Options options) {
      LoadData result;
      switch(this.kind) {
      case 0:
         String path = (String)model;
         // For example, null or "" yields no load data, while "/data/a.png" starts with '/' and
         // becomes a file Uri. A string with a scheme such as "content:" is parsed as is.
         boolean empty = TextUtils.isEmpty(path);
         Uri uri;
         if (empty) {
            uri = null;
         } else if (path.charAt(0) == '/') {
            uri = Uri.fromFile(new File(path));
         } else {
            uri = Uri.parse(path);
            // A string without a scheme is treated as a file path.
            if (uri.getScheme() == null) {
               uri = Uri.fromFile(new File(path));
            }
         }

         result = null;
         if (uri != null) {
            // The delegate is asked first whether it handles the Uri; if it does not, null is
            // returned rather than forcing a load.
            ModelLoader loader = this.delegate;
            if (loader.handles(uri)) {
               result = loader.buildLoadData(uri, width, height, options);
            }
         }
         break;
      default:
         URL url = (URL)model;
         // The URL is wrapped in GlideUrl before delegation.
         GlideUrl urlModel = new GlideUrl(url);
         result = this.delegate.buildLoadData(urlModel, width, height, options);
      }

      return result;
   }

   @Override
   public final boolean handles(Object model) {
      boolean result;
      switch(this.kind) {
      case 0:
         String path = (String)model;
         result = true;
         break;
      default:
         URL url = (URL)model;
         result = true;
      }

      return result;
   }
}
