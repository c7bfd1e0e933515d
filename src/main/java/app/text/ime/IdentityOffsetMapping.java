/*
 * OffsetMapping that returns every offset unchanged in both directions, so 7 maps to 7.
 */
package app.text.ime;

public final class IdentityOffsetMapping implements OffsetMapping {

    @Override
    public final int originalToTransformed(int i) {
        return i;
    }

    @Override
    public final int transformedToOriginal(int i) {
        return i;
    }
}
