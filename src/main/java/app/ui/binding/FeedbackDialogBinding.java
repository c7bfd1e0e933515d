package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.vimeocreate.videoeditor.moviemaker.R;

/**
 * Binding for feedback_dialog: the answers screen (question, subheader, answers list, submit) and
 * the custom answer screen (text field, back, submit), with the close button over both.
 */
public final class FeedbackDialogBinding implements ViewBinding {

    private final View rootView;
    public final View closeBtn;
    public final View feedbackLayout;
    public final TextView questionHeader;
    public final TextView subheader;
    public final RecyclerView itemsRecyclerView;
    public final MaterialButton submitFeedback;
    public final View customFeedbackLayout;
    public final View backToFeedback;
    public final EditText customFeedbackAnswer;
    public final MaterialButton submitCustomFeedback;

    private FeedbackDialogBinding(View rootView) {
        this.rootView = rootView;
        this.closeBtn = rootView.findViewById(R.id.closeBtn);
        this.feedbackLayout = rootView.findViewById(R.id.feedbackLayout);
        this.questionHeader = rootView.findViewById(R.id.questionHeader);
        this.subheader = rootView.findViewById(R.id.subheader);
        this.itemsRecyclerView = rootView.findViewById(R.id.itemsRecyclerView);
        this.submitFeedback = rootView.findViewById(R.id.submitFeedback);
        this.customFeedbackLayout = rootView.findViewById(R.id.customFeedbackLayout);
        this.backToFeedback = rootView.findViewById(R.id.backToFeedback);
        this.customFeedbackAnswer = rootView.findViewById(R.id.customFeedbackAnswer);
        this.submitCustomFeedback = rootView.findViewById(R.id.submitCustomFeedback);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FeedbackDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.feedback_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FeedbackDialogBinding(root);
    }
}
