/*
 * Acts as a component registrar that lists one ComponentFactory, and as an instance factory that
 * builds a ConfigProvider from every ConfigKey in the container plus one process-wide ConfigStore.
 * The store is created lazily with double-checked locking, so every provider built here shares the
 * same instance. The companion adds static helpers for level codes, null-checked sequence lengths
 * and writing four flags.
 */
package app.integrations

import components.ComponentContainer
import components.InstanceFactory
import config.ConfigKey
import config.ConfigProvider
import config.ConfigStore
import factories.ComponentFactory
import kotlin.jvm.internal.Intrinsics
import listeners.ListenerHub.Registrar2
import registry.Component
import registry.ComponentRegistrarProvider
import state.FlagWriter

/**
 * Builds the [ConfigProvider] from a [ComponentContainer], supplies the [ComponentFactory]
 * component and holds a few shared static helpers.
 */
class ComponentRegistrar() : Registrar2<PlaybackListener>, ComponentRegistrarProvider, InstanceFactory<ConfigProvider> {

    constructor(index: Int, timestamp: Long, eventTime: PlaybackListener.EventInfo) : this()

    override fun create(container: ComponentContainer): ConfigProvider {
        // Collects every ConfigKey registered in the container; the list goes into the provider
        // together with the shared store.
        val launches = container.getAll(ConfigKey::class.java)
        // Creates the shared store on first use, guarded by the class lock
        var store = ConfigStore.shared
        // The read outside the lock skips locking once the store exists; the second read inside
        // the lock keeps two threads that both saw null from each creating and publishing a store.
        if (store == null) {
            synchronized(ConfigStore::class.java) {
                store = ConfigStore.shared
                if (store == null) {
                    store = ConfigStore()
                    ConfigStore.shared = store
                }
            }
        }
        return ConfigProvider(launches, store)
    }

    override fun getComponents(): Array<Component> {
        return arrayOf(
                ComponentFactory()
        )
    }

    override fun invoke(listener: PlaybackListener) = Unit

    companion object {

        /** Maps codes 1 to 3 to false and 4 and 5 to true; any other code throws. */
        @JvmStatic
        fun isUpperLevel(level: Int): Boolean = when (level) {
            1, 2, 3 -> false
            4, 5 -> true
            else -> throw NullPointerException()
        }

        @JvmStatic
        fun checkedLength(sequence: CharSequence?, sequenceName: String?, predicate: Function1<*, *>?, predicateName: String?): Int {
            Intrinsics.checkNotNullParameter(sequence, sequenceName)
            Intrinsics.checkNotNullParameter(predicate, predicateName)
            // Both parameter checks run first, so a null sequence or predicate fails there with
            // its given name before the length is read.
            return sequence!!.length
        }

        @JvmStatic
        fun failWithNull(value: Any?): Nothing = throw NullPointerException()

        @JvmStatic
        fun writeFlags(writer: FlagWriter, first: Boolean, second: Boolean, third: Boolean, fourth: Boolean) {
            // Flags are written one call at a time in parameter order, first through fourth, so
            // the output order always matches the argument order.
            writer.writeFlag(first)
            writer.writeFlag(second)
            writer.writeFlag(third)
            writer.writeFlag(fourth)
        }
    }
}
