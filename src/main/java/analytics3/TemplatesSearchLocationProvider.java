/*
 * Keeps one flag for whether template search is open and maps it to an analytics location string:
 * templates_search while open, create_homepage otherwise.
 */
package analytics3;

import com.beldarex.engagement.analytics.TemplatesAnalyticsLocationProvider;

public final class TemplatesSearchLocationProvider implements TemplatesAnalyticsLocationProvider {

    /**
     * Starts false, so location() reports create_homepage until setSearchOpened(true) is called.
     */
    public boolean searchOpened;

    @Override
    public final boolean isSearchOpened() {
        return searchOpened;
    }

    @Override
    public final String location() {
        String result;

        if (this.searchOpened) {
            result = "templates_search";
        } else {
            result = "create_homepage";
        }
        return result;
    }

    @Override
    public final void setSearchOpened(boolean opened) {
        searchOpened = opened;
    }
}
