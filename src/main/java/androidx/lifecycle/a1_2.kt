/*
 * Ignores the CreationExtras passed in and returns a new c1_2 on every call.
 */
package androidx.lifecycle

import viewmodel.CreationExtras

object a1_2 : (CreationExtras) -> c1_2 {
    override fun invoke(initializer: CreationExtras): c1_2 {
        return c1_2()
    }
}
