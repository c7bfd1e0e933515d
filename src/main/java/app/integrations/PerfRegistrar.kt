/*
 * Serves as an instance factory whose create hands the container to the Firebase Performance
 * registrar's provider method and returns that result unchanged. The companion holds static
 * helpers: a code-to-value table, a hash combiner, and a resolver that null-checks its scope and
 * parameters before asking the scope for an instance by Kotlin class.
 */
package app.integrations

import com.google.firebase.perf.FirebasePerfRegistrar
import components.ComponentContainer
import components.InstanceFactory
import extras.CreationExtras
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Reflection
import listeners.ListenerHub.Registrar2
import params.ParametersHolder
import scopes.Scope2

/**
 * Creates the performance component from a [ComponentContainer] and holds a few shared static helpers.
 */
class PerfRegistrar() : Registrar2<PlaybackListener>, InstanceFactory<Any?> {

    constructor(eventTime: PlaybackListener.EventInfo, index: Int, start: Long, end: Long) : this()

    override fun create(container: ComponentContainer): Any? {
        return FirebasePerfRegistrar.providePerformance(container)
    }

    override fun invoke(listener: PlaybackListener) = Unit

    companion object {

        /** Maps codes 1 to 4 to 10, 20, 45 and 51; any other code throws. */
        @JvmStatic
        fun valueFor(code: Int): Int = when (code) {
            1 -> 10
            2 -> 20
            3 -> 45
            4 -> 51
            else -> throw NullPointerException()
        }

        @JvmStatic
        fun combineHash(value: Float, offset: Int, factor: Int): Int = (value.hashCode() + offset) * factor

        @JvmStatic
        fun resolve(
            scope: Scope2?,
            scopeName: String?,
            parameters: ParametersHolder?,
            parametersName: String?,
            type: Class<*>,
            definition: Function0<*>?,
            extras: CreationExtras?
        ): Any? {
            Intrinsics.checkNotNullParameter(scope, scopeName)
            Intrinsics.checkNotNullParameter(parameters, parametersName)
            // The Java Class is turned into a KClass for the lookup; definition and extras pass
            // through without checks, so either may be null.
            return scope!!.resolve(definition, Reflection.getOrCreateKotlinClass(type), extras)
        }
    }
}
