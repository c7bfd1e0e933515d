/*
 * Describes a navigation action to the capture screen with two optional string arguments, which
 * NavDirections consumers read through actionId and arguments. Equality and hashing cover both
 * strings, so instances with the same values compare equal.
 */
package app.clip.editor

import android.os.Bundle
import com.vimeocreate.videoeditor.moviemaker.R
import androidx.navigation.NavDirections

class ToCaptureFragmentArgs(
  val resourceKey: String? = null,
  val flow: String? = null
) : NavDirections {
  override val actionId: Int = R.id.to_captureFragment

  override val arguments: Bundle
    get() {
      // A new Bundle is built on every read, and both keys are written even when their value is
      // null.
      val result = Bundle()
      result.putString("resource_key", this.resourceKey)
      result.putString("flow", this.flow)
      return result
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false

    other as ToCaptureFragmentArgs

    if (resourceKey != other.resourceKey) return false
    if (flow != other.flow) return false

    return true
  }

  override fun hashCode(): Int {
    var result = resourceKey?.hashCode() ?: 0
    result = 31 * result + (flow?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "ToCaptureFragment(resourceKey=$resourceKey, flow=$flow)"
  }
}
