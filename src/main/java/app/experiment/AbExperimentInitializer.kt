/*
 * Implements AbExperimentLifecycle with an onSegmentQueued callback that returns at once, with no
 * effect.
 */
package app.experiment

import app.featureflags.AbExperimentManager
import transcript.AbExperimentLifecycle

class AbExperimentInitializer(private val abExperimentManager: AbExperimentManager) : AbExperimentLifecycle {
   override fun onSegmentQueued() {
       // Nothing to set up.
   }
}
