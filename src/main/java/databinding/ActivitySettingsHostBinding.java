package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.vimeocreate.videoeditor.moviemaker.R;

/**
 * Binding for activity_settings_host: the toolbar, the container of the settings nav host and the
 * loader shown over it.
 */
public final class ActivitySettingsHostBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final FrameLayout fragmentSettingsContainer;
    public final ProgressBar settingsLoader;

    private ActivitySettingsHostBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.fragmentSettingsContainer = rootView.findViewById(R.id.fragmentSettingsContainer);
        this.settingsLoader = rootView.findViewById(R.id.settingsLoader);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySettingsHostBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_settings_host, null, false);
        return new ActivitySettingsHostBinding((LinearLayout) root);
    }
}
