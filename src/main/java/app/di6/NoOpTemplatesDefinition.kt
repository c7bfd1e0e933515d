package app.di6

/**
 * Binds NoOpTemplatesGate so callers receive a gate that never blocks exports.
 */
object NoOpTemplatesDefinition {

    val instance: Instance<NoOpTemplatesGate> = { NoOpTemplatesGate() }
}
