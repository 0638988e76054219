/*
 * Maps city rows to GreendaoCityBean objects for GreenDAO: four columns in a fixed order, an
 * INTEGER PRIMARY KEY _id as the Long key, and text columns PROVINCE_NAME, CITY_NAME and
 * CITY_NAME_ID. Properties, the CREATE TABLE text, the bind indexes and the cursor offsets all
 * follow this one order, so a column change must be made in each of them. Null fields are stored
 * as SQL NULL and read back as null.
 */
package com.cytarel.core.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytarel.core.app.bean.GreendaoCityBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "GREENDAO_CITY_BEAN", in the form GreenDAO's generator writes. */
public class GreendaoCityBeanDao extends AbstractDao<GreendaoCityBean, Long> {
    public static final String TABLENAME = "GREENDAO_CITY_BEAN";

    /**
     * Ordinal n is cursor offset + n and statement index n + 1: CityName, ordinal 2, is read at
     * offset + 2 and bound at index 3.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProvinceName = new Property(1, String.class, "provinceName", false, "PROVINCE_NAME");
        public final static Property CityName = new Property(2, String.class, "cityName", false, "CITY_NAME");
        public final static Property CityNameId = new Property(3, String.class, "cityNameId", false, "CITY_NAME_ID");
    }

    public GreendaoCityBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id as INTEGER PRIMARY KEY is the SQLite rowid, so a row inserted with a null id gets
        // its number from the database.
        db.execSQL("CREATE TABLE " + constraint + "\"GREENDAO_CITY_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY, " +
                "\"PROVINCE_NAME\" TEXT, " +
                "\"CITY_NAME\" TEXT, " +
                "\"CITY_NAME_ID\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GREENDAO_CITY_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GreendaoCityBean entity) {
        // The same statement serves many entities, and a null field skips its bind; clearing first
        // leaves those parameters NULL rather than holding the last entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String provinceName = entity.getProvinceName();
        if (provinceName != null) {
            stmt.bindString(2, provinceName);
        }
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(3, cityName);
        }
        String cityNameId = entity.getCityNameId();
        if (cityNameId != null) {
            stmt.bindString(4, cityNameId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GreendaoCityBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String provinceName = entity.getProvinceName();
        if (provinceName != null) {
            stmt.bindString(2, provinceName);
        }
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(3, cityName);
        }
        String cityNameId = entity.getCityNameId();
        if (cityNameId != null) {
            stmt.bindString(4, cityNameId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public GreendaoCityBean readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order: id, PROVINCE_NAME, CITY_NAME, CITY_NAME_ID.
        return new GreendaoCityBean(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, GreendaoCityBean entity, int offset) {
        // Overwrites the fields of an existing object, in the same column order as the constructor
        // call above.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setProvinceName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCityName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCityNameId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(GreendaoCityBean entity, long rowId) {
        // An entity inserted with a null id that receives rowid 12 has 12 written back as its id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GreendaoCityBean entity) {
        // A null entity gives a null key rather than an exception.
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(GreendaoCityBean entity) {
        // The entity must not be null here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True, so GreenDAO may write keys and refreshed values into existing objects, as
        // updateKeyAfterInsert and the second readEntity do.
        return true;
    }
}
