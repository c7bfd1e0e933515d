package app.launch;

import deeplink.args.LaunchArgs;

/**
 * Receives purchase start and finish events, each with its launch arguments.
 */
public interface AuthViewModel {
    void onPurchaseStarted(LaunchArgs launchArgs);
    void onPurchaseFinished(LaunchArgs launchArgs);
    boolean isPurchasing();
}
