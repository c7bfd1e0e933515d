/*
 * View binding pairing a FrameLayout root with an AppCompatTextView; getRoot gives the frame for
 * attaching, and textView is set or read directly through its field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class FrameTextBinding implements ViewBinding {

    public final FrameLayout root;

    public final AppCompatTextView textView;

    public FrameTextBinding(FrameLayout frameLayout, AppCompatTextView appCompatTextView) {
        this.root = frameLayout;
        this.textView = appCompatTextView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
