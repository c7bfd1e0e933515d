package app.di2

import org.koin.core.module.Module

// Declares nothing in the module
internal object DefaultModuleConfig : (Module) -> Unit {
    /**
     * Applying this to a module leaves it unchanged.
     */
    override fun invoke(module: Module) {
    }
}
