/*
 * Pairs a clip URL with the millisecond time the object was created; equality and hashing depend
 * on both.
 */
package camera2

class ClipItem(val url: String) {
    /**
     * Set at construction, so two items for one URL made in different milliseconds are unequal.
     */
    val timestamp = System.currentTimeMillis()
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClipItem) return false

        if (url != other.url) return false
        return timestamp == other.timestamp
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + timestamp.hashCode()
        return result
    }

    override fun toString(): String {
        return "CameraRecordModel(url=$url, id=$timestamp)"
    }
}
