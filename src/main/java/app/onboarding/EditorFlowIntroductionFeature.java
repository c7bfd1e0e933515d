package app.onboarding;

public interface EditorFlowIntroductionFeature {
    void markShown();

    /**
     * The template the answers lead to, or null; shouldShow tells separately whether to show it.
     */
    String getTemplateId();

    boolean shouldShow();
}
