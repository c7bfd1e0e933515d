package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vimeocreate.videoeditor.moviemaker.R;

/**
 * Binding for the download resolutions sheet: the list of resolutions and the transcoding notice.
 */
public final class DownloadVideoDialogBinding implements ViewBinding {

    public final LinearLayout root;

    public final RecyclerView videoResolutionRecyclerView;

    public final TextView videoTranscodingNoticeView;

    public DownloadVideoDialogBinding(LinearLayout root, RecyclerView videoResolutionRecyclerView, TextView videoTranscodingNoticeView) {
        this.root = root;
        this.videoResolutionRecyclerView = videoResolutionRecyclerView;
        this.videoTranscodingNoticeView = videoTranscodingNoticeView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    /**
     * Inflates download_video_dialog.
     */
    public static DownloadVideoDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.download_video_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DownloadVideoDialogBinding((LinearLayout) root,
                root.findViewById(R.id.video_resolution_recycler_view),
                root.findViewById(R.id.video_transcoding_notice_view));
    }
}
