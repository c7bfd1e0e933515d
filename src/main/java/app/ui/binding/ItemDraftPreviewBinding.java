package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.vimeocreate.videoeditor.moviemaker.R;

/**
 * Binding for item_draft_preview: a draft's row in the video list (DraftPreviewViewHolder).
 */
public final class ItemDraftPreviewBinding implements ViewBinding {

    public final View root;
    public final TextView videoTitle;
    public final TextView videoStatus;
    public final ProgressBar progressBar;
    public final ImageView videoSettings;

    public ItemDraftPreviewBinding(View root, TextView videoTitle, TextView videoStatus, ProgressBar progressBar, ImageView videoSettings) {
        this.root = root;
        this.videoTitle = videoTitle;
        this.videoStatus = videoStatus;
        this.progressBar = progressBar;
        this.videoSettings = videoSettings;
    }

    public static ItemDraftPreviewBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_draft_preview, null, false);
        return new ItemDraftPreviewBinding(view, view.findViewById(R.id.video_title), view.findViewById(R.id.video_status),
                view.findViewById(R.id.progress_bar), view.findViewById(R.id.video_settings));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
