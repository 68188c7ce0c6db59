package app.disposable;

import collection.Connection;

import device.DeviceIdentifiers;

import checks.NullChecks;
import errors.ExceptionWrapper;
import exceptions.CombinedException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Owns child disposables until disposed; `type` 0 keeps them in an open-addressed Connection
 * table, any other value in a LinkedList. Once disposed, `add` disposes its argument and returns
 * false.
 */
public final class CompositeDisposable
implements Disposable {
    // 0: items live in a Connection hash table, otherwise in a LinkedList
    public final int type;
    public Object items;
    public volatile boolean disposed;

    public CompositeDisposable(int type) {
        this.type = type;
    }

    @Override
    public final void dispose() {
        switch (this.type) {
            default: {
                // Unlocked fast path on the volatile flag; the recheck under the lock ensures only
                // one caller takes the items.
                if (this.disposed) {
                    return;
                }
                ArrayList arrayList = null;
                LinkedList linkedList;
                synchronized (this) {
                    if (this.disposed) {
                        return;
                    }
                    this.disposed = true;
                    // Items are detached under the lock but disposed after it is released, so
                    // child dispose code never runs while this monitor is held.
                    linkedList = (LinkedList)this.items;
                    this.items = null;
                }
                if (linkedList == null) {
                    return;
                }
                // Every child is disposed even if an earlier one throws; throwables that get past
                // propagateIfFatal are collected and thrown once the loop ends.
                for (Disposable disposable : (List<Disposable>)linkedList) {
                    try {
                        disposable.dispose();
                    }
                    catch (Throwable throwable) {
                        DeviceIdentifiers.propagateIfFatal(throwable);
                        if (arrayList == null) {
                            arrayList = new ArrayList();
                        }
                        arrayList.add(throwable);
                    }
                }
                if (arrayList == null) {
                    return;
                }
                // A single failure is rethrown wrapped; two or more are thrown together as one
                // CombinedException.
                if (arrayList.size() == 1) throw ExceptionWrapper.wrap((Throwable)arrayList.get(0));
                throw new CombinedException(arrayList);
            }
            case 0: {
                if (this.disposed) {
                    return;
                }
                Connection connection;
                synchronized (this) {
                    if (this.disposed) {
                        return;
                    }
                    this.disposed = true;
                    connection = (Connection)this.items;
                    this.items = null;
                }
                // Runs outside the lock for the same reason as the list branch; a null table means
                // nothing was ever added.
                CompositeDisposable.disposeAll(connection);
            }
        }
    }

    public final boolean add(Disposable disposable) {
        switch (this.type) {
            default: {
                if (!this.disposed) {
                    synchronized (this) {
                        if (!this.disposed) {
                            LinkedList linkedList = (LinkedList)this.items;
                            if (linkedList == null) {
                                linkedList = new LinkedList();
                                this.items = linkedList;
                            }
                            linkedList.add(disposable);
                            return true;
                        }
                    }
                }
                // Reached only when already disposed, so a late arrival is disposed at once rather
                // than left behind.
                disposable.dispose();
                return false;
            }
            case 0: {
                if (!this.disposed) {
                    synchronized (this) {
                        if (!this.disposed) {
                            Connection connection = (Connection)this.items;
                            if (connection == null) {
                                connection = new Connection();
                                // 16 slots; maxSize is 75% of the capacity
                                int capacity = 1 << 32 - Integer.numberOfLeadingZeros(15);
                                connection.mask = capacity - 1;
                                connection.maxSize = (int)(0.75F * capacity);
                                connection.keys = new Object[capacity];
                                this.items = connection;
                            }
                            connection.add(disposable);
                            return true;
                        }
                    }
                }
                disposable.dispose();
                return false;
            }
        }
    }

    public final boolean remove(Disposable disposable) {
        switch (this.type) {
            default: {
                // The null check comes before the disposed check, so null is rejected even after
                // disposal.
                NullChecks.requireNonNull(disposable, "Disposable item is null");
                if (this.disposed) return false;
                synchronized (this) {
                    if (this.disposed) return false;
                    List list = (LinkedList)this.items;
                    if (list == null) return false;
                    // Removes only the first element equal to the argument.
                    return list.remove(disposable);
                }
            }
            case 0: {
                NullChecks.requireNonNull(disposable, "disposables is null");
                if (this.disposed) return false;
                synchronized (this) {
                    if (this.disposed) return false;
                    Connection connection = (Connection)this.items;
                    if (connection == null) return false;
                    Object[] keys = (Object[])connection.keys;
                    int mask = connection.mask;
                    // spread the hash, then probe linearly for the entry
                    int hash = disposable.hashCode() * -1640531527;
                    int index = (hash ^ hash >>> 16) & mask;
                    Object object = keys[index];
                    if (object == null) return false;
                    while (!object.equals(disposable)) {
                        index = index + 1 & mask;
                        object = keys[index];
                        if (object == null) return false;
                    }
                    connection.removeEntry(index, mask, keys);
                    return true;
                }
            }
        }
    }

    /**
     * Disposes the argument only when it was actually present; after disposal `remove` returns
     * false and the argument is left untouched.
     */
    public boolean removeAndDispose(Disposable disposable) {
        if (!this.remove(disposable)) return false;
        disposable.dispose();
        return true;
    }

    /**
     * A null table is a no-op. All slots are scanned and empty ones skipped; failures are
     * aggregated as in `dispose`.
     */
    public static void disposeAll(Connection object) {
        if (object == null) {
            return;
        }
        ArrayList arrayList = null;
        for (Object element : (Object[])object.keys) {
            if (!(element instanceof Disposable)) continue;
            try {
                ((Disposable)element).dispose();
                continue;
            }
            catch (Throwable throwable) {
                DeviceIdentifiers.propagateIfFatal(throwable);
                if (arrayList == null) {
                    arrayList = new ArrayList();
                }
                arrayList.add(throwable);
                continue;
            }
        }
        if (arrayList == null) return;
        if (arrayList.size() == 1) throw ExceptionWrapper.wrap((Throwable)arrayList.get(0));
        throw new CombinedException(arrayList);
    }
}
