/*
 * One row's experiment name and integer value; null leaves the field empty.
 */
package debug.abexperiment

import app.featureflags.ABTestName

internal data class AbExperimentConfigItem(
    val key: ABTestName,
    val value: Int?
)
