package app.onboarding;

/**
 * Whether the creation flow introduction is still to be shown, and marking it shown.
 */
public interface CreationFlowIntroductionFeature {
    void markShown();

    boolean shouldShow();
}
