/*
 * Sorts DownloadVideoFile objects by ascending width; as a raw Comparator it casts both arguments,
 * so elements of any other type raise ClassCastException.
 */
package app.startup2;

import com.valrebex.create.framework.domain.model.DownloadVideoFile;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders DownloadVideoFiles by ascending width.
 */
public final class DownloadWidthComparator<T extends java.lang.Object> implements Comparator {

    @java.lang.Override()
    public int compare(java.lang.Object lhs, java.lang.Object rhs) {
        return ComparisonsKt.compareValues(((DownloadVideoFile) lhs).getWidth(), ((DownloadVideoFile) rhs).getWidth());
    }
}
