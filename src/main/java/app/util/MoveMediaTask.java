/*
 * Runnable that streams one content URI into another through ContentResolver file descriptors, all
 * on the thread that calls run. It opens the source for reading and the destination for writing,
 * copies, and closes. On any Exception it deletes the destination row. The local copied flag links
 * the copy step to the delete step, so with keepSource false the source is removed only after a
 * copy that finished without an exception.
 */
package app.util;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Copies one media item into a destination row that already exists. The source is deleted
 * afterwards only when keepSource is false.
 */
public final class MoveMediaTask implements Runnable {
    public final Context context;
    public final Uri sourceUri;
    public final Uri destUri;
    /**
     * true makes the task a copy, and false makes it a move.
     */
    public final boolean keepSource;

    public MoveMediaTask(Context context, Uri sourceUri, Uri destUri, boolean keepSource) {
        this.context = context;
        this.sourceUri = sourceUri;
        this.destUri = destUri;
        this.keepSource = keepSource;
    }

    @Override
    public final void run() {
        ParcelFileDescriptor parcelFileDescriptor = null;
        ParcelFileDescriptor destDescriptor = null;
        Context ctx = this.context;
        Uri uri = this.sourceUri;
        // It starts false, so every failure path skips the source delete.
        boolean copied = false;
        Log.d("FileUtil", "::moveImageToDestPath::srcUri=" + String.valueOf(uri) + "--->" + "destUri=" + this.destUri);
        try {
            // Any failure here or during the copy, including a null descriptor, ends in the catch
            // block with copied still false.
            parcelFileDescriptor = ctx.getContentResolver().openFileDescriptor(uri, "r");
            FileInputStream fileInputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
            destDescriptor = ctx.getContentResolver().openFileDescriptor(this.destUri, "w");
            FileOutputStream fileOutputStream = new FileOutputStream(destDescriptor.getFileDescriptor());
            // Copies in 8 KiB chunks. read() returns -1 only at end of stream, so an empty source
            // yields an empty destination.
            byte[] buffer = new byte[8192];
            while (true) {
                // For a 20000-byte source, the reads return 8192, 8192 and 3616, then -1.
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            parcelFileDescriptor.close();
            destDescriptor.close();
            fileInputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
            Log.i("FileUtil", "::moveItemsToDestPath completed::");
            // Set only after every write and close has finished without an exception.
            copied = true;
        } catch (Exception e) {
            // Only Exception is caught. An Error still runs the finally block, but it deletes
            // neither the destination nor the source.
            Log.e("FileUtil", "::moveItemsToDestPath:: Exception in moving file" + e.getMessage());
            e.printStackTrace();
            // The destination row was made for this copy, so a failed copy leaves no entry behind
            ctx.getContentResolver().delete(this.destUri, null, null);
        } finally {
            // Closes what a failure left open; closing a closed descriptor does nothing
            try {
                if (parcelFileDescriptor != null) {
                    parcelFileDescriptor.close();
                }
                if (destDescriptor != null) {
                    destDescriptor.close();
                }
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        // The source is only removed once its copy is complete
        if (!this.keepSource && copied) {
            // The source delete runs outside the try, so an exception from it is not caught here
            // and leaves the copy in place.
            Log.d("FileUtil", "::deleteItemsFromSourcePath::" + this.sourceUri);
            // A count above zero means at least one row was removed. If the delete fails, both the
            // source and the copy remain.
            if (this.context.getContentResolver().delete(this.sourceUri, null, null) > 0) {
                Log.i("FileUtil", "::deleteItemsFromSourcePath:: success");
            } else {
                Log.e("FileUtil", "::deleteItemsFromSourcePath:: failed to delete item");
            }
        }
    }
}
