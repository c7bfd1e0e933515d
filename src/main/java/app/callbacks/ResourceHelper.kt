/*
 * Groups an image-available listener that drains one image, a listener event that only checks its
 * argument's type, and static helpers for strings and JSON. The secondary constructor discards its
 * arguments.
 */
package app.callbacks

import java.util.Objects
import kotlin.jvm.internal.Intrinsics
import org.json.JSONObject

public class ResourceHelper() : b0.ImageReaderProxy.OnImageAvailableListener, ce.ListenerSet.Event<Any?> {

    public constructor(eventTime: app.integrations.AnalyticsListener.EventTime, first: Int, second: Int) : this()

    /**
     * Acquires one image and releases it at once through use, which also handles a null image. If
     * the reader is already closed, acquireImage throws IllegalStateException, which is ignored.
     */
    override fun onImageAvailable(reader: b0.ImageReaderProxy) {
        try {
            reader.acquireImage().use { image ->
                Objects.toString(image)
            }
        } catch (e: IllegalStateException) {
            // a reader that is already closed has nothing to drain
        }
    }

    override fun invoke(listener: Any?) {
        // only checks the listener's type
        listener as app.integrations.AnalyticsListener
    }

    public companion object {
        /**
         * Returns the builder's entire content, not just the part appended now. For example, a
         * builder holding "a," with value 1 and ',' gives "a,1,".
         */
        @JvmStatic
        public fun appendAndGet(builder: StringBuilder, value: Any?, separator: Char): String {
            builder.append(value)
            builder.append(separator)
            return builder.toString()
        }

        /**
         * optString gives an empty string for a missing key, so the check fails only on a null
         * return, and expression names the value in that error.
         */
        @JvmStatic
        public fun optDecodedString(json: JSONObject, key: String, expression: String): String {
            val value = json.optString(key)
            Intrinsics.checkNotNullExpressionValue(value, expression)
            return com.salesforce.marketingcloud.internal.m_2.b(value)
        }

        /**
         * Always throws, and its arguments are not used.
         */
        @JvmStatic
        public fun throwNull(first: Int, second: Int, type: Class<*>) {
            throw NullPointerException()
        }
    }
}
