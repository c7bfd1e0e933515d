/*
 * Abstract base whose subclasses expose their items as a raw list through getItems.
 */
package app.account.db;

import java.util.ArrayList;

public abstract class ResourceListHolder {
    public abstract ArrayList getItems();
}
