package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vimeocreate.videoeditor.moviemaker.R;

/**
 * Binding for one server url row: the url and the mark of the selected one.
 */
public final class ItemServerUrlBinding implements ViewBinding {

    public final View root;

    public final TextView urlTextView;

    public final ImageView checkedImageView;

    private ItemServerUrlBinding(View root, TextView urlTextView, ImageView checkedImageView) {
        this.root = root;
        this.urlTextView = urlTextView;
        this.checkedImageView = checkedImageView;
    }

    public static ItemServerUrlBinding bind(View view) {
        int id = R.id.url_text_view;
        TextView urlTextView = ViewBindings.findChildViewById(view, id);
        if (urlTextView != null) {
            id = R.id.checked_image_view;
            ImageView checkedImageView = ViewBindings.findChildViewById(view, id);
            if (checkedImageView != null) {
                return new ItemServerUrlBinding(view, urlTextView, checkedImageView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
