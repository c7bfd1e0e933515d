/*
 * Single-method contract returning an integer count through count().
 */
package upsell.preferences;

public interface ExportService {

    int count();
}
