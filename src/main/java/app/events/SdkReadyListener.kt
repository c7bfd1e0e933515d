/*
 * Three callbacks in one class: a cursor check that is true when the cursor has at least one row,
 * a ready hook that hands the SDK the push module callback, and a restore of a track selection
 * override from a bundle.
 */
package app.events

import android.database.Cursor
import android.os.Bundle
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkReadyListener
import marketing.PushModuleCallback
import player.Bundleable
import primitives.IntArrays
import source.TrackGroup
import trackselection.TrackSelectionOverrides

class SdkReadyListener(
  variant: Int
) : EventStore.Function,
  Bundleable.Creator,
  SFMCSdkReadyListener {
  override fun apply(input: Any?) = (input as Cursor).let { it.getCount() > 0 }
  override fun ready(sdk: SFMCSdk) {
    sdk.mp(PushModuleCallback.INSTANCE)
  }
  /**
   * The keys are "0" and "1" in base 36; a missing group bundle throws at the !!.
   */
  override fun fromBundle(bundle: Bundle): Bundleable = bundle.getBundle(0.toString(36))!!.let { groupBundle ->
    (TrackGroup.CREATOR.fromBundle(groupBundle) as TrackGroup).let { tracks ->
      bundle.getIntArray(1.toString(36)).let {
        // No index array gives an override for the whole group; an empty array gives an empty
        // list; otherwise a view spans the full array.
        if (it == null) TrackSelectionOverrides.TrackSelectionOverride(tracks)
        else TrackSelectionOverrides.TrackSelectionOverride(tracks, if (it.size == 0) emptyList() else IntArrays.IntListView(0, it.size, it))
      }
    }
  }
}
