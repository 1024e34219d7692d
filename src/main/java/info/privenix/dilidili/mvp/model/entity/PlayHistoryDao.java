/*
 * Maps PlayHistory objects to rows of PLAY_HISTORY, whose text primary key is the play link and
 * whose two integer columns hold duration and total. The bindValues pair writes an entity into
 * statement slots 1 to 3 in that column order, and the readEntity methods read the cursor back at
 * the same offsets. Column order in createTable, Properties, binding and reading must therefore
 * agree.
 */
package info.privenix.dilidili.mvp.model.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PLAY_HISTORY", keyed by the play link.
 */
public class PlayHistoryDao extends AbstractDao<PlayHistory, String> {

    public static final String TABLENAME = "PLAY_HISTORY";

    /**
     * Properties of entity PlayHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Link = new Property(0, String.class, "link", true, "LINK");
        public final static Property Duration = new Property(1, long.class, "duration", false, "DURATION");
        public final static Property Total = new Property(2, long.class, "total", false, "TOTAL");
    }

    public PlayHistoryDao(DaoConfig config) {
        super(config);
    }

    public PlayHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeat call leaves the existing table and its rows in place;
        // with false, the statement fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_HISTORY\" (" +
                "\"LINK\" TEXT PRIMARY KEY NOT NULL ," + // 0: link
                "\"DURATION\" INTEGER NOT NULL ," + // 1: duration
                "\"TOTAL\" INTEGER NOT NULL );"); // 2: total
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayHistory entity) {
        // Clearing comes first so that a null link leaves slot 1 unbound instead of keeping the
        // value bound for an earlier entity.
        stmt.clearBindings();

        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(1, link);
        }
        // Slots 2 and 3 are always bound, since the primitive longs cannot be null; an entity
        // whose values were never set writes 0.
        stmt.bindLong(2, entity.getDuration());
        stmt.bindLong(3, entity.getTotal());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayHistory entity) {
        stmt.clearBindings();

        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(1, link);
        }
        stmt.bindLong(2, entity.getDuration());
        stmt.bindLong(3, entity.getTotal());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the link column at the given offset; a null column yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public PlayHistory readEntity(Cursor cursor, int offset) {
        PlayHistory entity = new PlayHistory( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // link
                cursor.getLong(offset + 1), // duration
                cursor.getLong(offset + 2) // total
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PlayHistory entity, int offset) {
        entity.setLink(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDuration(cursor.getLong(offset + 1));
        entity.setTotal(cursor.getLong(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(PlayHistory entity, long rowId) {
        // The row id that SQLite assigns is ignored, because the key is the link, which the entity
        // already holds.
        return entity.getLink();
    }

    @Override
    public String getKey(PlayHistory entity) {
        if (entity != null) {
            return entity.getLink();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlayHistory entity) {
        // A null link means the entity has no key, whatever duration and total hold.
        return entity.getLink() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
