package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vimeocreate.videoeditor.moviemaker.R;

/**
 * Binding for one property row of an analytics event in the debug menu: its name and its value.
 */
public final class ItemAnalyticEventDetailsBinding implements ViewBinding {

    public final View root;

    public final TextView propertiesNameTextView;

    public final TextView propertiesValueTextView;

    private ItemAnalyticEventDetailsBinding(View root, TextView propertiesNameTextView, TextView propertiesValueTextView) {
        this.root = root;
        this.propertiesNameTextView = propertiesNameTextView;
        this.propertiesValueTextView = propertiesValueTextView;
    }

    public static ItemAnalyticEventDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.item_analytic_event_details, parent, attachToParent));
    }

    public static ItemAnalyticEventDetailsBinding bind(View view) {
        int id = R.id.properties_name_text_view;
        TextView name = ViewBindings.findChildViewById(view, id);
        if (name != null) {
            id = R.id.properties_value_text_view;
            TextView value = ViewBindings.findChildViewById(view, id);
            if (value != null) {
                return new ItemAnalyticEventDetailsBinding(view, name, value);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
