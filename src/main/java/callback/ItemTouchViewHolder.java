package callback;

/**
 * A row that shows when the ItemTouchHelper picks it up, drags it and lets it go.
 */
public interface ItemTouchViewHolder {
    void onItemSelected();

    void onItemDragged();

    void onItemClear();
}
