/*
 * Client side of a Binder interface: it builds request parcels headed by the interface token,
 * sends them to the remote binder as blocking two-way calls, and hands back or discards the reply.
 * A caller makes a request with createRequest or newRequestWithToken, writes the arguments, then
 * passes it to transact, transactAndRead or transactAndDiscard, each of which recycles the request
 * in a finally block. readException rethrows any exception the remote side recorded, so a returned
 * reply is positioned at the payload and belongs to the caller, who must recycle it.
 */
package app.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BaseProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    public final int mode;

    public BaseProxy(IBinder remoteBinder, String descriptor, int mode) {
        this.mode = mode;
        this.remote = remoteBinder;
        this.descriptor = descriptor;
    }

    /**
     * Sends the call the way transact does, but a RemoteException escapes unchecked through
     * rethrowUnchecked, so callers need no throws clause.
     */
    public Parcel transactAndRead(Parcel data, int code) {
        try {
            switch (this.mode) {
                case 1:
                    Parcel reply = Parcel.obtain();
                    try {
                        // Flag 0 makes a synchronous call that waits for the reply.
                        this.remote.transact(code, data, reply, 0);
                        reply.readException();
                        return reply;
                    } catch (RuntimeException | RemoteException e2) {
                        // On failure the reply is recycled here because no caller will receive it.
                        reply.recycle();
                        throw e2;
                    } finally {
                        data.recycle();
                    }
                default:
                    Parcel reply2 = Parcel.obtain();
                    try {
                        this.remote.transact(code, data, reply2, 0);
                        reply2.readException();
                        return reply2;
                    } catch (RuntimeException | RemoteException e4) {
                        reply2.recycle();
                        throw e4;
                    } finally {
                        data.recycle();
                    }
            }
        } catch (RemoteException e) {
            throw rethrowUnchecked(e);
        }
    }

    /**
     * For calls with no result, the reply is read only for a remote exception and then recycled
     * along with the request.
     */
    public void transactAndDiscard(Parcel data, int code) throws RemoteException {
        switch (this.mode) {
            case 1:
                Parcel reply = Parcel.obtain();
                try {
                    this.remote.transact(code, data, reply, 0);
                    reply.readException();
                    return;
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            default:
                Parcel reply2 = Parcel.obtain();
                try {
                    this.remote.transact(code, data, reply2, 0);
                    reply2.readException();
                    return;
                } finally {
                    data.recycle();
                    reply2.recycle();
                }
        }
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        switch (this.mode) {
            case 0:
                return this.remote;
            case 1:
                return this.remote;
            default:
                return this.remote;
        }
    }

    public Parcel createRequest() {
        switch (this.mode) {
            case 1:
                Parcel parcel = Parcel.obtain();
                // The token is what enforceInterface checks on the receiving side, so it has to
                // come before any argument.
                parcel.writeInterfaceToken(this.descriptor);
                return parcel;
            default:
                Parcel parcel2 = Parcel.obtain();
                parcel2.writeInterfaceToken(this.descriptor);
                return parcel2;
        }
    }

    /**
     * Unlike transactAndRead, this lets RemoteException propagate as a checked exception.
     */
    public Parcel transact(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException | RemoteException e2) {
            reply.recycle();
            throw e2;
        } finally {
            data.recycle();
        }
    }

    public Parcel newRequestWithToken() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the original checked exception is thrown unchanged. The
        // RuntimeException return type only lets callers write "throw rethrowUnchecked(e)", so the
        // compiler sees that the path ends there.
        throw (T) thrown;
    }
}
