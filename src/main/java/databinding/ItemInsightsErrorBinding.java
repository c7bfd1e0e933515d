package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vimeocreate.videoeditor.moviemaker.R;

/**
 * Binding for the insights error row and its try-again button.
 */
public final class ItemInsightsErrorBinding implements ViewBinding {

    public final View root;

    public final Button socialInfoErrorTryAgain;

    private ItemInsightsErrorBinding(View root, Button socialInfoErrorTryAgain) {
        this.root = root;
        this.socialInfoErrorTryAgain = socialInfoErrorTryAgain;
    }

    public static ItemInsightsErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.item_insights_error, parent, attachToParent));
    }

    public static ItemInsightsErrorBinding bind(View view) {
        int id = R.id.social_info_error_try_again;
        Button socialInfoErrorTryAgain = ViewBindings.findChildViewById(view, id);
        if (socialInfoErrorTryAgain == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return new ItemInsightsErrorBinding(view, socialInfoErrorTryAgain);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
