/*
 * Extracts the required, non-null "vsid" string from a navigation Bundle and exposes it through
 * getVsid. The private constructor leaves fromBundle as the only factory. Equality and hashing
 * depend on the vsid string alone.
 */
package com.beldarex.presentation.ui.dialog;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class LeaveProjectDialogArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private LeaveProjectDialogArgs() {
  }

  @SuppressWarnings("unchecked")
  public static LeaveProjectDialogArgs fromBundle(Bundle bundle) {
    LeaveProjectDialogArgs __result = new LeaveProjectDialogArgs();
    // The class loader is set before any value is read from the Bundle.
    bundle.setClassLoader(LeaveProjectDialogArgs.class.getClassLoader());
    if (bundle.containsKey("vsid")) {
      String vsid = bundle.getString("vsid");
      // Rejects a key that is present but null, so getVsid returns a non-null string for any
      // instance built by fromBundle.
      if (vsid == null) {
        throw new IllegalArgumentException("Argument \"vsid\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("vsid", vsid);
    } else {
      throw new IllegalArgumentException("Required argument \"vsid\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getVsid() {
    return (String) arguments.get("vsid");
  }

  @Override
  @SuppressWarnings("CheckStyle")
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    LeaveProjectDialogArgs that = (LeaveProjectDialogArgs) object;
    if (arguments.containsKey("vsid") != that.arguments.containsKey("vsid")) {
      return false;
    }
    if (getVsid() != null ? !getVsid().equals(that.getVsid()) : that.getVsid() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The hash is 31 plus the String hash of vsid; the null branch yields 31 and is reached only
    // if the map lacks the value.
    result = 31 * result + (getVsid() != null ? getVsid().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "LeaveProjectDialogArgs{"
        + "vsid=" + getVsid()
        + "}";
  }
}
