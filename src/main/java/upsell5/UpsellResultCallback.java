package upsell5;

/**
 * Handles the result of an upsell flow.
 */
public interface UpsellResultCallback {

    public Object process(UpsellResult result);
}
