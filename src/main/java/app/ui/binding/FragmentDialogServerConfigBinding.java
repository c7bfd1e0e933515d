package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vimeocreate.videoeditor.moviemaker.R;

/**
 * Binding for fragment_dialog_server_config: the current server, the signed-in user's email, the
 * device id, the list of server urls, the add button and the progress shown while signing out.
 */
public final class FragmentDialogServerConfigBinding implements ViewBinding {

    private final View rootView;
    public final TextView serverTextView;
    public final TextView emailTextView;
    public final TextView deviceIdTextView;
    public final RecyclerView recyclerView;
    public final Button addServerButton;
    public final View logoutProgressContainer;

    private FragmentDialogServerConfigBinding(View rootView) {
        this.rootView = rootView;
        this.serverTextView = rootView.findViewById(R.id.server_text_view);
        this.emailTextView = rootView.findViewById(R.id.email_text_view);
        this.deviceIdTextView = rootView.findViewById(R.id.device_id_text_view);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
        this.addServerButton = rootView.findViewById(R.id.add_server_button);
        this.logoutProgressContainer = rootView.findViewById(R.id.logout_progress_container);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentDialogServerConfigBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentDialogServerConfigBinding(inflater.inflate(R.layout.fragment_dialog_server_config, parent, attachToParent));
    }
}
