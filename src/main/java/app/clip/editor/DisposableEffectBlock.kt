/*
 * Serves as an effect block over DisposableEffectScope: ignoring the scope, it calls a() on the
 * optional disposable, then returns a new PairedRepository from owner and visibleState.
 */
package app.clip.editor

import androidx.compose.runtime.DisposableEffectScope
import g2.g_2
import g2.r_2
import r1.x0_2

class DisposableEffectBlock(
    private val disposable: r_2?,
    private val owner: g_2,
    private val visibleState: x0_2<Boolean>
) : (DisposableEffectScope) -> PairedRepository {
    override fun invoke(scope: DisposableEffectScope): PairedRepository {
        disposable?.a()
        return PairedRepository(owner, visibleState)
    }
}
