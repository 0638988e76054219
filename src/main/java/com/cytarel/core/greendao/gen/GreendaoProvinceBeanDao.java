/*
 * Maps province rows to GreendaoProvinceBean objects for GreenDAO: three columns in a fixed order,
 * an INTEGER PRIMARY KEY _id as the Long key, and text columns PROVINCE_NAME and PROVINCE_NAME_ID.
 * Properties, the CREATE TABLE text, the bind indexes and the cursor offsets share this order, so
 * a column change has to be made in all of them. Null fields become SQL NULL and come back as
 * null.
 */
package com.cytarel.core.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytarel.core.app.bean.GreendaoProvinceBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "GREENDAO_PROVINCE_BEAN", in the form GreenDAO's generator writes. */
public class GreendaoProvinceBeanDao extends AbstractDao<GreendaoProvinceBean, Long> {
    public static final String TABLENAME = "GREENDAO_PROVINCE_BEAN";

    /**
     * Ordinal n is read at cursor offset + n and bound at statement index n + 1, so
     * ProvinceNameId, ordinal 2, reads at offset + 2 and binds at 3.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProvinceName = new Property(1, String.class, "provinceName", false, "PROVINCE_NAME");
        public final static Property ProvinceNameId = new Property(2, String.class, "provinceNameId", false, "PROVINCE_NAME_ID");
    }

    public GreendaoProvinceBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id as INTEGER PRIMARY KEY is SQLite's rowid, so an insert with a null id lets the
        // database choose it.
        db.execSQL("CREATE TABLE " + constraint + "\"GREENDAO_PROVINCE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY, " +
                "\"PROVINCE_NAME\" TEXT, " +
                "\"PROVINCE_NAME_ID\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GREENDAO_PROVINCE_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GreendaoProvinceBean entity) {
        // Statements are reused, and a null field skips its bind; clearing first makes that
        // parameter NULL instead of the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String provinceName = entity.getProvinceName();
        if (provinceName != null) {
            stmt.bindString(2, provinceName);
        }
        String provinceNameId = entity.getProvinceNameId();
        if (provinceNameId != null) {
            stmt.bindString(3, provinceNameId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GreendaoProvinceBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String provinceName = entity.getProvinceName();
        if (provinceName != null) {
            stmt.bindString(2, provinceName);
        }
        String provinceNameId = entity.getProvinceNameId();
        if (provinceNameId != null) {
            stmt.bindString(3, provinceNameId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public GreendaoProvinceBean readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order: id, PROVINCE_NAME, PROVINCE_NAME_ID.
        return new GreendaoProvinceBean(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, GreendaoProvinceBean entity, int offset) {
        // Refreshes an existing object in place, in the same column order as the constructor call
        // above.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setProvinceName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProvinceNameId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(GreendaoProvinceBean entity, long rowId) {
        // An insert with a null id that is given rowid 3 writes 3 back into the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GreendaoProvinceBean entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(GreendaoProvinceBean entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
