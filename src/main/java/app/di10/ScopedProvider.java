/*
 * Memoizing provider that calls its delegate at most once and keeps the result in value for every
 * later get on any thread. The UNINITIALIZED sentinel marks "not yet computed", so a null result
 * is cached too.
 */
package app.di10;

import di.DelegateProvider;

import util.Provider;

public final class ScopedProvider<T> implements Provider<T> {
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider<T> delegate;
    public volatile Object value = UNINITIALIZED;

    public ScopedProvider(DelegateProvider delegate) {

        this.delegate = delegate;
    }

    // Double-checked locking so the delegate is asked only once.
    @Override
    public final T get() {
        Object currentValue = this.value;
        if (currentValue == UNINITIALIZED) {
            synchronized (this) {
                // Read again under the lock, because another thread may have stored the value
                // while this one waited.
                currentValue = this.value;
                if (currentValue == UNINITIALIZED) {
                    T currentDelegate = (T) this.delegate.get();
                    // After the delegate returns, value is read again. A recursive get on this
                    // thread can re-enter the lock and store a result first. If that result
                    // differs from this one, it signals a circular dependency.
                    Object currentInstance = this.value;
                    if (currentInstance != UNINITIALIZED && currentInstance != currentDelegate) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning " + "different results: " + currentInstance + " & " + currentDelegate + ". " + "This is likely due to a circular dependency.");
                    }
                    this.value = currentDelegate;
                    // Dropping the delegate lets it be garbage collected; it is not called again
                    // once value is set.
                    delegate = null;
                    currentValue = currentDelegate;
                }
            }
        }
        return (T) currentValue;
    }
}
