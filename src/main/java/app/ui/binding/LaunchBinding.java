package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.viewbinding.ViewBinding;

import com.vimeocreate.videoeditor.moviemaker.R;

/**
 * Binding for fragment_launch, the start screen with its background video and sign-in buttons.
 */
public final class LaunchBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final VideoView videoView;
    public final Button googleSignUpBtn;
    public final Button signUpBtn;
    public final Button loginBtn;
    public final Button skipSignUpBtn;
    public final CheckBox marketingOptinCheckbox;
    public final Button ccpaOptOutBtn;
    public final ProgressBar progressCircular;

    private LaunchBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.videoView = rootView.findViewById(R.id.videoView);
        this.googleSignUpBtn = rootView.findViewById(R.id.googleSignUpBtn);
        this.signUpBtn = rootView.findViewById(R.id.signUpBtn);
        this.loginBtn = rootView.findViewById(R.id.loginBtn);
        this.skipSignUpBtn = rootView.findViewById(R.id.skipSignUpBtn);
        this.marketingOptinCheckbox = rootView.findViewById(R.id.marketingOptinCheckbox);
        this.ccpaOptOutBtn = rootView.findViewById(R.id.ccpaOptOutBtn);
        this.progressCircular = rootView.findViewById(R.id.progressCircular);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LaunchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_launch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new LaunchBinding((FrameLayout) root);
    }
}
