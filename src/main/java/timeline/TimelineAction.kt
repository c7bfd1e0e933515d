package timeline

/** The transcript screen's pending step, read by the screen as its load state. */
sealed class TimelineAction {
    object Loading : TimelineAction()

    class Reset : TimelineAction()

    data class Error(val title: Int, val message: Int) : TimelineAction()

    data class StoryboardCreated(
        val vsid: String,
        val storyboardId: String,
        val filePaths: List<String>
    ) : TimelineAction()
}
