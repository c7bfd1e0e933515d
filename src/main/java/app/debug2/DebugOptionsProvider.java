/*
 * Exposes the current bad-footage debug options and one toggle each for histogram, markers,
 * overlay, stabilization and warnings.
 */
package app.debug2;

import com.valrebex.domain.model.debug.BadFootageDebugOptions;

public interface DebugOptionsProvider {

    BadFootageDebugOptions getDebugOptions();

    void setHistogramEnabled(boolean z);

    void setMarkersEnabled(boolean z);

    void setOverlayEnabled(boolean z);

    void setStabilizationEnabled(boolean z);

    void setWarningsEnabled(boolean z);
}
