package config;

/**
 * What the network layer sends with each request: the device id and the current session id.
 */
public interface NetworkConfig {

    String getDeviceId();

    String getSessionId();

    /**
     * Stores a new session id; returns whether it was written.
     */
    boolean setSessionId(String sessionId);
}
