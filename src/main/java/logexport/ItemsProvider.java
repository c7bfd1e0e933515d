/*
 * Supplies a list of items; the raw ArrayList leaves the element type to callers.
 */
package logexport;

import java.util.ArrayList;

public interface ItemsProvider {
  ArrayList getItems();
}
