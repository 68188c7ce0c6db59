/*
 * Streams an APK file into an already-created PackageInstaller session, then commits that session
 * and listens for its result. run first copies the file at the request's apkUri path into the
 * session and deletes the source. If the copy throws, the local session id becomes -1 and the
 * commit step is skipped. After a commit, the status comes back as an "install_complete" broadcast
 * to this app. A new InstallResultReceiver that shares the same InstallSession handles it. A
 * session id of -1 passed in means there is no session, and run then does nothing.
 */
package app.installer;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import session.InstallSession;

public final class PackageInstallTask implements Runnable {
    public final InstallSession request;
    public final int sessionId;

    public PackageInstallTask(InstallSession request, int sessionId) {
        this.request = request;
        this.sessionId = sessionId;
    }

    @Override
    public final void run() {
        InstallSession request = this.request;
        PackageInstaller packageInstaller = (PackageInstaller) request.packageInstaller;
        int sessionId = this.sessionId;
        if (sessionId != -1) {
            File fromFile = new File(((Uri) request.apkUri).getPath());
            // A missing or non-regular file gives -1, which openWrite takes as an unknown length.
            // For a missing file, the FileInputStream below then throws and the copy is abandoned.
            long length = fromFile.isFile() ? fromFile.length() : -1L;
            OutputStream outputStream = null;
            InputStream inputStream = null;
            PackageInstaller.Session openSession = null;
            // Copy the package file into the install session
            try {
                openSession = packageInstaller.openSession(sessionId);
                inputStream = new FileInputStream(((Uri) request.apkUri).getPath());
                // Writes the whole file, starting at offset 0, as one entry named "Name" within
                // the session.
                outputStream = openSession.openWrite("Name", 0L, length);
                // Copies in 64 KiB chunks, writing only the bytes actually read on each pass.
                byte[] buffer = new byte[65536];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }
                // fsync forces the written bytes to disk before the stream is closed and the
                // session is committed.
                openSession.fsync(outputStream);
                // The source file is deleted only after a full copy and fsync, so a failed copy
                // leaves it in place.
                fromFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
                // A session whose copy failed is not committed
                sessionId = -1;
            } finally {
                // Closing runs whether or not the copy succeeded: the output stream first, then
                // the input stream, then the session handle.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (openSession != null) {
                        openSession.close();
                    }
                } catch (IOException io) {
                    io.printStackTrace();
                }
            }
            Context context = (Context) request.context;
            if (sessionId != -1) {
                // Commit the session and listen for the install result broadcast
                PackageInstaller.Session session = null;
                try {
                    // The session handle used for the copy was closed above, so the same session
                    // id is opened again for the commit.
                    session = packageInstaller.openSession(sessionId);
                    // Setting the package makes the broadcast explicit, so it is delivered only to
                    // components of this app.
                    Intent completeIntent = new Intent("install_complete");
                    completeIntent.setPackage(context.getPackageName());
                    // The session id doubles as the request code, so each session gets its own
                    // PendingIntent. It is mutable because the installer fills in the status.
                    session.commit(PendingIntent.getBroadcast(context, sessionId, completeIntent, PendingIntent.FLAG_MUTABLE).getIntentSender());
                    // The receiver is not exported, so other apps cannot send it this action. Each
                    // run registers a new receiver, which removes itself on a final status.
                    context.registerReceiver(new InstallResultReceiver(request, (String) request.packageName), new IntentFilter("install_complete"), null, null, Context.RECEIVER_NOT_EXPORTED);
                } catch (Exception pe) {
                    pe.printStackTrace();
                } finally {
                    // Closing after the commit releases this handle, and the commit already
                    // requested stays in effect.
                    if (session != null) {
                        try {
                            session.close();
                        } catch (Exception pe2) {
                            pe2.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
