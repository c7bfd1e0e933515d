/*
 * Holds what running a suspend block against a j_2 needs: the block, delay c, scope d and onDone
 * e, plus mutable f and g that start null.
 */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.k1_2

public class e_2<T>(
    liveData: j_2<T>,
    block: suspend l0_2<T>.() -> Unit,
    c: Long,
    scope: CoroutineScope,
    onDone: () -> Unit
) {
    public val a: j_2<T> = liveData

    public val b: suspend l0_2<T>.() -> Unit = block

    /**
     * c_2 passes this to delay, so it counts milliseconds.
     */
    public val c: Long = c

    public val e: () -> Unit = onDone

    public val d: CoroutineScope = scope

    public var f: k1_2? = null

    public var g: Job? = null
}
