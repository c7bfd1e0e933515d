package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vimeocreate.videoeditor.moviemaker.R;

/**
 * Binding for one connected-account row of the settings: logo, title, description, the connect or
 * disconnect action and its progress.
 */
public final class ItemSettingsSocialAccountBinding implements ViewBinding {

    public final View root;

    public final ImageView socialNetworkLogo;

    public final TextView socialNetworkTitle;

    public final TextView socialNetworkDescription;

    public final TextView socialNetworkStatus;

    public final ProgressBar socialNetworkStatusProgress;

    private ItemSettingsSocialAccountBinding(View root, ImageView socialNetworkLogo, TextView socialNetworkTitle,
                                             TextView socialNetworkDescription, TextView socialNetworkStatus,
                                             ProgressBar socialNetworkStatusProgress) {
        this.root = root;
        this.socialNetworkLogo = socialNetworkLogo;
        this.socialNetworkTitle = socialNetworkTitle;
        this.socialNetworkDescription = socialNetworkDescription;
        this.socialNetworkStatus = socialNetworkStatus;
        this.socialNetworkStatusProgress = socialNetworkStatusProgress;
    }

    public static ItemSettingsSocialAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.item_settings_social_account, parent, attachToParent));
    }

    public static ItemSettingsSocialAccountBinding bind(View view) {
        int id = R.id.social_network_logo;
        ImageView logo = ViewBindings.findChildViewById(view, id);
        if (logo != null) {
            id = R.id.social_network_title;
            TextView title = ViewBindings.findChildViewById(view, id);
            if (title != null) {
                id = R.id.social_network_description;
                TextView description = ViewBindings.findChildViewById(view, id);
                if (description != null) {
                    id = R.id.social_network_status;
                    TextView status = ViewBindings.findChildViewById(view, id);
                    if (status != null) {
                        id = R.id.social_network_status_progress;
                        ProgressBar progress = ViewBindings.findChildViewById(view, id);
                        if (progress != null) {
                            return new ItemSettingsSocialAccountBinding(view, logo, title, description, status, progress);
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
