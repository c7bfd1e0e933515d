/*
 * Invoking this callback closes the registry held by the given owner.
 */
package app.scope

class ScopeCloseAction(@JvmField val owner: ScopeContainer) : () -> Unit {

    override fun invoke() {
        owner.registry.close()
    }
}
