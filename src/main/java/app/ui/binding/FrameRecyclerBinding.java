/*
 * View binding pairing a FrameLayout root with a RecyclerView; getRoot returns the frame, and the
 * list is reached directly through the recyclerView field without another lookup.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FrameRecyclerBinding implements ViewBinding {

    public final FrameLayout root;

    public final RecyclerView recyclerView;

    public FrameRecyclerBinding(FrameLayout frameLayout, RecyclerView recyclerView) {
        this.root = frameLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
