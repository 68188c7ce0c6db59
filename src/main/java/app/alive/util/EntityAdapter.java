/*
 * Feeds Room one entity at a time. createQuery gives the INSERT text for the table that kind
 * selects, and bind fills that statement's numbered placeholders from the entity object. Both
 * switches must treat each kind alike, because a query for one table bound with another entity
 * type fails on the cast.
 */
package app.alive.util;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Insert adapter of the Alive database. kind picks the table: 0 Face, 1 and 2 ImageInfo, 3
 * PrivacyContType, 4 PrivacyContTypeVideo. A row whose key is already stored is replaced, so
 * saving a tag or an image id again overwrites the earlier row. Built without a kind it writes
 * ImageInfo rows (one per SeenMedia).
 */
public final class EntityAdapter extends EntityInsertionAdapter<Object> {
    public final int kind;

    public EntityAdapter(RoomDatabase database) {
        // Kind 1 falls to the default branches, so rows go to ImageInfo and entities must be
        // SeenMedia.
        this(database, 1);
    }

    public EntityAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        switch (kind) {
            case 0:
                return "INSERT OR REPLACE INTO `Face` (`id`) VALUES (?)";
            case 3:
                return "INSERT OR REPLACE INTO `PrivacyContType` (`tagId`,`tagValue`,`type`) VALUES (?,?,?)";
            case 4:
                return "INSERT OR REPLACE INTO `PrivacyContTypeVideo` (`tagId`,`tagValue`,`type`) VALUES (?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `ImageInfo` (`mId`) VALUES (?)";
        }
    }

    /**
     * tagValue is stored as 1 or 0. A Face row is given by its id alone.
     */
    @Override
    protected void bind(SupportSQLiteStatement statement, Object entity) {
        switch (kind) {
            case 0:
                // For kind 0 the entity is a boxed Long, not an entity class; any other object
                // throws ClassCastException.
                statement.bindLong(1, ((Long) entity).longValue());
                return;
            case 3: {
                ImageTag tag = (ImageTag) entity;
                statement.bindLong(1, tag.tagId);
                // Placeholder numbers follow the column order in createQuery: tagId, tagValue,
                // type.
                statement.bindLong(2, tag.enabled ? 1L : 0L);
                statement.bindLong(3, tag.type);
                return;
            }
            case 4: {
                VideoTag tag = (VideoTag) entity;
                statement.bindLong(1, tag.tagId);
                statement.bindLong(2, tag.enabled ? 1L : 0L);
                statement.bindLong(3, tag.type);
                return;
            }
            default:
                statement.bindLong(1, ((SeenMedia) entity).mediaId);
                return;
        }
    }
}
