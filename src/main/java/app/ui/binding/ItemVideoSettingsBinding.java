package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vimeocreate.videoeditor.moviemaker.R;

/**
 * Binding for one privacy row of the video settings: title, description, the selected mark, the
 * upgrade badge and the overlay that dims a locked row.
 */
public final class ItemVideoSettingsBinding implements ViewBinding {

    public final View root;

    public final TextView titleTextView;

    public final TextView subtitleTextView;

    public final ImageView checkboxImageView;

    public final View upgradeButton;

    public final View colorOverlayView;

    private ItemVideoSettingsBinding(View root, TextView titleTextView, TextView subtitleTextView,
                                     ImageView checkboxImageView, View upgradeButton, View colorOverlayView) {
        this.root = root;
        this.titleTextView = titleTextView;
        this.subtitleTextView = subtitleTextView;
        this.checkboxImageView = checkboxImageView;
        this.upgradeButton = upgradeButton;
        this.colorOverlayView = colorOverlayView;
    }

    public static ItemVideoSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.item_video_settings, parent, attachToParent));
    }

    public static ItemVideoSettingsBinding bind(View view) {
        int id = R.id.title_text_view;
        TextView title = ViewBindings.findChildViewById(view, id);
        if (title != null) {
            id = R.id.subtitle_text_view;
            TextView subtitle = ViewBindings.findChildViewById(view, id);
            if (subtitle != null) {
                id = R.id.checkbox_image_view;
                ImageView checkbox = ViewBindings.findChildViewById(view, id);
                if (checkbox != null) {
                    id = R.id.upgrade_button;
                    View upgrade = ViewBindings.findChildViewById(view, id);
                    if (upgrade != null) {
                        id = R.id.color_overlay_view;
                        View overlay = ViewBindings.findChildViewById(view, id);
                        if (overlay != null) {
                            return new ItemVideoSettingsBinding(view, title, subtitle, checkbox, upgrade, overlay);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
