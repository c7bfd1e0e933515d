/*
 * Gathers stateless static helpers and three small interface implementations in one class. The
 * companion functions take all their input as arguments and share no state, so they can be called
 * in any order. The secondary constructor ignores its arguments, so every instance behaves alike.
 */
package app.media

import analytics.PlaybackListener
import androidx.compose.ui.platform.q2_2
import codec.CodecSelector.TaskCallback
import codec.EditorTask
import components.Component
import components.ComponentRegistrarProvider
import events.LogoutHandler
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty1
import node.UiNode.Companion.ConfigSetter
import parsers.BasicComponent
import runtime.ComposerImpl
import runtime.NodeUpdater
import runtime.UpdateScope

class CodecInitializer() : LogoutHandler.Registrar2, TaskCallback, ComponentRegistrarProvider {

    // The arguments are accepted but not used.
    constructor(eventInfo: PlaybackListener.EventInfo?, label: String?, first: Long, second: Long) : this()

    companion object {
        @JvmStatic
        fun mapCodeToFlag(code: Int) = when (code) {
            1 -> 0
            2 -> 8
            3 -> 99
            else -> throw NullPointerException()
        }

        // The bits are reinterpreted, so -1 reaches transform as 4294967295u; an index outside
        // items throws before transform runs.
        @JvmStatic
        fun applyToUInt(items: IntArray, index: Int, transform: (UInt) -> Any?): Any? =
            transform(items[index].toUInt())

        // Int math wraps on overflow: host "ab" (hash 3105), seed 1 and number 31 give 3106 * 31 =
        // 96286.
        @JvmStatic
        fun hashCombine(host: String, seed: Int, number: Int) = (host.hashCode() + seed) * number

        @JvmStatic
        fun appendIntAndChar(sb: StringBuilder, number: Int, char: Char) =
            sb.append(number).append(char).toString()

        @JvmStatic
        fun createProperty(jType: Class<*>, name: String, signature: String, flags: Int): KProperty1<*, *> = Reflection.property1(
            PropertyReference1Impl(jType, name, signature, flags)
        )

        // The null check on checked runs last, so a null argument throws only after composer was
        // updated and its node ended.
        @JvmStatic
        fun checkSplitCompatibility(composer: ComposerImpl, configuration: q2_2, setter: ConfigSetter,
                                    checked: ComposerImpl?, paramName: String,
                                    target: ComposerImpl): UpdateScope<ComposerImpl> {
            NodeUpdater.set(composer, configuration, setter)
            composer.endNode()
            Intrinsics.checkNotNullParameter(checked, paramName)
            return UpdateScope(target)
        }

        @JvmStatic
        fun appendAll(sb: StringBuilder, first: String, second: String, third: String, fourth: String) {
            sb.append(first).append(second).append(third).append(fourth)
        }

        // Unknown types return the text "null", not a null reference.
        @JvmStatic
        fun tokenTypeName(type: Int) = when (type) {
            1 -> "BEGIN_ARRAY"
            2 -> "END_ARRAY"
            3 -> "BEGIN_OBJECT"
            4 -> "END_OBJECT"
            5 -> "NAME"
            6 -> "STRING"
            7 -> "NUMBER"
            8 -> "BOOLEAN"
            9 -> "NULL"
            10 -> "END_DOCUMENT"
            else -> "null"
        }
    }

    /**
     * Only the cast matters: a null or other-typed argument throws, and the class result is
     * discarded.
     */
    override fun invoke(p1: Any?) {
        (p1 as PlaybackListener).javaClass
    }

    /**
     * Names with the checked prefix score 1 and all others 0; an argument that is not an
     * EditorTask throws on the cast.
     */
    override fun score(p1: Any?) = when ((p1 as EditorTask).name.startsWith("OMX.google")) {
        true -> 1
        false -> 0
    }

    override fun createComponents(): Array<Component> = arrayOf(BasicComponent())

}
