/*
 * Single-method contract for anything that can be stopped with stop().
 */
package progress;

public interface Stoppable {

    void stop();
}
