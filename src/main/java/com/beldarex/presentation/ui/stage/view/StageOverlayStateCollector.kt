/*
 * Turns each emitted StageOverlayStore state into a one-off UI action on the stage fragment. For
 * TOUR_POINTS, it builds a tour from five anchor views once the root view is laid out. doOnLayout
 * runs at once if the view is already laid out; otherwise it runs after the next layout. The
 * fragment's tour point manager then shows the tour. For ANNOUNCEMENT, it shows the what's-new
 * bottom sheet, and all other states are ignored.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.core.view.doOnLayout

import com.beldarex.presentation.R
import com.beldarex.presentation.ui.dialog.NewEditorWhatsNewBottomSheet
import com.beldarex.presentation.ui.stage.StageOverlayStore
import com.beldarex.presentation.ui.stage.view.tourpoint.ValvoNoStore
import com.beldarex.valvono.model.PopupParams
import com.beldarex.valvono.view.TourPointViewFactory

import kotlinx.coroutines.flow.FlowCollector

internal class StageOverlayStateCollector(
    private val fragment: StageFragment,
) : FlowCollector<StageOverlayStore.State> {
    override suspend fun emit(value: StageOverlayStore.State) {
        when (value) {
            StageOverlayStore.State.TOUR_POINTS -> {
                // Tour points need the final positions of the anchor views.
                fragment.requireView().doOnLayout { view ->
                    ValvoNoStore
                        .build(
                            fab = view.findViewById(R.id.stage_timeline_fab),
                            navigationView = view.findViewById(R.id.bottom_navigation),
                            playView = view.findViewById(R.id.button_play),
                            sceneCountView = view.findViewById(R.id.scene_count_view_container),
                            previewActionView = view.findViewById(R.id.preview_btn)
                        )
                        .let { tournament ->
                            fragment.tourPointManager.apply {
                                // The listener is set before show, so it is in place when the tour
                                // starts.
                                setListener(fragment.valvoNoListener)

                                // The laid-out root view serves as the token window for the tour
                                // popups.
                                show(
                                    tokenWindowView = view,
                                    tour = tournament,
                                    factory = TourPointViewFactory(),
                                    popupParams = PopupParams(animationStyle = R.style.Animation_AppCompat_Dialog)
                                )
                            }
                        }
                }
            }
            StageOverlayStore.State.ANNOUNCEMENT -> {
                // Each ANNOUNCEMENT emission shows a new sheet in the child fragment manager,
                // tagged with the class name.
                NewEditorWhatsNewBottomSheet().show(fragment.childFragmentManager, "NewEditorWhatsNewBottomSheet")
            }
            else -> { /* no-op */ }
        }
    }
}
