/*
 * View binding holding a FrameLayout root and a RecyclerView; getRoot hands back the frame for
 * attaching, while recyclerView gives direct access to the list for setup.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FrameRecyclerListBinding implements ViewBinding {

    public final FrameLayout root;

    public final RecyclerView recyclerView;

    public FrameRecyclerListBinding(FrameLayout frameLayout, RecyclerView recyclerView) {
        this.root = frameLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
