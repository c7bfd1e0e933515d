/*
 * Combines a JSON entry parser, a cursor-to-list converter for transport contexts, a bundle
 * creator that rebuilds track group info, and a listener event that only checks types. Companion
 * helpers map small integers to names or flags and append pieces to builders. The instance methods
 * keep no state, and the constructor that takes event data discards it.
 */
package app.callbacks

import android.database.Cursor
import android.os.Bundle
import android.util.Base64
import android.util.JsonReader
import androidx.fragment.app.Fragment
import java.io.IOException
import java.util.ArrayList
import kotlin.jvm.internal.Intrinsics

public class StateHelper() :
    ce.ListenerSet.Event<Any?>,
    app.events.SQLiteEventStore.Function<Any?, Any?>,
    cc.Bundleable.Creator<cc.Bundleable>,
    ki.ReportJsonTransform.ObjectParser {

    public constructor(
        eventTime: app.integrations.AnalyticsListener.EventTime,
        loadEventInfo: fd.LoadEventInfo,
        mediaLoadData: fd.MediaLoadData,
    ) : this()

    @Throws(IOException::class)
    override fun parse(reader: JsonReader): Any? {
        return ki.ReportJsonTransform.parseEntry(reader)
    }

    /**
     * Reads every remaining row into a new list, with column 1 as the backend name, column 2 as an
     * integer priority and column 3 as optional Base64 extras. An empty cursor yields an empty
     * list.
     */
    override fun apply(input: Any?): Any? {
        val cursor = input as Cursor
        val list = ArrayList<Any?>()
        while (cursor.moveToNext()) {
            val builder = app.push.TransportContext.builder()
            builder.setBackendName(cursor.getString(1))
            builder.setPriority(bc.PriorityMapping.valueOf(cursor.getInt(2)))
            val extras = cursor.getString(3)
            // A null column leaves the extras null. Otherwise flag 0 selects the default Base64
            // alphabet, and malformed text makes decode throw IllegalArgumentException.
            builder.extras = if (extras == null) null else Base64.decode(extras, 0)
            list.add(builder.build())
        }
        return list
    }

    override fun fromBundle(bundle: Bundle): cc.Bundleable {
        // The stored track group is required, and if its bundle is missing, !! throws
        // NullPointerException.
        val trackGroup = (ce.BundleableUtil.fromNullableBundle(
            fd.TrackGroup.CREATOR,
            bundle.getBundle(cc.TracksInfo.TrackGroupInfo.keyForField(0))
        ) as fd.TrackGroup?)!!
        val storedSupport = bundle.getIntArray(cc.TracksInfo.TrackGroupInfo.keyForField(1))
        val length = trackGroup.length
        // A missing array defaults to one zero per track, so a 3-track group without stored
        // support gets [0, 0, 0]. Stored arrays are used as they are, whatever their length.
        val trackSupport = storedSupport ?: IntArray(length)
        // Defaults to -1 when the key is absent.
        val adaptiveSupport = bundle.getInt(cc.TracksInfo.TrackGroupInfo.keyForField(2), -1)
        val storedSelected = bundle.getBooleanArray(cc.TracksInfo.TrackGroupInfo.keyForField(3))
        val trackSelected = storedSelected ?: BooleanArray(length)
        return cc.TracksInfo.TrackGroupInfo(trackGroup, trackSupport, adaptiveSupport, trackSelected)
    }

    override fun invoke(listener: Any?) {
        // only checks the listener's type
        listener as app.integrations.AnalyticsListener
    }

    public companion object {
        @JvmStatic
        public fun isFlaggedOrdinal(i: Int): Boolean {
            return when (i) {
                in 1..17 -> false
                in 18..25 -> true
                in 26..43 -> false
                in 44..48 -> true
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        public fun requireOrdinal(i: Int): Int {
            // Returns 1 to 4 unchanged and throws for any other value.
            return when (i) {
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        public fun hashStep(value: Int, offset: Int, factor: Int): Int {
            // Int.hashCode is the value itself, so value 7, offset 3 and factor 31 give 310. The
            // multiplication wraps on overflow.
            return (value.hashCode() + offset) * factor
        }

        @OptIn(ExperimentalUnsignedTypes::class)
        @JvmStatic
        public fun applyAt(array: UShortArray, index: Int, function: (UShort) -> Any?): Any? {
            // An index outside the array makes array[index] throw IndexOutOfBoundsException before
            // the function runs.
            return function(array[index])
        }

        /**
         * A null argument is appended as "null", and the builder's whole content is returned.
         */
        @JvmStatic
        public fun appendThree(builder: StringBuilder, first: String?, second: String?, third: String?): String {
            builder.append(first)
            builder.append(second)
            builder.append(third)
            return builder.toString()
        }

        @JvmStatic
        public fun viewModelOwner(
            fragment: Fragment?,
            parameterName: String,
            storeOwner: Fragment,
            stateOwner: Fragment,
        ): viewmodel.args.ViewModelOwner {
            // Only fragment is null-checked, with parameterName in the error, while the two owners
            // are passed on unchecked.
            Intrinsics.checkNotNullParameter(fragment, parameterName)
            return viewmodel.args.ViewModelOwner(storeOwner, stateOwner)
        }

        @JvmStatic
        public fun newRequestBuilder(url: rw.HttpUrl?, parameterName: String): rw.Request.Builder {
            // url is only null-checked, and the returned builder has nothing set on it.
            val builder = rw.Request.Builder()
            Intrinsics.checkNotNullParameter(url, parameterName)
            return builder
        }

        /**
         * For example, 3, "x", 4 and ";" append "3x4;". Nothing is returned, so callers read the
         * builder.
         */
        @JvmStatic
        public fun appendInts(builder: StringBuilder, first: Int, middle: String?, second: Int, suffix: String?) {
            builder.append(first)
            builder.append(middle)
            builder.append(second)
            builder.append(suffix)
        }

        @JvmStatic
        public fun appendFlag(builder: StringBuilder, first: String?, second: String?, flag: Boolean, suffix: String?) {
            builder.append(first)
            builder.append(second)
            builder.append(flag)
            builder.append(suffix)
        }

        @JvmStatic
        public fun aeStateName(i: Int): String {
            // Maps 1..6 in order, starting at UNKNOWN, and throws NullPointerException for
            // anything else.
            return when (i) {
                1 -> "UNKNOWN"
                2 -> "INACTIVE"
                3 -> "SEARCHING"
                4 -> "FLASH_REQUIRED"
                5 -> "CONVERGED"
                6 -> "LOCKED"
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        public fun cameraStateName(i: Int): String {
            // Unlike aeStateName, an unknown value returns the text "null" instead of throwing.
            return when (i) {
                1 -> "PENDING_OPEN"
                2 -> "OPENING"
                3 -> "OPEN"
                4 -> "CLOSING"
                5 -> "CLOSED"
                else -> "null"
            }
        }
    }
}
