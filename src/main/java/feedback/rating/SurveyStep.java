/*
 * Four survey steps carrying no data; only name and ordinal tell them apart.
 */
package feedback.rating;

public enum SurveyStep {
    FEEDBACK_EDIT,
    EDIT,
    RATE,
    NONE,
}
