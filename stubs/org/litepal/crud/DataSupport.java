// Stand-in for LitePal (org.litepal): the base of models kept in the app's SQLite database (see
// ModelStore for how a model maps to its table).
package org.litepal.crud;

import org.litepal.crud.async.SaveExecutor;
import org.litepal.crud.async.UpdateOrDeleteExecutor;

import java.util.List;

public class DataSupport {
    /**
     * The row this model was saved to or read from; 0 while unsaved.
     */
    transient long baseObjId;

    /**
     * Inserts this model, or updates its row when it was saved or read before.
     */
    public boolean save() {
        // A failed write throws here, while LitePal's save() returns false.
        return ModelStore.save(this);
    }

    /**
     * save() on a background thread.
     */
    public SaveExecutor saveAsync() {
        return new SaveExecutor(this::save);
    }

    /**
     * Forgets the row, so the next save() inserts a new one.
     */
    public void clearSavedState() {
        baseObjId = 0;
    }

    public static <T> List<T> findAll(Class<T> modelClass, boolean isEager) {
        return ModelStore.find(modelClass, isEager);
    }

    /**
     * conditions: a where clause with ? placeholders, then one argument for each; none selects all rows.
     */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /**
     * Deletes, on a background thread, the rows of modelClass matching conditions (as in where), with
     * the rows their model lists hold.
     */
    public static UpdateOrDeleteExecutor deleteAllAsync(final Class<?> modelClass, final String... conditions) {
        return new UpdateOrDeleteExecutor(() -> ModelStore.delete(modelClass, conditions));
    }
}
