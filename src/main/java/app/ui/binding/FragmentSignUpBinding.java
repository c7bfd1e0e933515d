package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

import com.vimeocreate.videoeditor.moviemaker.R;

/**
 * Binding for fragment_sign_up, the sign-up form with the Google button.
 */
public final class FragmentSignUpBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final Button joinBtn;
    public final TextInputEditText nameInput;
    public final TextInputLayout nameInputLayout;
    public final TextInputEditText emailInput;
    public final TextInputLayout emailInputLayout;
    public final TextInputEditText passwordInput;
    public final TextInputLayout passwordInputLayout;
    public final FrameLayout signUpGoogleContainer;
    public final CheckBox ssoAgreementCheckbox;
    public final LinearLayout separatorLayout;
    public final TextView textTitleTv;
    public final FrameLayout loaderOverlay;
    public final ImageButton cancelImgBtn;
    public final TextView tosTv;
    public final TextView policyTv;

    private FragmentSignUpBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.joinBtn = rootView.findViewById(R.id.joinBtn);
        this.nameInput = rootView.findViewById(R.id.nameInput);
        this.nameInputLayout = rootView.findViewById(R.id.nameInputLayout);
        this.emailInput = rootView.findViewById(R.id.emailInput);
        this.emailInputLayout = rootView.findViewById(R.id.emailInputLayout);
        this.passwordInput = rootView.findViewById(R.id.passwordInput);
        this.passwordInputLayout = rootView.findViewById(R.id.passwordInputLayout);
        this.signUpGoogleContainer = rootView.findViewById(R.id.signUpGoogleContainer);
        this.ssoAgreementCheckbox = rootView.findViewById(R.id.ssoAgreementCheckbox);
        this.separatorLayout = rootView.findViewById(R.id.separatorLayout);
        this.textTitleTv = rootView.findViewById(R.id.textTitleTv);
        this.loaderOverlay = rootView.findViewById(R.id.loaderOverlay);
        this.cancelImgBtn = rootView.findViewById(R.id.cancelImgBtn);
        this.tosTv = rootView.findViewById(R.id.tosTv);
        this.policyTv = rootView.findViewById(R.id.policyTv);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentSignUpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentSignUpBinding((FrameLayout) root);
    }
}
