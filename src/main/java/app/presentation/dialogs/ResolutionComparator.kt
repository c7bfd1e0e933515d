package app.presentation.dialogs

import com.valrebex.create.framework.domain.model.DownloadVideoFile

/** Orders the downloadable files from the highest resolution down; equal ones by size, larger first. */
class ResolutionComparator : Comparator<DownloadVideoFile> {

    override fun compare(first: DownloadVideoFile, second: DownloadVideoFile): Int =
        compareValuesBy(second, first, { it.width * it.height }, { it.size })
}
