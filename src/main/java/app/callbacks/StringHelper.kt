/*
 * Provides a component factory that delegates to the messaging registrar and a listener event that
 * only checks the listener type. Companion helpers build strings, fetch Moshi adapters with a null
 * check, and null-check three parameters. The four-argument constructor discards its arguments.
 */
package app.callbacks

import com.google.firebase.messaging.FirebaseMessagingRegistrar
import kotlin.jvm.internal.Intrinsics

public class StringHelper() : ci.ComponentFactory<Any?>, ce.ListenerSet.Event<Any?> {

    public constructor(
        reason: Int,
        oldPosition: cc.Player.PositionInfo,
        newPosition: cc.Player.PositionInfo,
        eventTime: app.integrations.AnalyticsListener.EventTime,
    ) : this()

    override fun create(container: ci.ComponentContainer): Any? {
        return FirebaseMessagingRegistrar.a(container)
    }

    override fun invoke(listener: Any?) {
        // only checks the listener's type
        listener as app.integrations.AnalyticsListener
    }

    public companion object {
        @JvmStatic
        public fun joinWithInt(prefix: String, value: Int, suffix: String): String {
            // For example, prefix "id=", value 5 and suffix ";" give "id=5;".
            return StringBuilder(prefix).append(value).append(suffix).toString()
        }

        @JvmStatic
        public fun joinWithTwoInts(prefix: String, first: Int, middle: String, second: Int, suffix: String): String {
            // For example, "size ", 640, "x", 480 and "" give "size 640x480".
            return StringBuilder(prefix).append(first).append(middle).append(second).append(suffix).toString()
        }

        @JvmStatic
        public fun parameterizedAdapter(
            moshi: yk.Moshi,
            type: al.TypeUtil.ParameterizedTypeImpl,
            name: String,
            expression: String,
        ): yk.JsonAdapter<Any?> {
            // The adapter is requested with an empty annotation set, so no qualifier applies.
            // Moshi uses name to describe the field in its error messages.
            val adapter = moshi.adapter<Any?>(type, emptySet(), name)
            // expression only labels the NullPointerException if the lookup returns null.
            Intrinsics.checkNotNullExpressionValue(adapter, expression)
            return adapter
        }

        @JvmStatic
        public fun classAdapter(
            moshi: yk.Moshi,
            type: Class<*>,
            name: String,
            expression: String,
        ): yk.JsonAdapter<Any?> {
            // This is the same lookup as parameterizedAdapter, keyed by a raw class instead of a
            // parameterized type.
            val adapter = moshi.adapter<Any?>(type, emptySet(), name)
            Intrinsics.checkNotNullExpressionValue(adapter, expression)
            return adapter
        }

        @JvmStatic
        public fun checkParameters(
            first: String?,
            firstName: String,
            second: String?,
            secondName: String,
            third: String?,
            thirdName: String,
        ) {
            // The checks run in order, so the first null argument is the one reported, under its
            // matching name.
            Intrinsics.checkNotNullParameter(first, firstName)
            Intrinsics.checkNotNullParameter(second, secondName)
            Intrinsics.checkNotNullParameter(third, thirdName)
        }
    }
}
