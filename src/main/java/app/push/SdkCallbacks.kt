/*
 * Gathers several unrelated SDK callbacks in one class, and the only state they share is type.
 * That field is read only by fromBundle, where 1 rebuilds a MediaMetadata and any other value
 * rebuilds a VideoSize, each from keys built by its own keyFor. The other callbacks rank codec
 * entries by name, turn any value into a task with a null result, and pass
 * ComposableLambdaFactory.moduleListener to the SFMC SDK once it is ready.
 */
package app.push

import android.net.Uri
import android.os.Bundle
import cc.Bundleable
import cc.MediaMetadata
import cc.Rating
import ce.JsonConverters
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkReadyListener
import de.VideoSize
import ob.FailureListener
import qf.Task
import qf.TaskFactory
import qf.Tasks
import uc.CodecUtil
import uc.EditorTask
import xe.ComposableLambdaFactory

class SdkCallbacks(
    @JvmField val type: Int
) : FailureListener, Bundleable.Creator, CodecUtil.TaskCallback, TaskFactory, SFMCSdkReadyListener {


    /**
     * Casts the argument to EditorTask, so any other type throws. It returns 1 for names starting
     * with OMX.google or c2.android, -1 only for the exact MTK raw decoder below SDK 26, and 0
     * otherwise. For example, OMX.MTK.AUDIO.DECODER.RAW scores -1 on SDK 25 and 0 on SDK 30.
     */
    override fun compare(codecInfo: Any?): Int {
        // software codecs rank first; the raw MTK decoder is avoided before API 26
        val name: String = (codecInfo as EditorTask).name
        if (name.startsWith("OMX.google") || name.startsWith("c2.android")) return 1
        if (JsonConverters.SDK_INT < 26 && name == "OMX.MTK.AUDIO.DECODER.RAW") return -1
        return 0
    }


    override fun onFailure(e: Exception) {

    }

    /**
     * The value argument is ignored, and every call returns a task from Tasks.forResult holding a
     * null Void.
     */
    override fun createTask(value: Any?): Task {
        return Tasks.forResult(null as Void?)

    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        return when(type){
            1 -> {
                val builder: MediaMetadata.Builder = MediaMetadata.Builder()
                // Text and URI fields are read directly, so a missing key leaves the matching
                // builder field null.
                builder.title = bundle.getCharSequence(MediaMetadata.keyFor(0))
                builder.artist = bundle.getCharSequence(MediaMetadata.keyFor(1))
                builder.albumTitle = bundle.getCharSequence(MediaMetadata.keyFor(2))
                builder.albumArtist = bundle.getCharSequence(MediaMetadata.keyFor(3))
                builder.displayTitle = bundle.getCharSequence(MediaMetadata.keyFor(4))
                builder.subtitle = bundle.getCharSequence(MediaMetadata.keyFor(5))
                builder.description = bundle.getCharSequence(MediaMetadata.keyFor(6))
                builder.mediaUri = bundle.getParcelable<Uri>(MediaMetadata.keyFor(7))
                val byteArray = bundle.getByteArray(MediaMetadata.keyFor(10))
                // artworkDataType is set only when key 29 exists, because getInt alone would turn
                // a missing key into 0 and make it look like a stored 0.
                val valueOf: Int? = if (bundle.containsKey(MediaMetadata.keyFor(29))) bundle.getInt(MediaMetadata.keyFor(29)) else null
                // The artwork bytes are copied, so the metadata never shares the array held by the
                // bundle.
                builder.artworkData = if (byteArray == null) null
                else byteArray.copyOf(byteArray.size)
                builder.artworkDataType = valueOf
                builder.artworkUri = bundle.getParcelable(MediaMetadata.keyFor(11))
                builder.writer = bundle.getCharSequence(MediaMetadata.keyFor(22))
                builder.composer = bundle.getCharSequence(MediaMetadata.keyFor(23))
                builder.conductor = bundle.getCharSequence(MediaMetadata.keyFor(24))
                builder.genre = bundle.getCharSequence(MediaMetadata.keyFor(27))
                builder.compilation = bundle.getCharSequence(MediaMetadata.keyFor(28))
                builder.station = bundle.getCharSequence(MediaMetadata.keyFor(30))
                builder.extras = bundle.getBundle(MediaMetadata.keyFor(1000))
                // Ratings are stored as nested bundles and decoded through Rating.CREATOR. If the
                // key exists but its value is not a bundle, getBundle gives null and the rating
                // stays unset.
                if (bundle.containsKey(MediaMetadata.keyFor(8))) bundle.getBundle(
                    MediaMetadata.keyFor(8)
                )?.let { builder.userRating = Rating.CREATOR.fromBundle(it) as Rating }
                if (bundle.containsKey(MediaMetadata.keyFor(9))) bundle.getBundle(
                    MediaMetadata.keyFor(9)
                )?.let { builder.overallRating = Rating.CREATOR.fromBundle(it) as Rating }
                // Each numeric or boolean field is guarded by containsKey, so an absent key keeps
                // the builder's own value instead of writing 0 or false.
                if (bundle.containsKey(MediaMetadata.keyFor(12))) builder.trackNumber = bundle.getInt(MediaMetadata.keyFor(12))
                if (bundle.containsKey(MediaMetadata.keyFor(13))) builder.totalTrackCount = bundle.getInt(MediaMetadata.keyFor(13))
                if (bundle.containsKey(MediaMetadata.keyFor(14))) builder.folderType = bundle.getInt(MediaMetadata.keyFor(14))
                if (bundle.containsKey(MediaMetadata.keyFor(15))) builder.isPlayable = bundle.getBoolean(MediaMetadata.keyFor(15))
                if (bundle.containsKey(MediaMetadata.keyFor(16))) builder.recordingYear = bundle.getInt(MediaMetadata.keyFor(16))
                if (bundle.containsKey(MediaMetadata.keyFor(17))) builder.recordingMonth = bundle.getInt(MediaMetadata.keyFor(17))
                if (bundle.containsKey(MediaMetadata.keyFor(18))) builder.recordingDay = bundle.getInt(MediaMetadata.keyFor(18))
                if (bundle.containsKey(MediaMetadata.keyFor(19))) builder.releaseYear = bundle.getInt(MediaMetadata.keyFor(19))
                if (bundle.containsKey(MediaMetadata.keyFor(20))) builder.releaseMonth = bundle.getInt(MediaMetadata.keyFor(20))
                if (bundle.containsKey(MediaMetadata.keyFor(21))) builder.releaseDay = bundle.getInt(MediaMetadata.keyFor(21))
                if (bundle.containsKey(MediaMetadata.keyFor(25))) builder.discNumber = bundle.getInt(MediaMetadata.keyFor(25))
                if (bundle.containsKey(MediaMetadata.keyFor(26))) builder.totalDiscCount = bundle.getInt(MediaMetadata.keyFor(26))
                MediaMetadata(builder)

            }
            else -> {

                    // Missing keys fall back to 0 for the three integers and to 1.0 for the ratio.
                    val first: Int = bundle.getInt(VideoSize.keyFor(0), 0)
                    val second: Int = bundle.getInt(VideoSize.keyFor(1), 0)
                    val third: Int = bundle.getInt(VideoSize.keyFor(2), 0)
                    val ratio: Float = bundle.getFloat(VideoSize.keyFor(3), 1.0f)
                // The argument order differs from the key order: the float from key 3 is passed
                // second, ahead of the integers read from keys 1 and 2.
                VideoSize(first, ratio, second, third)

            }
        }

    }

    /**
     * Runs once the SFMC SDK reports it is ready, and passes the module listener to that SDK
     * instance's mp method.
     */
    override fun ready(sdk: SFMCSdk) {
        sdk.mp(ComposableLambdaFactory.moduleListener)
    }

}
