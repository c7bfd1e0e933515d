/*
 * Picks and sets up a component that can read a media stream, then keeps it in current so later
 * sniff calls only swap in the new input. With a ComponentRegistrarProvider owner, sniff wraps the
 * reader in an ExtractorInputReader kept in pending. It then takes a lone candidate directly or
 * probes candidates in order, and throws UnreadableStreamException if none accepts. With a
 * DependencyContainer owner, pending starts as a set of eager factories that createEagerInstances
 * runs and then empties. Because current starts non-null in that setup, sniff returns as soon as
 * it has stored the input.
 */
package app.media3

import android.net.Uri
import androidx.compose.ui.platform.p2_2
import app.extractor.CompositeFactory
import app.scope.DependencyContainer
import extraction.Component
import extraction.ComponentRegistrarProvider
import extraction.ExtractorInputReader
import extraction.PositionedInput
import extraction.StreamOutput
import instance.EagerInstanceFactory
import app.logging2.LogLevel
import upstream.StreamReader
import java.io.EOFException
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

class ExtractorSniffer : Sniffer {
    val owner: Any
    var current: Any? = null
    var pending: Any? = null

    constructor(koin: DependencyContainer) {
        owner = koin
        current = ConcurrentHashMap<Any, Any>()
        pending = HashSet<EagerInstanceFactory>()
    }

    constructor(componentRegistrarProvider: ComponentRegistrarProvider) {
        owner = componentRegistrarProvider
    }

    fun createEagerInstances() {
        // This cast only holds while pending still has the set from the DependencyContainer
        // constructor.
        val eagerInstances = pending as HashSet<*>
        if (eagerInstances.isNotEmpty()) {
            val koin = owner as DependencyContainer
            val logger = koin.logger
            if (logger.isAt(LogLevel.DEBUG)) logger.log("Creating eager instances ...")
            // One CompositeFactory is built and shared by every factory in the set.
            val scope = CompositeFactory(koin, koin.registry.dataProvider, null)
            eagerInstances.forEach { instanceFactory -> (instanceFactory as EagerInstanceFactory).create(scope) }
        }
        (pending as HashSet<*>).clear()
    }

    /**
     * Returns -1 when pending is null.
     */
    fun position(): Long = (pending as PositionedInput?)?.position ?: -1L

    fun sniff(
        dataReader: StreamReader,
        uri: Uri,
        requestHeaders: Map<String, String>,
        byteSourceOffset: Long,
        inputLength: Long,
        output: StreamOutput
    ) {
        val input = ExtractorInputReader(dataReader, byteSourceOffset, inputLength)
        // The input is stored before the early return, so position() follows the newest input even
        // when the component is reused.
        pending = input
        // Once a component is chosen it is kept, and later calls skip both probing and init.
        if (current != null) {
            return
        }

        val components = (owner as ComponentRegistrarProvider).getComponents(uri, requestHeaders)
        // A lone candidate is taken without probing, so no bytes are peeked.
        if (components.size == 1) {
            current = components[0]
        } else {
            for (component in components) {
                try {
                    if (component.probe(input)) {
                        current = component
                        break
                    }
                } catch (eofException: EOFException) {
                    // Running out of input while probing means this component can't read the stream.
                } finally {
                    p2_2.q(current != null || input.position == byteSourceOffset)
                    // The peek length is reset after every attempt, whether it was accepted,
                    // rejected or ended in an exception.
                    input.peekLength = 0
                }
            }

            if (current == null) {
                // For candidates A and B the message lists "A, B", using the simple class names.
                val componentsJoinToString = components
                    .indices
                    .joinToString(
                        separator = ", ",
                        transform = { index -> components[index]::class.java.simpleName }
                    )

                throw UnreadableStreamException(
                    "None of the available extractors ($componentsJoinToString) could read the stream."
                )
            }
        }
        (current as Component).init(output)
    }
}
