/*
 * Suspending step that scrolls the holder to an index, with a target offset derived from total,
 * visible count and offset.
 */
package app.transcript.ui

import d1.h_2
import f1.e0_2
import f1.f0_2
import z0.d1_2

class ScrollToIndexContinuation(
    val stateHolder: h_2,
    val index: Int,
    val total: Int,
    val visibleCount: Int,
    val offset: Int
) {

    suspend fun invoke() {
        // For example, total 20, visibleCount 5 and offset 3 give -12.
        val clampedTarget = -(total - visibleCount - offset)
        val threshold = f0_2.a
        // A negative index throws IllegalArgumentException before any scroll starts.
        require(index >= 0) {
            "Index should be non-negative ($index)"
        }
        val scrollBlock = e0_2(stateHolder, index, clampedTarget, null)
        stateHolder.a(d1_2.Default, scrollBlock)
    }
}
