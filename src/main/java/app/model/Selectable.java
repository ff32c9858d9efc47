/*
 * Declares a double-click handler that takes the list, the row view, the position and the id.
 */
package app.model;

import android.view.View;
import android.widget.AdapterView;

/**
 * An adapter whose items react to a double click as well as to the single clicks and long clicks
 * that MultiSelectAdapter handles itself.
 */
public interface Selectable {
    void onItemDoubleClick(AdapterView<?> adapterView, View view, int position, long id);
}
