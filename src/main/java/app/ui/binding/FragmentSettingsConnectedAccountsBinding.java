package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vimeocreate.videoeditor.moviemaker.R;

/**
 * Binding for fragment_settings_connected_accounts: the social networks list (and the view that
 * holds it) and the error view shown in its place when the list can't be loaded.
 */
public final class FragmentSettingsConnectedAccountsBinding implements ViewBinding {

    private final View rootView;
    public final View socialNetworksView;
    public final RecyclerView socialNetworksRecycleView;
    public final DestinationsErrorViewBinding destinationsErrorView;

    private FragmentSettingsConnectedAccountsBinding(View rootView) {
        this.rootView = rootView;
        this.socialNetworksView = rootView.findViewById(R.id.socialNetworksView);
        this.socialNetworksRecycleView = rootView.findViewById(R.id.socialNetworksRecycleView);
        this.destinationsErrorView = new DestinationsErrorViewBinding(rootView.findViewById(R.id.destinationsErrorView));
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentSettingsConnectedAccountsBinding bind(View view) {
        return new FragmentSettingsConnectedAccountsBinding(view);
    }

    /** The error view: its image and title. */
    public static final class DestinationsErrorViewBinding implements ViewBinding {

        private final View rootView;
        public final ImageView destinationsErrorViewImageView;
        public final TextView destinationsErrorViewTitle;

        DestinationsErrorViewBinding(View rootView) {
            this.rootView = rootView;
            this.destinationsErrorViewImageView = rootView.findViewById(R.id.destinationsErrorViewImageView);
            this.destinationsErrorViewTitle = rootView.findViewById(R.id.destinationsErrorViewTitle);
        }

        @Override
        public View getRoot() {
            return rootView;
        }
    }
}
