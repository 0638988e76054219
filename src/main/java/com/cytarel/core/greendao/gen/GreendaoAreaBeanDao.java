/*
 * Maps area rows to GreendaoAreaBean objects for GreenDAO: four columns in a fixed order, an
 * INTEGER PRIMARY KEY _id as the Long key, and text columns CITY_NAME_ID, AREA_NAME and
 * AREA_NAME_ID. The same order is used in Properties, the CREATE TABLE text, the bind indexes and
 * the cursor offsets, so a change to one column has to be made in all of them. Null fields are
 * stored as SQL NULL and read back as null.
 */
package com.cytarel.core.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytarel.core.app.bean.GreendaoAreaBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "GREENDAO_AREA_BEAN", in the form GreenDAO's generator writes. */
public class GreendaoAreaBeanDao extends AbstractDao<GreendaoAreaBean, Long> {
    public static final String TABLENAME = "GREENDAO_AREA_BEAN";

    /**
     * Each ordinal is the column's position: ordinal n is read at cursor offset + n and bound at
     * statement index n + 1, so AreaName, ordinal 2, reads at offset + 2 and binds at 3.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CityNameID = new Property(1, String.class, "cityNameID", false, "CITY_NAME_ID");
        public final static Property AreaName = new Property(2, String.class, "areaName", false, "AREA_NAME");
        public final static Property AreaNameId = new Property(3, String.class, "areaNameId", false, "AREA_NAME_ID");
    }

    public GreendaoAreaBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id declared as INTEGER PRIMARY KEY is SQLite's rowid, so inserting with a null id lets
        // the database pick the number.
        db.execSQL("CREATE TABLE " + constraint + "\"GREENDAO_AREA_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY, " +
                "\"CITY_NAME_ID\" TEXT, " +
                "\"AREA_NAME\" TEXT, " +
                "\"AREA_NAME_ID\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GREENDAO_AREA_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GreendaoAreaBean entity) {
        // Statements are reused between entities, and null fields skip their bind; clearing first
        // makes those parameters NULL instead of the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String cityNameID = entity.getCityNameID();
        if (cityNameID != null) {
            stmt.bindString(2, cityNameID);
        }
        String areaName = entity.getAreaName();
        if (areaName != null) {
            stmt.bindString(3, areaName);
        }
        String areaNameId = entity.getAreaNameId();
        if (areaNameId != null) {
            stmt.bindString(4, areaNameId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GreendaoAreaBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String cityNameID = entity.getCityNameID();
        if (cityNameID != null) {
            stmt.bindString(2, cityNameID);
        }
        String areaName = entity.getAreaName();
        if (areaName != null) {
            stmt.bindString(3, areaName);
        }
        String areaNameId = entity.getAreaNameId();
        if (areaNameId != null) {
            stmt.bindString(4, areaNameId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public GreendaoAreaBean readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order: id, CITY_NAME_ID, AREA_NAME, AREA_NAME_ID.
        return new GreendaoAreaBean(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, GreendaoAreaBean entity, int offset) {
        // Refreshes an existing object in place, in the same column order as the constructor call
        // above.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setCityNameID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAreaName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAreaNameId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(GreendaoAreaBean entity, long rowId) {
        // After an insert with a null id, a new rowid of 5 is written back here, so the object now
        // carries key 5.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GreendaoAreaBean entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(GreendaoAreaBean entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True, so GreenDAO may write keys and refreshed values into existing objects, as
        // updateKeyAfterInsert and the second readEntity do.
        return true;
    }
}
