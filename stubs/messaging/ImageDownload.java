// Stand-in for Firebase Messaging's image download as TaskCallable's download kind reads it: the
// image URL and the connection stream being read (published for cancellation).
package messaging;

import java.io.InputStream;
import java.net.URL;

public class ImageDownload {
    public URL url;
    public volatile InputStream connectionStream;

    public ImageDownload(URL url) {
        this.url = url;
    }
}
