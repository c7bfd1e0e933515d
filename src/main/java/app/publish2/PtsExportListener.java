/*
 * Callback contract that receives a ready Video with its destination type, and that can be given a
 * destination tag.
 */
package app.publish2;

import com.valrebex.create.framework.domain.model.Video;
import com.valrebex.create.presentation.pts.data.PtsDestinationType;

public interface PtsExportListener {
    void onVideoReady(Video v, PtsDestinationType ptsDestinationType);

    void setDestination(String tag);
}
