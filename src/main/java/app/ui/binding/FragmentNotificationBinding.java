package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.vimeocreate.videoeditor.moviemaker.R;

/**
 * Binding for fragment_notification: the video updates switch with its subtitle and the overlay
 * that covers it when notifications are off in the system, and the announcements switch row.
 */
public final class FragmentNotificationBinding implements ViewBinding {

    private final View rootView;
    public final SwitchCompat switchVideoUpdates;
    public final TextView switchVideoUpdatesSubtitle;
    public final View switchVideoUpdatesOverlay;
    public final ViewGroup switchAnnouncementsContainer;
    public final SwitchCompat switchAnnouncements;

    private FragmentNotificationBinding(View rootView) {
        this.rootView = rootView;
        this.switchVideoUpdates = rootView.findViewById(R.id.switchVideoUpdates);
        this.switchVideoUpdatesSubtitle = rootView.findViewById(R.id.switchVideoUpdatesSubtitle);
        this.switchVideoUpdatesOverlay = rootView.findViewById(R.id.switchVideoUpdatesOverlay);
        this.switchAnnouncementsContainer = rootView.findViewById(R.id.switchAnnouncementsContainer);
        this.switchAnnouncements = rootView.findViewById(R.id.switchAnnouncements);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentNotificationBinding bind(View view) {
        return new FragmentNotificationBinding(view);
    }
}
