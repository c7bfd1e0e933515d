package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.beldarex.engagement.presentation.screens.templates.widget.PagingRenderView;
import com.vimeocreate.videoeditor.moviemaker.R;

/**
 * Binding for fragment_video_list: the paging view of the user's videos as root.
 */
public final class FragmentVideoListBinding implements ViewBinding {

    public final PagingRenderView videoListView;

    public FragmentVideoListBinding(PagingRenderView videoListView) {
        this.videoListView = videoListView;
    }

    @Override
    public View getRoot() {
        return videoListView;
    }

    public static FragmentVideoListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_video_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentVideoListBinding((PagingRenderView) root);
    }
}
