/*
 * Abstract UI state with two nested kinds: Idle, exposed as a shared singleton, and Loading, which
 * carries a constant code.
 */
package app.prefetch;

public abstract class UiState {

    public static final class Idle extends UiState {
        public static final Idle INSTANCE = new Idle();
    }

    public static final class Loading extends UiState {
        public static final int DEFAULT_CODE = 0;

        static {
            new Loading();
        }
    }
}
