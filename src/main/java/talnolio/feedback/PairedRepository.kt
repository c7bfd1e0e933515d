package talnolio.feedback

/**
 * The screen that opened the score comment dialog (its target fragment), told when the user chose
 * to edit the video from it.
 */
interface PairedRepository {
    fun onCommentSubmitted()
}
