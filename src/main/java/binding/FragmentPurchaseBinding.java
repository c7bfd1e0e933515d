package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.vimeocreate.videoeditor.moviemaker.R;

/**
 * Binding for fragment_purchase: b is the container of the upsell view, c the loader shown while a
 * purchase is verified.
 */
public final class FragmentPurchaseBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout b;
    @NonNull
    public final ProgressBar c;

    private FragmentPurchaseBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout b, @NonNull ProgressBar c) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.fragment_purchase, null, false));
    }

    @NonNull
    public static FragmentPurchaseBinding bind(@NonNull View rootView) {
        return new FragmentPurchaseBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.purchase_content),
                rootView.findViewById(R.id.purchase_progress));
    }
}
