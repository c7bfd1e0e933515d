/*
 * View binding for a layout whose root is itself a FragmentContainerView; inflate creates that
 * view and wraps it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.vimeocreate.videoeditor.moviemaker.R;

public final class FragmentHostBinding implements ViewBinding {

    public final FragmentContainerView container;

    public FragmentHostBinding(FragmentContainerView fragmentContainerView) {
        this.container = fragmentContainerView;
    }

    @Override
    public final View getRoot() {
        return this.container;
    }

    public static FragmentHostBinding inflate(LayoutInflater inflater) {
        // With no parent the inflated root gets no layout params from a container; the layout's
        // root element must be a FragmentContainerView for the cast to succeed.
        return new FragmentHostBinding((FragmentContainerView) inflater.inflate(R.layout.fragment_host, null, false));
    }
}
