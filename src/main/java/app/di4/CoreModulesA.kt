package app.di4

import androidx.collection.d_2
import org.koin.dsl.ModuleDeclaration

/**
 * Module Declaration
 */
public object CoreModulesA {
    /**
     * The declaration is built once, when this object is first accessed.
     */
    public val module: ModuleDeclaration = d_2.z(CoreModulesAInit, false)
}
