package com.melvarel.sdk;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Observers kept in the observers set are tracked apart from those LiveData itself holds.
 */
public final class LiveEvent<T> extends MutableLiveData<T>
{
    public SafeIterableMap mSources = new SafeIterableMap();
    public final CopyOnWriteArraySet observers = new CopyOnWriteArraySet();

    @Override
    public final void onActive()
    {
        Iterator iterator = this.mSources.iterator();

        // No entry of a usable type can be registered here
        if (iterator.hasNext()) {
            ((Map.Entry) iterator.next()).getValue().getClass();
            throw new ClassCastException();
        }
    }

    @Override
    public final void onInactive()
    {
        Iterator iterator = this.mSources.iterator();

        // No entry of a usable type can be registered here
        if (iterator.hasNext()) {
            ((Map.Entry) iterator.next()).getValue().getClass();
            throw new ClassCastException();
        }
    }

    @Override
    public final void removeObserver(Observer observer)
    {
        // Only an observer found in the set is forwarded to super.removeObserver.
        if (observers.remove(observer)) {
            super.removeObserver(observer);
        } else {
            Iterator iterator = observers.iterator();
            if (iterator.hasNext()) {
                iterator.next().getClass();
                throw new ClassCastException();
            }
        }
    }

    /**
     * Sets the value. If there are active observers, the value will be dispatched to them.
     * <p>
     * <p>This method must be called from the main thread. If you need set a value from a background
     * thread, you can use {@link #postValue(Object)}
     *
     * @param value The new value
     */
    @Override
    public final void setValue(T value)
    {
        Iterator iterator = observers.iterator();
        if (iterator.hasNext()) {
            iterator.next().getClass();
            throw new ClassCastException();
        }
        // A null value skips this check and still reaches super.setValue.
        if (value != null) {
            value.getClass().toString();
        }

        super.setValue(value);
    }
}
