/*
 * Runs onFirst and then onSecond; if onFirst throws, onSecond does not run.
 */
package app.clip.editor

class SequentialInvokeLambda(
    private val onFirst: () -> Unit,
    private val onSecond: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onFirst()
        onSecond()
    }
}
