package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.vimeocreate.videoeditor.moviemaker.R;

/**
 * Binding for item_checked_list, one row of the publish screens' checked lists: the title with a
 * radio button (single choice) and a switch (multiselect).
 */
public final class ItemCheckedListBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final TextView itemTitleTextView;
    public final RadioButton itemCheckedView;
    public final SwitchCompat itemSwitchView;

    private ItemCheckedListBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.itemTitleTextView = rootView.findViewById(R.id.itemTitleTextView);
        this.itemCheckedView = rootView.findViewById(R.id.itemCheckedView);
        this.itemSwitchView = rootView.findViewById(R.id.itemSwitchView);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemCheckedListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_checked_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemCheckedListBinding((LinearLayout) root);
    }
}
