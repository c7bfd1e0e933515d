package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vimeocreate.videoeditor.moviemaker.R;

/**
 * Binding for intent_questions, the layout of IntentQuestionsDialog.
 */
public final class IntentQuestionsBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final ImageView backImageView;
    public final TextView skipBtn;
    public final TextView titleFirst;
    public final TextView titleSecond;
    public final RecyclerView questionsRecyclerView;

    private IntentQuestionsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.backImageView = rootView.findViewById(R.id.backImageView);
        this.skipBtn = rootView.findViewById(R.id.skipBtn);
        this.titleFirst = rootView.findViewById(R.id.titleFirst);
        this.titleSecond = rootView.findViewById(R.id.titleSecond);
        this.questionsRecyclerView = rootView.findViewById(R.id.questionsRecyclerView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static IntentQuestionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.intent_questions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new IntentQuestionsBinding((LinearLayout) root);
    }
}
