/*
 * Creates its value on the first getValue call and returns that value afterwards. Locking on
 * itself makes concurrent first calls build only one value.
 */
package app.net.monitor.lazy;

public abstract class LazyValue<T> {
    public T value;

    public abstract T createValue();

    public final T getValue() {
        synchronized(this) {
            if (value == null) {
                value = createValue();
            }
            return value;
        }
    }
}
