/*
 * Fetcher whose fetch returns null at once without suspending, so every caller gets no resource.
 */
package app.di;

import kotlin.coroutines.Continuation;

import zalvalix.ZalvalixResource;
import zalvalix.ZalvalixResourceFetcher;

public final class NullFetcher implements ZalvalixResourceFetcher {
    @Override
    public final Object fetch(String url, Continuation<? super ZalvalixResource> continuation) {
        return null;
    }
}
