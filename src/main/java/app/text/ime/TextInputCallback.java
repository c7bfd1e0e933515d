/*
 * Single-method interface that receives one InputCommand through dispatch.
 */
package app.text.ime;

public interface TextInputCallback {

    void dispatch(InputCommand input);
}
