/*
 * Screen contract to attach to and detach from an analytics source and report its name.
 */
package app.analytics;

public interface AnalyticsScreen extends LifecycleObserverBinder {
    void attach(AnalyticsSource host);
    void detach(AnalyticsSource host);
    String getScreenName();
}
