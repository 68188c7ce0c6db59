// Stand-in for the Galaxy Store install agent (IInstallAgentAPI): a bound service whose binder
// takes install(callerPackage, targetPackage, apkUri, resultCallback) and answers the result
// callback (IInstallAgentResultCallback, code 1: package name, 1 for success, error code). An
// install succeeds when the APK's URI can be opened, and fails with error code "-1" otherwise.
package standin;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class InstallAgentStandIn extends Service {
    public static final String DESCRIPTOR = "com.sec.android.app.samsungapps.api.aidl.IInstallAgentAPI";
    public static final String RESULT_DESCRIPTOR = "com.sec.android.app.samsungapps.api.aidl.IInstallAgentResultCallback";
    /** "caller target uri" of each install asked for. */
    public static final List<String> installs = new ArrayList<>();

    private final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            String caller = data.readString();
            String target = data.readString();
            Uri apk = data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null;
            IBinder callback = data.readStrongBinder();
            installs.add(caller + " " + target + " " + apk);
            boolean readable = false;
            try (InputStream in = apk == null ? null : getContentResolver().openInputStream(apk)) {
                readable = in != null;
            } catch (Exception e) {
                readable = false;
            }
            reply.writeNoException();
            if (callback != null) {
                Parcel result = Parcel.obtain();
                Parcel resultReply = Parcel.obtain();
                try {
                    result.writeInterfaceToken(RESULT_DESCRIPTOR);
                    result.writeString(target);
                    result.writeInt(readable ? 1 : 0);
                    result.writeString(readable ? null : "-1");
                    callback.transact(1, result, resultReply, 0);
                } finally {
                    result.recycle();
                    resultReply.recycle();
                }
            }
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
