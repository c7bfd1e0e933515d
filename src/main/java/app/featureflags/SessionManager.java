/*
 * Base type for anything that supplies a session key string.
 */
package app.featureflags;

public abstract class SessionManager {
    public abstract String getKey();
}
