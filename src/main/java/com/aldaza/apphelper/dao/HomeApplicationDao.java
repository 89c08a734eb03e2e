/*
 * Maps HomeApplication objects to rows of HOME_APPLICATION for greenDAO. Properties gives each
 * column's ordinal and name for query builders, and createTable declares the columns in that
 * order. bindValues fills insert and update statements at index ordinal + 1, and both readEntity
 * methods read the column at offset + ordinal, so these four must change together. After an
 * insert, updateKeyAfterInsert copies the new row id into the entity.
 */
package com.aldaza.apphelper.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

import com.aldaza.apphelper.entity.HomeApplication;

/**
 * DAO for table "HOME_APPLICATION".
 */
public class HomeApplicationDao extends AbstractDao<HomeApplication, Long> {

    public static final String TABLENAME = "HOME_APPLICATION";

    /**
     * Properties of entity HomeApplication.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key column named _id; it is null on an entity that has not been inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property PackageName = new Property(2, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property Icon = new Property(3, byte[].class, "icon", false, "ICON");
        /**
         * Primitive int, matching the NOT NULL column; HomeAdapter looks rows up by tile index +
         * 10.
         */
        public final static Property Position = new Property(4, int.class, "position", false, "POSITION");
    }

    public HomeApplicationDao(DaoConfig config) {
        super(config);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_APPLICATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PACKAGE_NAME\" TEXT," + // 2: packageName
                "\"ICON\" BLOB," + // 3: icon
                "\"POSITION\" INTEGER NOT NULL );"); // 4: position
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeApplication entity) {
        // The statement is reused, and null fields below are skipped rather than bound; clearing
        // first leaves them NULL instead of keeping the previous entity's values.
        stmt.clearBindings();
        Long id = entity.getId();
        // Leaving _id unbound on insert lets SQLite pick the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(3, packageName);
        }
        byte[] icon = entity.getIcon();
        if (icon != null) {
            stmt.bindBlob(4, icon);
        }
        stmt.bindLong(5, entity.getPosition());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeApplication entity) {
        // Wraps the platform statement so both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HomeApplication readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, which is 0 unless the
        // query puts other columns before them.
        HomeApplication entity = new HomeApplication( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // packageName
            cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3), // icon
            cursor.getInt(offset + 4) // position
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HomeApplication entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPackageName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIcon(cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3));
        entity.setPosition(cursor.getInt(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(HomeApplication entity, long rowId) {
        // Without this the inserted entity would keep a null id, and hasKey would report it as not
        // stored.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HomeApplication entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HomeApplication entity) {
        // Unlike getKey, this does not accept a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls on this DAO.
        return true;
    }

}
