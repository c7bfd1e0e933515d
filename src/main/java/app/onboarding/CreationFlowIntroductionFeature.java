package app.onboarding;

/**
 * Read-only enabled flag plus a reset; no setter is declared.
 */
public interface CreationFlowIntroductionFeature {
    boolean isEnabled();

    void reset();
}
