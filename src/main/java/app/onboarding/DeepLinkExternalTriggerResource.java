/*
 * Getter and setter for one text value, which is set from a triggeredBy string.
 */
package app.onboarding;

public interface DeepLinkExternalTriggerResource {
    void setText(String triggeredBy);

    String getText();
}
