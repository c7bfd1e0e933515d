/*
 * Pairs a Koin definition that produces T with a KClass, which may name T or a subtype of T.
 */
package upsell4

import kotlin.reflect.KClass
import org.koin.core.definition.Definition

data class DependencyDefinition<out T : Any>(
    val type: KClass<out T>,
    val definition: Definition<T>
)
