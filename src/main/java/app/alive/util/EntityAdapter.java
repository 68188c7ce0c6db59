package app.alive.util;

import androidx.room.RoomDatabase;

/**
 * Insert adapter the DAOs keep for their own inserts. Built without a kind it writes ImageInfo
 * rows (one per SeenMedia); with a kind it writes the table of that DatabaseStatement kind.
 */
public final class EntityAdapter extends DatabaseStatement {

    public EntityAdapter(RoomDatabase database) {
        super(database, 1);
    }

    public EntityAdapter(RoomDatabase database, int kind) {
        super(database, kind);
    }
}
