/*
 * Contract that exposes an integer subscription status and a reset operation.
 */
package app.billing;

public interface SubscriptionManager {
    int getStatus();

    void reset();


}
