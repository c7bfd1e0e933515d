/*
 * Binds a debug menu row: inflate loads the layout, requires two text views by id and returns them
 * with the ConstraintLayout root, or throws naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vimeocreate.videoeditor.moviemaker.R;

import androidx.viewbinding.ViewBindings;

public final class DebugMenuItemBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final AppCompatTextView nameSecondaryTitle;

    public final AppCompatTextView nameTitle;

    public DebugMenuItemBinding(ConstraintLayout rootLayout, AppCompatTextView appCompatTextView2, AppCompatTextView nameTitle) {
        this.root = rootLayout;
        this.nameSecondaryTitle = appCompatTextView2;
        this.nameTitle = nameTitle;
    }

    public static DebugMenuItemBinding inflate(LayoutInflater inflater, ViewGroup group) {
        // Passing group with attach false lets the inflater build layout params from the parent
        // without adding the row to it.
        View inflate = inflater.inflate(R.layout.item_debug_menu, group, false);

        // i2 is set before each lookup so the failure names the missing id; e.g. with the
        // secondary title found but item_name_title absent, the exception names item_name_title.
        int i2 = R.id.item_name_secondary_title;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.item_name_secondary_title);

        if (appCompatTextView != null) {
            i2 = R.id.item_name_title;
            AppCompatTextView nameTitle = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.item_name_title);
            if (nameTitle != null) {
                return new DebugMenuItemBinding((ConstraintLayout) inflate, appCompatTextView, nameTitle);
            }
        }
        // getResourceName returns the package:type/entry form of the id for the message.
        String resourceName = inflate.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
