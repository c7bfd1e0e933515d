/*
 * Keeps CaptureEventSink items in the items list inherited from Scaffold, added in argument order.
 * clone builds a new ItemList that holds the same item references in the same order, taken from a
 * snapshot of the current list.
 */
package app.collections2;

import app.common.Scaffold;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ItemList
        extends Scaffold<CaptureEventSink> {
    public ItemList(CaptureEventSink... items) {
        this.items.addAll(Arrays.asList(items));
    }
    
    @Override
    public final ItemList clone() {
        final ItemList destination = new ItemList();
        final List<CaptureEventSink> source = Collections.unmodifiableList(new ArrayList<>(items));
        destination.items.addAll(source);
        return destination;
    }
}
