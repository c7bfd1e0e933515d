package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.vimeocreate.videoeditor.moviemaker.R;

/**
 * Binding for dialog_video_score_editor: the rating result's title and subtitle and the edit video
 * button.
 */
public final class DialogVideoScoreEditorBinding implements ViewBinding {

    private final View rootView;
    public final TextView scoreVideoResultTitle;
    public final TextView scoreVideoResultSubtitle;
    public final Button buttonEditVideo;

    private DialogVideoScoreEditorBinding(View rootView) {
        this.rootView = rootView;
        this.scoreVideoResultTitle = rootView.findViewById(R.id.score_video_result_title);
        this.scoreVideoResultSubtitle = rootView.findViewById(R.id.score_video_result_subtitle);
        this.buttonEditVideo = rootView.findViewById(R.id.button_edit_video);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DialogVideoScoreEditorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new DialogVideoScoreEditorBinding(inflater.inflate(R.layout.dialog_video_score_editor, parent, attachToParent));
    }
}
