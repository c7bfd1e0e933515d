package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a feedback answer row: the root LinearLayout, its check box and its text.
 */
public final class ItemCheckedFeedbackBinding implements ViewBinding {

    public final LinearLayout root;

    public final CheckBox itemCheckedView;

    public final TextView itemText;

    public ItemCheckedFeedbackBinding(LinearLayout root, CheckBox itemCheckedView, TextView itemText) {
        this.root = root;
        this.itemCheckedView = itemCheckedView;
        this.itemText = itemText;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
