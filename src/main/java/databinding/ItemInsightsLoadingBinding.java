package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.vimeocreate.videoeditor.moviemaker.R;

/**
 * Binding for the insights loading row.
 */
public final class ItemInsightsLoadingBinding implements ViewBinding {

    public final View root;

    private ItemInsightsLoadingBinding(View root) {
        this.root = root;
    }

    public static ItemInsightsLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.item_insights_loading, parent, attachToParent));
    }

    public static ItemInsightsLoadingBinding bind(View view) {
        return new ItemInsightsLoadingBinding(view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
