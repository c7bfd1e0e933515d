/*
 * Finds a child view of a parent by id and keeps each result in a SparseArray stored as a tag on
 * the parent, so repeat lookups for that id skip findViewById.
 */
package com.beldarex.presentation.util.views;

import android.util.SparseArray;
import android.view.View;

import com.beldarex.presentation.R;

class ViewCacheUtil {

    /*
     * Caches references to views contained in the given view, to avoid repeated calls to [View#findViewById(int)]
     */
    @SuppressWarnings("unchecked")
    public static <T> T findCachedView(View parent, int id) {
        if (parent == null) {
            return null;
        }
        int tag_view_cache = R.id.tag_view_cache;
        SparseArray<View> viewHolder = (SparseArray<View>) parent.getTag(tag_view_cache);
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            parent.setTag(tag_view_cache, viewHolder);
        }

        View childView = viewHolder.get(id);
        // A null result from findViewById is stored but still reads back as a miss, so that id is
        // searched again on the next call.
        if (childView == null) {
            childView = parent.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
