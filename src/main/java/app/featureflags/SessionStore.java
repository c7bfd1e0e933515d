/*
 * SessionManager whose key is fixed at construction and returned unchanged by getKey.
 */
package app.featureflags;

public final class SessionStore extends SessionManager {
    public final String key;

    public SessionStore() {
        this.key = "";
    }

    @Override
    public final String getKey() {
        return key;
    }
}
