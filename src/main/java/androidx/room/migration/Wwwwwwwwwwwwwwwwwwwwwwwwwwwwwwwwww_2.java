package androidx.room.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 {

    /**
     * Does nothing with either argument, so calling it leaves the database unchanged.
     */
    public static void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(AutoMigrationSpec spec, SupportSQLiteDatabase db) {
    }
}
