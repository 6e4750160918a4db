/*
 * Offers a static hook that takes a migration spec and database but does nothing with either.
 */
package androidx.room.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class AutoMigrationSpecUtil {

    /**
     * The body is empty, so the spec's own callbacks are not invoked and the database is left
     * untouched.
     */
    public static void onPostMigrate(AutoMigrationSpec spec, SupportSQLiteDatabase db) {
    }
}
