/*
 * Holds child disposables so they can all be released with one call, keeping them in a container
 * that is created on the first add and stored in `items`. Every mutator reads the volatile
 * `disposed` flag without a lock, then checks it again inside `synchronized (this)`. `dispose`
 * detaches the container under the lock and disposes the children after leaving it. Non-fatal
 * failures from children are collected and thrown together once every child has had its turn.
 * `removeAndDispose` builds on `remove` and disposes only what `remove` actually found.
 */
package app.disposable;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.OpenHashSet;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Owns child disposables until disposed; `type` 0 keeps them in an open-addressed OpenHashSet
 * table, any other value in a LinkedList. Once disposed, `add` disposes its argument and returns
 * false.
 */
public final class CompositeDisposable
implements Disposable {
    // 0: items live in an OpenHashSet hash table, otherwise in a LinkedList
    public final int type;
    /**
     * Null until the first successful add; guarded by this object's monitor and set back to null
     * by dispose, so later calls see nothing to remove.
     */
    public Object items;
    /**
     * Volatile so the unlocked checks see a dispose done on another thread; the shown code only
     * ever sets it to true, so once disposed the composite stays disposed.
     */
    public volatile boolean disposed;

    /**
     * Any value other than 0 selects the LinkedList path in every method.
     */
    public CompositeDisposable(int type) {
        this.type = type;
    }

    @Override
    public final void dispose() {
        switch (this.type) {
            default: {
                // This unlocked fast path skips the monitor when the composite is already
                // disposed.
                if (this.disposed) {
                    return;
                }
                ArrayList errors = null;
                LinkedList linkedList;
                synchronized (this) {
                    // The second check under the lock means only one of several racing callers
                    // flips the flag and takes the list; the others return here.
                    if (this.disposed) {
                        return;
                    }
                    this.disposed = true;
                    // Taking the list and nulling `items` inside the lock means add and remove,
                    // which also lock, can never touch this list afterwards.
                    linkedList = (LinkedList)this.items;
                    this.items = null;
                }
                // Null when nothing was ever added.
                if (linkedList == null) {
                    return;
                }
                // Children are disposed after the synchronized block, so the monitor isn't held
                // while their code runs.
                for (Disposable disposable : (List<Disposable>)linkedList) {
                    try {
                        disposable.dispose();
                    }
                    catch (Throwable throwable) {
                        // Fatal errors escape at once and leave the remaining children undisposed;
                        // any other failure is recorded so the loop still reaches every later
                        // child.
                        Exceptions.throwIfFatal(throwable);
                        if (errors == null) {
                            errors = new ArrayList();
                        }
                        errors.add(throwable);
                    }
                }
                if (errors == null) {
                    return;
                }
                // A single failure is rethrown wrapped; two or more are thrown together as one
                // CompositeException.
                if (errors.size() == 1) throw ExceptionHelper.wrapOrThrow((Throwable)errors.get(0));
                throw new CompositeException(errors);
            }
            case 0: {
                if (this.disposed) {
                    return;
                }
                OpenHashSet resources;
                synchronized (this) {
                    if (this.disposed) {
                        return;
                    }
                    this.disposed = true;
                    resources = (OpenHashSet)this.items;
                    this.items = null;
                }
                // disposeAll returns at once for a null set, which covers a composite that never
                // received an item.
                CompositeDisposable.disposeAll(resources);
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }

    /**
     * The LinkedList path appends on every call, so the same instance added twice is stored twice;
     * the OpenHashSet path keeps one entry per instance, yet this method still returns true.
     */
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
                // Reached whenever the composite is disposed, whether seen before or after
                // locking, so a late addition is released right away rather than stored.
                disposable.dispose();
                return false;
            }
            case 0: {
                if (!this.disposed) {
                    synchronized (this) {
                        if (!this.disposed) {
                            OpenHashSet resources = (OpenHashSet)this.items;
                            if (resources == null) {
                                // 16 slots; maxSize is 75% of the capacity
                                resources = new OpenHashSet();
                                this.items = resources;
                            }
                            resources.add(disposable);
                            return true;
                        }
                    }
                }
                disposable.dispose();
                return false;
            }
        }
    }

    /**
     * Rejects null with a NullPointerException, then returns false if disposed, empty or not
     * present; the removed item is never disposed here.
     */
    public final boolean remove(Disposable disposable) {
        switch (this.type) {
            default: {
                ObjectHelper.requireNonNull(disposable, "Disposable item is null");
                if (this.disposed) return false;
                synchronized (this) {
                    if (this.disposed) return false;
                    List list = (LinkedList)this.items;
                    if (list == null) return false;
                    // LinkedList.remove drops only the first equal element, so an instance added
                    // twice needs two removes.
                    return list.remove(disposable);
                }
            }
            case 0: {
                ObjectHelper.requireNonNull(disposable, "disposables is null");
                if (this.disposed) return false;
                synchronized (this) {
                    if (this.disposed) return false;
                    OpenHashSet resources = (OpenHashSet)this.items;
                    if (resources == null) return false;
                    return resources.remove(disposable);
                }
            }
        }
    }

    /**
     * The item is disposed only when remove found it, so one that isn't held, or any item once the
     * composite is disposed, stays untouched and the result is false.
     */
    public boolean removeAndDispose(Disposable disposable) {
        if (!this.remove(disposable)) return false;
        disposable.dispose();
        return true;
    }

    /**
     * Static so it works on a detached set without touching any composite's state; null means
     * nothing to do.
     */
    public static void disposeAll(OpenHashSet object) {
        if (object == null) {
            return;
        }
        ArrayList errors = null;
        // keys() gives the set's backing table, which includes empty slots.
        for (Object element : object.keys()) {
            // The instanceof test skips those empty null slots and any non-Disposable entry.
            if (!(element instanceof Disposable)) continue;
            try {
                ((Disposable)element).dispose();
                continue;
            }
            catch (Throwable throwable) {
                Exceptions.throwIfFatal(throwable);
                if (errors == null) {
                    errors = new ArrayList();
                }
                errors.add(throwable);
                continue;
            }
        }
        if (errors == null) return;
        // wrapOrThrow throws an Error directly and wraps a checked exception in a
        // RuntimeException, so only unchecked types leave this method.
        if (errors.size() == 1) throw ExceptionHelper.wrapOrThrow((Throwable)errors.get(0));
        throw new CompositeException(errors);
    }
}
