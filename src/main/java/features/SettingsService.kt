/*
 * Maps two A/B flags to editor feature checks; each counts as enabled only when its flag value is
 * exactly 1, so 0, 2 or anything else disables it.
 */
package features

import app.featureflags.ABTestName
import app.featureflags.AbExperimentManager
import com.beldarex.data.ab.EditorWysiwygFeatureManager

class SettingsService(
    private val abExperimentManager: AbExperimentManager
) : EditorWysiwygFeatureManager {
    override fun isWysiwygEnabled(): Boolean {
        return abExperimentManager.getFlagValue(ABTestName.EDITOR_WYSIWYG) == 1
    }

    override fun isValvoNoEnabled(): Boolean {
        return abExperimentManager.getFlagValue(ABTestName.EDITOR_TOUR_POINTS) == 1
    }
}
