/*
 * Lists the four modes an UpsellModeResolver can resolve to.
 */
package upsell5;

public enum UpsellMode {
    MULTIPLE_PRODUCTS,
    SINGLE_REPLACE_LABEL,
    FALLBACK,
    SINGLE_PRODUCT;

    private UpsellMode() {
    }
}
