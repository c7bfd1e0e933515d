package videomenu;

import com.valrebex.create.event.AnalyticsOrigin;
import com.valrebex.create.framework.domain.model.Video;

/**
 * Listens for actions selected in the video menu.
 */
public interface VideoActionListener {
    void onActionSelected(VideoAction action, Video video, AnalyticsOrigin origin);

    /**
     * Returns a text for the given video.
     */
    String describe(Video video);
}
