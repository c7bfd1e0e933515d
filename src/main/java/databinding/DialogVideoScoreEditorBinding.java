package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.vimeocreate.videoeditor.moviemaker.R;

/**
 * Binding for dialog_video_score_editor: the rating result's title and subtitle and the edit video
 * button.
 */
public final class DialogVideoScoreEditorBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final TextView scoreVideoResultTitle;
    public final TextView scoreVideoResultSubtitle;
    public final Button buttonEditVideo;

    private DialogVideoScoreEditorBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.scoreVideoResultTitle = rootView.findViewById(R.id.score_video_result_title);
        this.scoreVideoResultSubtitle = rootView.findViewById(R.id.score_video_result_subtitle);
        this.buttonEditVideo = rootView.findViewById(R.id.button_edit_video);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogVideoScoreEditorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_video_score_editor, parent, attachToParent);
        return new DialogVideoScoreEditorBinding((LinearLayout) root);
    }
}
