/*
 * Describes the navigation from the main settings screen to the account settings screen and
 * carries one isGuest flag. The NavController reads the action id and the argument bundle from it.
 * Two instances are equal when their flags match, and hashCode agrees with that.
 */
package app.settings2;

import android.os.Bundle;

import com.vimeocreate.videoeditor.moviemaker.R;

import androidx.navigation.NavDirections;

public final class SettingsMainToAccountAction implements NavDirections {

  public final boolean isGuest;

  public SettingsMainToAccountAction(boolean isGuest) {
    this.isGuest = isGuest;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof SettingsMainToAccountAction)) {
      return false;
    }
    return isGuest == ((SettingsMainToAccountAction) obj).isGuest;
  }

  @Override
  public final int getActionId() {
    return R.id.action_settings_main_to_settings_account;
  }

  @Override
  public final Bundle getArguments() {
    // A new Bundle is built on each call, so changes to a returned bundle do not reach later
    // calls.
    Bundle bundle = new Bundle();
    bundle.putBoolean("isGuest", isGuest);
    return bundle;
  }

  @Override
  public final int hashCode() {
    // Yields 1 for a guest and 0 otherwise, so actions that are equal always hash alike.
    boolean guest = isGuest;
    if (guest) {
      return 1;
    }
    return guest ? 1 : 0;
  }

  @Override
  public final String toString() {
    return "ActionSettingsMainToSettingsAccount(isGuest=" + isGuest + ')';
  }
}
