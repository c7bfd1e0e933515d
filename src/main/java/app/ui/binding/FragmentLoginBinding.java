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
 * Binding for fragment_login, the email log-in form with the Google and Facebook buttons.
 */
public final class FragmentLoginBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final Button logInBtn;
    public final TextInputEditText emailInput;
    public final TextInputLayout emailInputLayout;
    public final TextInputEditText passwordInput;
    public final TextInputLayout passwordInputLayout;
    public final TextView forgotPassTv;
    public final FrameLayout logInGoogleContainer;
    public final FrameLayout logInFacebookContainer;
    public final CheckBox ssoAgreementCheckbox;
    public final LinearLayout separatorLayout;
    public final TextView textTitleTv;
    public final FrameLayout loaderOverlay;
    public final ImageButton cancelImgBtn;
    public final TextView tosTv;
    public final TextView policyTv;

    private FragmentLoginBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.logInBtn = rootView.findViewById(R.id.logInBtn);
        this.emailInput = rootView.findViewById(R.id.emailInput);
        this.emailInputLayout = rootView.findViewById(R.id.emailInputLayout);
        this.passwordInput = rootView.findViewById(R.id.passwordInput);
        this.passwordInputLayout = rootView.findViewById(R.id.passwordInputLayout);
        this.forgotPassTv = rootView.findViewById(R.id.forgotPassTv);
        this.logInGoogleContainer = rootView.findViewById(R.id.logInGoogleContainer);
        this.logInFacebookContainer = rootView.findViewById(R.id.logInFacebookContainer);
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

    public static FragmentLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentLoginBinding((FrameLayout) root);
    }
}
