/*
 * Declares one integer length that implementing types report through getLength.
 */
package app.startup2;

public interface Measurable {
    public int getLength();
}
