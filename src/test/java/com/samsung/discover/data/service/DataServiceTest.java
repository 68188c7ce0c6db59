/*
 * Exercises the app's binder service at the level of raw Parcel transactions, the way a remote
 * client without the generated stubs would call it. call writes the interface token and the
 * arguments, transacts, and consumes the reply's exception header so the caller can read the
 * return value next. serviceCallback is a hand-written binder that records the one string each
 * callback transaction carries. autoUpdateWork polls WorkManager for the unique "auto_update" work
 * the app registers at start, and the other tests reuse it. The single test walks codes 1 to 11
 * and then the descriptor query.
 */
package com.samsung.discover.data.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class DataServiceTest {
    /**
     * The default token call writes; the descriptor query at the end expects the service to answer
     * with this same string.
     */
    static final String DESCRIPTOR = "com.samsung.discover.IRecommendSDKService";
    private Context context;

    @Before
    public void setUp() {
        context = new StandIns().context;
    }

    /** A client's com.samsung.discover.ServiceCallback: records the JSON it is sent. */
    static Binder serviceCallback(List<String> received) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // enforceInterface throws unless the sender wrote this token, so a call through
                // the wrong interface fails rather than being recorded.
                data.enforceInterface("com.samsung.discover.ServiceCallback");
                received.add(data.readString());
                // The empty exception header lets the calling side's readException succeed.
                reply.writeNoException();
                return true;
            }
        };
    }

    static Parcel call(IBinder service, int code, Consumer<Parcel> args) throws Exception {
        return call(service, DESCRIPTOR, code, args);
    }

    /** One binder call to an interface: its token, the arguments, and the reply past its exception header. */
    static Parcel call(IBinder service, String descriptor, int code, Consumer<Parcel> args) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        args.accept(data);
        service.transact(code, data, reply, 0);
        // Rewinds the reply so reading starts from the header the service wrote.
        reply.setDataPosition(0);
        // Rethrows any exception the service wrote into the reply; afterwards the reply is
        // positioned at the return value.
        reply.readException();
        return reply;
    }

    public static List<WorkInfo> autoUpdateWork(Context context) throws Exception {
        // The app's own bind at start reaches DataService, whose code 1 registers the work
        for (int i = 0; i < 100; i++) {
            // The bind the app makes at start is delivered on the main looper, so the looper must
            // run before the work can exist.
            shadowOf(Looper.getMainLooper()).idle();
            List<WorkInfo> work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("auto_update").get();
            if (!work.isEmpty()) {
                return work;
            }
            Thread.sleep(50);
        }
        return new ArrayList<>();
    }

    @Test
    public void appStartSchedulesAutoUpdateAndBinderAnswersEachCode() throws Exception {
        List<WorkInfo> work = autoUpdateWork(context);
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
        // The work carries the same "auto_update" string as a tag as well as its unique name.
        assertEquals(true, work.get(0).getTags().contains("auto_update"));

        // A client binds the same service
        IBinder[] bound = new IBinder[1];
        // The action, with the package set to the app itself, resolves to the same binder that
        // DataService returns.
        context.bindService(new Intent("com.remote.service.RECOMMENDATION_SDK").setPackage(context.getPackageName()), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                bound[0] = service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // Running the looper delivers onServiceConnected, which fills bound[0].
        shadowOf(Looper.getMainLooper()).idle();
        IBinder service = bound[0];

        // Code 1 again keeps the one registered work
        call(service, 1, p -> { });
        // Registering the unique work a second time leaves a single entry.
        assertEquals(1, autoUpdateWork(context).size());

        // 2: install callbacks of a package; 3: the install callback
        List<String> received = new ArrayList<>();
        Binder callback = serviceCallback(received);
        // Code 2 takes a package, its tracking JSON and that package's callback binder, in this
        // order.
        call(service, 2, p -> { p.writeString("com.example.client"); p.writeString("{\"ref\":1}"); p.writeStrongBinder(callback); });
        assertEquals("{\"ref\":1}", InstallService.trackingInfoMap.get("com.example.client"));
        // A status broadcast for the registered package reaches its callback as JSON holding only
        // extraInfo and status.
        InstallService.broadcastInstallStatus("com.example.client", "install_completed", "0");
        assertEquals("[{\"extraInfo\":\"0\",\"status\":\"install_completed\"}]", received.toString());
        call(service, 3, p -> p.writeStrongBinder(callback));
        // Code 3 stores the binder as the service-wide install callback.
        assertSame(callback, InstallService.installCallback.asBinder());

        // 4..11: ints, longs, booleans and strings in com.samsung.discover.PREFS_FILE
        call(service, 4, p -> { p.writeString("i"); p.writeInt(42); });
        assertEquals(42, call(service, 5, p -> { p.writeString("i"); p.writeInt(-1); }).readInt());
        assertEquals(-1, call(service, 5, p -> { p.writeString("none"); p.writeInt(-1); }).readInt());
        call(service, 6, p -> { p.writeString("l"); p.writeLong(1L << 40); });
        assertEquals(1L << 40, call(service, 7, p -> { p.writeString("l"); p.writeLong(0); }).readLong());
        assertEquals(7L, call(service, 7, p -> { p.writeString("none"); p.writeLong(7); }).readLong());
        // Codes 8 and 9 carry booleans as ints, 1 for true and 0 for false.
        call(service, 8, p -> { p.writeString("b"); p.writeInt(1); });
        assertEquals(1, call(service, 9, p -> { p.writeString("b"); p.writeInt(0); }).readInt());
        assertEquals(0, call(service, 9, p -> { p.writeString("none"); p.writeInt(0); }).readInt());
        call(service, 10, p -> { p.writeString("s"); p.writeString("text"); });
        assertEquals("text", call(service, 11, p -> { p.writeString("s"); p.writeString("d"); }).readString());
        assertEquals("d", call(service, 11, p -> { p.writeString("none"); p.writeString("d"); }).readString());
        // The values are written to the app's shared preferences file, where the app's own code
        // reads them.
        assertEquals(42, context.getSharedPreferences("com.samsung.discover.PREFS_FILE", 0).getInt("i", 0));

        // The descriptor query
        Parcel reply = Parcel.obtain();
        // 1598968902 is IBinder.INTERFACE_TRANSACTION; its reply holds the bare descriptor with no
        // exception header, so it is read without call.
        service.transact(1598968902, Parcel.obtain(), reply, 0);
        reply.setDataPosition(0);
        assertEquals(DESCRIPTOR, reply.readString());
    }
}
