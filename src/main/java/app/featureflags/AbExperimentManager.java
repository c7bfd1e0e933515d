/*
 * Contract for reading A/B test flag values, each keyed by ABTestName, with defaults.
 */
package app.featureflags;

import java.util.LinkedHashMap;

public interface AbExperimentManager {
    LinkedHashMap<ABTestName, Integer> getAllFlags();

    int getFlagValue(ABTestName abTestName);

    int getDefaultValue(ABTestName abTestName);
}
