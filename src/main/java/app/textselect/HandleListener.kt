/*
 * Callbacks a dragged selection handle raises while moving and on release.
 */
package app.textselect

interface HandleListener {
    fun onHandleMoved(offset: Int, direction: TouchTracker.SwipeDirection)
    fun onFinish()
}
