/*
 * Returns the owner's visibleHeight divided by 4 using integer division, so 1001 gives 250.
 */
package app.clip.editor

class QuarterSizeProvider(
    private val owner: ScriptScreenState,
) : () -> Int {
    override fun invoke(): Int {
        return owner.visibleHeight /
                4
    }
}
