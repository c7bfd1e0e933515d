package app.launch;

import deeplink.args.LaunchArgs;

/**
 * Opens the app's first screen after the start or a sign-in, each with its launch arguments.
 */
public interface AuthViewModel {
    void launchMain(LaunchArgs args);
    void launchIntroductionOrMain(LaunchArgs args);
    boolean shouldShowIntroduction();
}
