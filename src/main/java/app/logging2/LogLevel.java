/*
 * Logging levels in the declared order DEBUG, INFO, ERROR, NONE.
 */
package app.logging2;

public enum LogLevel {
    DEBUG,
    INFO,
    ERROR,
    NONE;
}
