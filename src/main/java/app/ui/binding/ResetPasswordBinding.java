package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.vimeocreate.videoeditor.moviemaker.R;

/**
 * Binding for dialog_reset_password, the e-mail form that asks for a password reset e-mail.
 */
public final class ResetPasswordBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final Toolbar resetPasswordToolbar;
    public final TextInputLayout emailInputLayout;
    public final TextInputEditText emailInput;
    public final Button sendEmailBtn;
    public final ProgressBar progressBar;

    private ResetPasswordBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.resetPasswordToolbar = rootView.findViewById(R.id.resetPasswordToolbar);
        this.emailInputLayout = rootView.findViewById(R.id.emailInputLayout);
        this.emailInput = rootView.findViewById(R.id.emailInput);
        this.sendEmailBtn = rootView.findViewById(R.id.sendEmailBtn);
        this.progressBar = rootView.findViewById(R.id.progressBar);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ResetPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_reset_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ResetPasswordBinding((LinearLayout) root);
    }
}
