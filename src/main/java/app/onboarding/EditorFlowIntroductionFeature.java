package app.onboarding;

public interface EditorFlowIntroductionFeature {
    String getToken();

    /**
     * Check isValid separately; getToken itself carries no validity flag.
     */
    boolean isValid();

    void clear();
}
