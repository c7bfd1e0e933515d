package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.vimeocreate.videoeditor.moviemaker.R;

/**
 * Binding for activity_introduction: the nav host of the introduction flow as root.
 */
public final class ActivityIntroductionBinding implements ViewBinding {

    public final FragmentContainerView navHostFragment;

    public ActivityIntroductionBinding(FragmentContainerView navHostFragment) {
        this.navHostFragment = navHostFragment;
    }

    @Override
    public View getRoot() {
        return navHostFragment;
    }

    public static ActivityIntroductionBinding inflate(LayoutInflater inflater) {
        return new ActivityIntroductionBinding((FragmentContainerView) inflater.inflate(R.layout.activity_introduction, null, false));
    }
}
