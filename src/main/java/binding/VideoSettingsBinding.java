package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrebex.create.presentation.video.view.VideoPrivacyListView;
import com.vimeocreate.videoeditor.moviemaker.R;

/**
 * Binding for the video settings screen: toolbar, title field, and the privacy row with its list.
 */
public final class VideoSettingsBinding implements ViewBinding {

    public final View root;

    public final Toolbar toolbar;

    public final EditText titleField;

    public final View videoSettingsPrivacy;

    public final VideoPrivacyListView privacyView;

    private VideoSettingsBinding(View root, Toolbar toolbar, EditText titleField, View videoSettingsPrivacy,
                                 VideoPrivacyListView privacyView) {
        this.root = root;
        this.toolbar = toolbar;
        this.titleField = titleField;
        this.videoSettingsPrivacy = videoSettingsPrivacy;
        this.privacyView = privacyView;
    }

    public static VideoSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.fragment_video_settings, parent, attachToParent));
    }

    public static VideoSettingsBinding bind(View view) {
        return new VideoSettingsBinding(view, find(view, R.id.toolbar), find(view, R.id.title_field),
                find(view, R.id.video_settings_privacy), find(view, R.id.privacy_view));
    }

    private static <T extends View> T find(View view, int id) {
        T child = ViewBindings.findChildViewById(view, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return child;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
