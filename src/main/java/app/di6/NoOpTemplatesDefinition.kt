/*
 * Koin definition returning a new NoOpTemplatesGate whenever it runs.
 */
package app.di6

import org.koin.core.definition.Definition
object NoOpTemplatesDefinition {

    val instance: Definition<NoOpTemplatesGate> = { NoOpTemplatesGate() }
}
