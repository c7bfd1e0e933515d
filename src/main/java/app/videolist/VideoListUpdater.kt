/*
 * Returns a copy of the list with the video replacing the item at index, or inserted at the front
 * when index is negative.
 */
package app.videolist

import com.valrebex.create.framework.domain.model.Video

internal class VideoListUpdater(private val index: Int, private val video: Video) : (List<Video>) -> List<Video> {
    override fun invoke(currentList: List<Video>): List<Video> {
        val updatedList = currentList.toMutableList()
        if (index >= 0) {
            updatedList[index] = video
        } else {
            updatedList.add(0, video)
        }
        return updatedList
    }
}
