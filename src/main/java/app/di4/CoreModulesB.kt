package app.di4

import androidx.collection.d_2
import org.koin.dsl.ModuleDeclaration

/**
 * Feedback Module Declaration
 */
public object CoreModulesB {
    /**
     * The feedback module declaration is built once, when this object is first accessed.
     */
    public val module: ModuleDeclaration = d_2.z(CoreModulesBInit, false)
}
