/*
 * Contract for reading, clearing and replacing a media selection kept as Long ids.
 */
package app.media.selection;

import java.util.ArrayList;
import java.util.List;

public interface MediaSelectionStore {
    List<Long> getSelectedIds();
    void clearSelection();
    void setSelectedItems(ArrayList<Long> mediaItems);
}
