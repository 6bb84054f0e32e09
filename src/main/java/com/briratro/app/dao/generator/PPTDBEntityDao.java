/*
 * Maps PPTDBEntity objects to the PPTDBENTITY SQLite table for greenDAO: it creates and drops the
 * table, binds an entity's five fields to statement parameters for writes, and rebuilds entities
 * from cursor columns for reads. Properties, the CREATE statement, bindValues and both readEntity
 * methods share one column order, so any change must be made to all of them together.
 */
package com.briratro.app.dao.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "PPTDBENTITY".
*/
public class PPTDBEntityDao extends AbstractDao<PPTDBEntity, Long> {

    public static final String TABLENAME = "PPTDBENTITY";

    /**
     * Properties of entity PPTDBEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, matching cursor offsets 0 to 4; true marks
         * PPTId as the primary key.
         */
        public final static Property PPTId = new Property(0, Long.class, "PPTId", true, "PPTID");
        public final static Property PPTTitle = new Property(1, String.class, "PPTTitle", false, "PPTTITLE");
        public final static Property PPTImg = new Property(2, String.class, "PPTImg", false, "PPTIMG");
        public final static Property PPTUrl = new Property(3, String.class, "PPTUrl", false, "PPTURL");
        public final static Property PPTCreateTime = new Property(4, String.class, "PPTCreateTime", false, "PPTCREATE_TIME");
    }


    public PPTDBEntityDao(DaoConfig config) {
        super(config);
    }
    
    public PPTDBEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true this becomes CREATE TABLE IF NOT EXISTS, so running it against
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'PPTDBENTITY' (" + //
                "'PPTID' INTEGER PRIMARY KEY ," + // 0: PPTId
                "'PPTTITLE' TEXT," + // 1: PPTTitle
                "'PPTIMG' TEXT," + // 2: PPTImg
                "'PPTURL' TEXT," + // 3: PPTUrl
                "'PPTCREATE_TIME' TEXT);"); // 4: PPTCreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PPTDBENTITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PPTDBEntity entity) {
        // Cleared first because a reused statement keeps its earlier bindings, and a null field
        // skipped below must go in as NULL, not as the previous entity's value.
        stmt.clearBindings();
 
        Long PPTId = entity.getPPTId();
        if (PPTId != null) {
            // Statement parameters are 1-based, so ordinal 0 binds to index 1; a null id stays
            // unbound, and SQLite fills a NULL INTEGER PRIMARY KEY with a new rowid.
            stmt.bindLong(1, PPTId);
        }
 
        String PPTTitle = entity.getPPTTitle();
        if (PPTTitle != null) {
            stmt.bindString(2, PPTTitle);
        }
 
        String PPTImg = entity.getPPTImg();
        if (PPTImg != null) {
            stmt.bindString(3, PPTImg);
        }
 
        String PPTUrl = entity.getPPTUrl();
        if (PPTUrl != null) {
            stmt.bindString(4, PPTUrl);
        }
 
        String PPTCreateTime = entity.getPPTCreateTime();
        if (PPTCreateTime != null) {
            stmt.bindString(5, PPTCreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, 0 for a plain query; a NULL
        // PPTID column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PPTDBEntity readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset+4, for example 5 to 9 when offset is 5, checking
        // isNull first so a NULL id becomes null rather than 0.
        PPTDBEntity entity = new PPTDBEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // PPTId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // PPTTitle
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // PPTImg
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // PPTUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // PPTCreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PPTDBEntity entity, int offset) {
        // Refills an existing object in place from the same columns, overwriting every field,
        // including those that come back null.
        entity.setPPTId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPPTTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPPTImg(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPPTUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPPTCreateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PPTDBEntity entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity, so an object inserted without an id
        // carries its key afterwards.
        entity.setPPTId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PPTDBEntity entity) {
        // Returns null both for a null entity and for one that has not been given an id.
        if(entity != null) {
            return entity.getPPTId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True allows update calls on this entity type, keyed by PPTId.
        return true;
    }
    
}
