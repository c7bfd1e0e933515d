/*
 * View binding pairing a LinearLayout root with a TextView; getRoot hands back the linear layout,
 * and textView gives direct access to the text without a lookup.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LinearTextBinding implements ViewBinding {

    public final LinearLayout root;
    public final TextView textView;

    public LinearTextBinding(LinearLayout linearLayout, TextView textView) {
        this.root = linearLayout;
        this.textView = textView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
