package app.experiment

import experiments.AbExperimentManager
import transcript.AbExperimentLifecycle

class AbExperimentInitializer(private val abExperimentManager: AbExperimentManager) : AbExperimentLifecycle {
   /**
    * Satisfies AbExperimentLifecycle; this initializer performs no setup work.
    */
   override fun initialize() {
       // Nothing to set up.
   }
}
