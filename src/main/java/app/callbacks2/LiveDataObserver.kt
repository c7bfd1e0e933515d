/*
 * Lets one Observer class serve several screens, with a numeric selector deciding how each new
 * value is handled. onChanged casts the target for its branch and does one of four things. It
 * forwards the value to a forwarding LiveData, sets an activity's inspector visibility, or shows a
 * toast on a preview fragment. For any selector above 2, it turns a team state into a dismissal
 * and a message dialog. The value arrives as Any?, so each branch casts it itself, and a wrong
 * type throws ClassCastException.
 */
package app.callbacks2

import androidx.lifecycle.Observer
import com.beldarex.presentation.EditorActivity
import com.beldarex.presentation.ui.base.view.createMessageDialog
import com.beldarex.presentation.ui.base.view.toasterSuccess
import com.valrebex.create.capture.presentation.preview.LocalAssetsPreviewFragment
import com.valrebex.create.framework.presentation.teams.TeamsBottomSheetFragment
import com.vimeocreate.videoeditor.moviemaker.R
import teams.presentation.MessageDialogConfigurer
import teams.TeamState

class LiveDataObserver(
    private val target: Any,
    private val type: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when(type) {
            0 -> {
                (target as CameraInfoHolder.ForwardingLiveData<Any?>).setValue(value)
                return
            }
            1 -> {
                // The cast is to Boolean?, so a null value reaches setInspectorVisibility as null.
                EditorActivity.setInspectorVisibility(target as EditorActivity, value as Boolean?)
                return
            }
            2 -> {
                val fragment: LocalAssetsPreviewFragment = target as LocalAssetsPreviewFragment
                // The observed value is ignored, and every emission shows the same string.
                fragment.toasterSuccess(R.string.core_something_wrong)
                return
            }
            else -> {
                val fragment = target as TeamsBottomSheetFragment
                val state = value as TeamState
                // Idle only dismisses the sheet. Every other state leads to a dialog.
                when {
                    state == TeamState.Idle -> fragment.dismiss()
                    else -> {
                        // Pairs a title resource id with a message resource id. Failed gives the
                        // access-denied pair and Completed gives the general-error pair.
                        val titleRes = when {
                            state == TeamState.Failed -> R.string.team_access_denied_title to R.string.team_access_denied_message
                            state == TeamState.Completed -> R.string.error_general_title to R.string.error_general_message
                            // An upload in progress shows a dialog with the team name and a
                            // configurer holding the team info. It then returns without dismissing
                            // the sheet, unlike Failed and Completed.
                            state is TeamState.VideoUpdateInProgress -> {
                                val teamInfo = state.teamInfo
                                fragment.createMessageDialog(
                                    fragment.getString(R.string.team_error_video_uploading_title),
                                    fragment.getString(R.string.team_error_video_uploading_message, teamInfo.team.name),
                                    MessageDialogConfigurer(fragment, teamInfo)
                                ).show()
                                return
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // Dismisses the sheet first, then shows the chosen title-and-message
                        // dialog from the same fragment.
                        fragment.dismiss()
                        fragment.createMessageDialog(titleRes.first, titleRes.second).show()
                    }
                }
                return
            }
        }
    }
}
