// Stand-in for LitePal (org.litepal): opens the app's SQLite database that DataSupport models are kept in.
package org.litepal;

import android.content.Context;

import org.litepal.crud.ModelStore;

public class LitePal {

    /**
     * Opens the database in context's data directory (closing one opened before).
     */
    public static void initialize(Context context) {
        // Opens a fixed litepal.db, while LitePal takes the database name and version from
        // litepal.xml.
        ModelStore.open(context.getApplicationContext());
    }
}
