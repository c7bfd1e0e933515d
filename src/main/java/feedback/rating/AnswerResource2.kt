/*
 * One answer option with its chosen flag; toString labels it AnswerResource.
 */
package feedback.rating

data class AnswerResource2(
        val id: String?,
        val text: String?,
        val wasChosen: Boolean
) {
    override fun toString() = "AnswerResource(id=$id, text=$text, wasChosen=$wasChosen)"
}
