/*
 * Converts offsets both ways between original and transformed text; Companion.None maps each
 * offset to itself.
 */
package app.text.ime;

public interface OffsetMapping {

    int originalToTransformed(int i);

    int transformedToOriginal(int i);

    public final class Companion {

        public static final IdentityOffsetMapping None = new IdentityOffsetMapping();
    }
}
