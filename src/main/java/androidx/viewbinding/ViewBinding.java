package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * A type which binds the views in a layout to fields. (androidx.databinding:viewbinding is not served by the
 * registry this build takes its libraries from, so its two classes are written here.)
 */
public interface ViewBinding {
    /** The outermost view in the associated layout file. */
    @NonNull
    View getRoot();
}
