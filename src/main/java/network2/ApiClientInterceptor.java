package network2;

import okhttp3.Interceptor;

/**
 * Declares no members of its own; everything comes from OkHttp's Interceptor: the interceptors added to the Vimeo API client.
 */
public interface ApiClientInterceptor extends Interceptor {
}
