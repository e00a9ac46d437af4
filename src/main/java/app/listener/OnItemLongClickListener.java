package app.listener;

import android.view.View;

public interface OnItemLongClickListener<T> {
    /**
     * @return true if the long click was consumed
     */
    boolean onItemLongClick(View view, T item);
}
