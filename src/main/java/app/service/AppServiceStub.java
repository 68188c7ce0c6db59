/*
 * Server side of a Binder interface that reads incoming transactions and routes them by code. In
 * mode 0, set by the descriptor constructor, each call that passes the interface check goes to
 * onUnknownTransaction, which subclasses override. In mode 1 the object itself must be a
 * ServiceContext, and each known code reads its arguments from the data parcel in a fixed order,
 * calls the matching service method and writes the reply. Void calls get only the no-exception
 * header, queries also get a typed list or string, and code 9 runs a task on the analytics worker
 * and returns its bytes.
 */
package app.service;

import com.google.android.gms.common.internal.Preconditions;

import analytics.internal.MeasurementEngine;
import analytics.internal.AppInfo;
import analytics.internal.Attachment;
import analytics.internal.AppHost;
import analytics.internal.AnalyticsLogger;
import analytics.internal.LogParam;
import analytics.internal.NameFormatter;
import analytics.internal.ParcelUtils;
import analytics.internal.ResultTask;
import analytics.internal.Schedule;
import analytics.internal.ServiceContext;
import analytics.internal.ServiceLogger;
import analytics.internal.ConditionalProperty;
import analytics.internal.WorkerScheduler;

import app.download.TaskCallable;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;
import java.util.concurrent.ExecutionException;

public abstract class AppServiceStub extends Binder implements IInterface {
    // 0: delegates to onUnknownTransaction, otherwise dispatches to the analytics service
    public final int mode;

    /**
     * Selects the dispatch that treats this object as a ServiceContext.
     */
    public AppServiceStub() {
        this.mode = 1;
    }

    /**
     * Attaching the interface lets queryLocalInterface return this object to same-process callers
     * and gives enforceInterface the descriptor to check incoming tokens against.
     */
    public AppServiceStub(String descriptor) {
        this.mode = 0;
        attachInterface(this, descriptor);
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (this.mode) {
            case 0:
                boolean handled = false;
                // Codes above the user range are handled by Binder itself
                if (code > IBinder.LAST_CALL_TRANSACTION) {
                    handled = super.onTransact(code, data, reply, flags);
                } else {
                    // Throws SecurityException when the caller's interface token does not match,
                    // so a mismatched caller never reaches onUnknownTransaction.
                    data.enforceInterface(getInterfaceDescriptor());
                }
                // Binder-level codes that Binder did not handle still fall through to the subclass
                // hook.
                return handled || onUnknownTransaction(code, data, reply);
            default:
                boolean consumed;
                if (code > IBinder.LAST_CALL_TRANSACTION) {
                    consumed = super.onTransact(code, data, reply, flags);
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                    consumed = false;
                }
                // Codes already consumed by Binder return true without touching the reply.
                if (!consumed) {
                    // Throws ClassCastException unless the concrete subclass is a ServiceContext.
                    ServiceContext service = (ServiceContext) this;
                    List list;
                    // A Parcel is read in sequence, so each case must read fields in exactly the
                    // order the caller wrote them; codes 3, 8 and any other code not listed reach
                    // default and report the transaction as unhandled.
                    switch (code) {
                        case 1:
                            service.handleSchedule((Schedule) ParcelUtils.read(data, Schedule.CREATOR),
                                    (AppInfo) ParcelUtils.read(data, AppInfo.CREATOR));
                            break;
                        case 2:
                            service.handleSessionInfo((ConditionalProperty) ParcelUtils.read(data, ConditionalProperty.CREATOR),
                                    (AppInfo) ParcelUtils.read(data, AppInfo.CREATOR));
                            break;
                        case 4:
                            service.handleAppInfo((AppInfo) ParcelUtils.read(data, AppInfo.CREATOR));
                            break;
                        case 5:
                            service.handleScheduleFor((Schedule) ParcelUtils.read(data, Schedule.CREATOR),
                                    data.readString(), data.readString());
                            break;
                        case 6:
                            service.applyAppInfo((AppInfo) ParcelUtils.read(data, AppInfo.CREATOR));
                            break;
                        case 7:
                            list = service.findAllValues((AppInfo) ParcelUtils.read(data, AppInfo.CREATOR),
                                    data.readInt() != 0);
                            // Queries write the header and then the payload, and return early so
                            // the shared header after the switch is not written a second time.
                            reply.writeNoException();
                            reply.writeTypedList(list);
                            return true;
                        case 9: {
                            Schedule schedule = (Schedule) ParcelUtils.read(data, Schedule.CREATOR);
                            String appId = data.readString();
                            // Both checks throw before anything is logged or scheduled, so an
                            // empty appId or a missing schedule fails the call at once.
                            Preconditions.checkNotEmpty(appId);
                            Preconditions.checkNotNull(schedule);
                            service.verifyAppId(appId, true);
                            MeasurementEngine engine = service.context;
                            AnalyticsLogger logger = engine.logger();
                            AppHost host = engine.host;
                            NameFormatter formatter = host.nameFormatter;
                            AppHost.checkNotNull(formatter);
                            String eventName = schedule.name;
                            String formattedName = formatter.formatEventName(eventName);
                            logger.debug.logValue(formattedName, "Log and bundle. event");
                            // Dividing System.nanoTime by one million gives monotonic
                            // milliseconds; only the difference from endMillis is used, so the
                            // origin does not matter. For example, going from 5,000,000,000 ns to
                            // 5,042,000,000 ns logs 42 ms.
                            long startMillis = System.nanoTime() / 1000000L;
                            WorkerScheduler scheduler = engine.scheduler();
                            TaskCallable callable = new TaskCallable(service, schedule, appId);
                            scheduler.checkReady();
                            ResultTask task = new ResultTask(scheduler, callable, true);
                            // Run inline when already on the worker thread, otherwise queue it
                            if (Thread.currentThread() == scheduler.workerThread) {
                                // A task queued from the worker thread and then awaited with get
                                // would block the only thread able to run it, so it runs here
                                // directly.
                                task.run();
                            } else {
                                scheduler.post(task);
                            }
                            byte[] bytes;
                            try {
                                // Blocks this Binder thread until the callable finishes on the
                                // worker.
                                bytes = (byte[]) task.get();
                                // A null result is logged and replaced by an empty array, so the
                                // reply carries a zero-length array and the logged size is 0.
                                if (bytes == null) {
                                    engine.logger().error.logValue(AnalyticsLogger.param(appId),
                                            "Log and bundle returned null. appId");
                                    bytes = new byte[0];
                                }
                                long endMillis = System.nanoTime() / 1000000L;
                                ServiceLogger channel = engine.logger().debug;
                                NameFormatter processedFormatter = host.nameFormatter;
                                AppHost.checkNotNull(processedFormatter);
                                channel.logValues("Log and bundle processed. event, size, time_ms",
                                        processedFormatter.formatEventName(eventName), bytes.length,
                                        endMillis - startMillis);
                            } catch (InterruptedException | ExecutionException e) {
                                // Interruption or a failure inside the callable is logged with the
                                // app id, the event name and the cause, and the reply then carries
                                // a null array instead of an exception.
                                AnalyticsLogger failureLogger = engine.logger();
                                LogParam appIdParam = AnalyticsLogger.param(appId);
                                NameFormatter failedFormatter = host.nameFormatter;
                                AppHost.checkNotNull(failedFormatter);
                                String failedName = failedFormatter.formatEventName(eventName);
                                failureLogger.error.logValues("Failed to log and bundle. appId, event, error",
                                        appIdParam, failedName, e);
                                bytes = null;
                            }
                            // This is written on both the success and the failure path, so the
                            // caller of code 9 gets a normal reply and must be ready for a null
                            // array.
                            reply.writeNoException();
                            reply.writeByteArray(bytes);
                            return true;
                        }
                        case 10:
                            // The long comes first, then three strings, matching the order the
                            // caller wrote them.
                            service.recordValues(data.readLong(), data.readString(), data.readString(),
                                    data.readString());
                            break;
                        case 11: {
                            String value = service.fetchString((AppInfo) ParcelUtils.read(data, AppInfo.CREATOR));
                            reply.writeNoException();
                            reply.writeString(value);
                            return true;
                        }
                        case 12:
                            service.handleAttachment((Attachment) ParcelUtils.read(data, Attachment.CREATOR),
                                    (AppInfo) ParcelUtils.read(data, AppInfo.CREATOR));
                            break;
                        case 13:
                            service.storeAttachment((Attachment) ParcelUtils.read(data, Attachment.CREATOR));
                            break;
                        case 14: {
                            String readString = data.readString();
                            String readString2 = data.readString();
                            // Locals fix the read order: two strings, then the boolean int, then
                            // the AppInfo.
                            list = service.findValues(readString, readString2, data.readInt() != 0,
                                    (AppInfo) ParcelUtils.read(data, AppInfo.CREATOR));
                            reply.writeNoException();
                            reply.writeTypedList(list);
                            return true;
                        }
                        case 15: {
                            String readString = data.readString();
                            String readString2 = data.readString();
                            String readString3 = data.readString();
                            list = service.findValuesFor(readString, readString2, readString3, data.readInt() != 0);
                            reply.writeNoException();
                            reply.writeTypedList(list);
                            return true;
                        }
                        case 16:
                            list = service.findEntries(data.readString(), data.readString(),
                                    (AppInfo) ParcelUtils.read(data, AppInfo.CREATOR));
                            reply.writeNoException();
                            reply.writeTypedList(list);
                            return true;
                        case 17:
                            list = service.findEntriesFor(data.readString(), data.readString(), data.readString());
                            reply.writeNoException();
                            reply.writeTypedList(list);
                            return true;
                        case 18:
                            service.processAppInfo((AppInfo) ParcelUtils.read(data, AppInfo.CREATOR));
                            break;
                        // Returning false tells Binder the code was not recognized, and nothing is
                        // written to the reply.
                        default:
                            return false;
                    }
                    // Void calls reach here and reply with only the no-exception header.
                    reply.writeNoException();
                }
                return true;
        }
    }

    /**
     * Hook for mode 0; the default rejects every code, so a subclass that does not override it
     * handles only Binder's own codes.
     */
    public boolean onUnknownTransaction(int code, Parcel data, Parcel reply) {
        return false;
    }
}
