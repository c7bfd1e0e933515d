/*
 * Navigation arguments for the account settings screen, holding only whether the user is a guest.
 * Equality and hashing depend on isGuest alone, so two instances with the same flag are equal.
 * fromBundle reads the flag back from a Bundle and requires the isGuest key to be present.
 */
package app.settings2

import android.os.Bundle
import androidx.navigation.NavArgs

class SettingsAccountFragmentArgs(
  val isGuest: Boolean
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false

    other as SettingsAccountFragmentArgs

    if (isGuest != other.isGuest) return false

    return true
  }

  public override fun hashCode(): Int {
    // A true flag hashes to 1 and a false flag to 0.
    var result = if (isGuest) 1 else 0
    return result
  }

  public override fun toString(): String {
    return "SettingsAccountFragmentArgs(" +
            "isGuest=$isGuest" +
            ")"
  }

  public companion object {
    @JvmStatic
    @JvmName("fromBundle")
    public fun fromBundle(bundle: Bundle): SettingsAccountFragmentArgs {
      bundle.classLoader = SettingsAccountFragmentArgs::class.java.classLoader
      val __isGuest : Boolean
      // A missing key throws IllegalArgumentException instead of defaulting to false, because the
      // argument has no default value.
      if (bundle.containsKey("isGuest")) {
        __isGuest = bundle.getBoolean("isGuest")
      } else {
        throw IllegalArgumentException("Required argument \"isGuest\" is missing and does not have an android:defaultValue")
      }

      return SettingsAccountFragmentArgs(__isGuest)
    }
  }
}
