/*
 * A callback handed each new value of type T when data changes.
 */
package listener;

public interface OnDataChangedListener<T> {
    void onDataChanged(T data);
}
