package com.brirelin.libcore.recycler;

import android.util.SparseIntArray;

import java.util.List;

/**
 * A class to resolve item type
 *
 * @param <T> item data type
 */
public abstract class ItemTypeResolver<T> {

    protected final SparseIntArray typeMap = new SparseIntArray();

    /**
     * Called only for non-null items, because nulls get -255 before reaching it.
     */
    protected abstract int resolveItemType(T item);

    // -255 marks a null item
    public final int getItemTypeAt(List<T> data, int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        T item = data.get(position);
        return item != null ? resolveItemType(item) : -255;
    }

    // -404 when the item type has no mapping
    public final int getMappedItemType(int itemType) {
        return typeMap.get(itemType, -404);
    }
}
