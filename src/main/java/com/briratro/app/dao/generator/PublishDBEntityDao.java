/*
 * Maps PublishDBEntity objects to rows of the PUBLISH_DBENTITY SQLite table through greenDAO's
 * AbstractDao, keyed by the Long VoteId. Properties gives each field an ordinal and a column name.
 * That ordinal is also the column's position in createTable, its cursor offset in readEntity, and
 * its bind index minus one in bindValues, so these four places must change together. Writes go
 * through bindValues, and after an insert updateKeyAfterInsert copies the new row id back into the
 * entity. Reads go through readKey and the two readEntity methods, which decode a cursor starting
 * at a given offset. A null field and an SQL NULL map to each other in both directions.
 */
package com.briratro.app.dao.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table PUBLISH_DBENTITY.
*/
public class PublishDBEntityDao extends AbstractDao<PublishDBEntity, Long> {

    public static final String TABLENAME = "PUBLISH_DBENTITY";

    /**
     * Properties of entity PublishDBEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * VoteId is the only property flagged as primary key, and getKey and readKey both depend
         * on it sitting at ordinal 0.
         */
        public final static Property VoteId = new Property(0, Long.class, "VoteId", true, "VOTE_ID");
        public final static Property MallName = new Property(1, String.class, "MallName", false, "MALL_NAME");
        public final static Property VoteTitle = new Property(2, String.class, "VoteTitle", false, "VOTE_TITLE");
        public final static Property VoteTitle1 = new Property(3, String.class, "VoteTitle1", false, "VOTE_TITLE1");
        public final static Property ImgUrl = new Property(4, String.class, "ImgUrl", false, "IMG_URL");
        /**
         * The column name has two underscores (CON__URL), and so does CPS__URL below; raw SQL
         * passed to queryRaw must use these spellings, not the property names.
         */
        public final static Property Con_Url = new Property(5, String.class, "Con_Url", false, "CON__URL");
        public final static Property CreateTime = new Property(6, String.class, "CreateTime", false, "CREATE_TIME");
        public final static Property CPS_Url = new Property(7, String.class, "CPS_Url", false, "CPS__URL");
        /**
         * The column holds an integer, while the entity field is an Integer that may be null;
         * readEntity turns SQL NULL back into null rather than 0.
         */
        public final static Property ParamType = new Property(8, Integer.class, "paramType", false, "PARAM_TYPE");
        public final static Property ParamValue = new Property(9, Integer.class, "paramValue", false, "PARAM_VALUE");
    };


    public PublishDBEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Takes the session as well, so the DAO can be tied to a DaoSession; that session is what
     * getSession returns in the db classes.
     */
    public PublishDBEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Example: ifNotExists true gives "CREATE TABLE IF NOT EXISTS 'PUBLISH_DBENTITY' (...)",
        // which does nothing if the table already exists, while false makes execSQL fail on an
        // existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite, VOTE_ID as INTEGER PRIMARY KEY is the rowid itself, so inserting a row with
        // no id makes SQLite pick one.
        db.execSQL("CREATE TABLE " + constraint + "'PUBLISH_DBENTITY' (" + //
                "'VOTE_ID' INTEGER PRIMARY KEY ," + // 0: VoteId
                "'MALL_NAME' TEXT," + // 1: MallName
                "'VOTE_TITLE' TEXT," + // 2: VoteTitle
                "'VOTE_TITLE1' TEXT," + // 3: VoteTitle1
                "'IMG_URL' TEXT," + // 4: ImgUrl
                "'CON__URL' TEXT," + // 5: Con_Url
                "'CREATE_TIME' TEXT," + // 6: CreateTime
                "'CPS__URL' TEXT," + // 7: CPS_Url
                "'PARAM_TYPE' INTEGER," + // 8: paramType
                "'PARAM_VALUE' INTEGER);"); // 9: paramValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PUBLISH_DBENTITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PublishDBEntity entity) {
        // Any null field below is skipped and must read as NULL, so values left from an earlier
        // use of the statement are cleared first.
        stmt.clearBindings();
 
        Long VoteId = entity.getVoteId();
        if (VoteId != null) {
            // Bind indexes start at 1, one above the property ordinals; a null VoteId stays
            // unbound, which inserts NULL and lets SQLite assign the rowid.
            stmt.bindLong(1, VoteId);
        }
 
        String MallName = entity.getMallName();
        if (MallName != null) {
            stmt.bindString(2, MallName);
        }
 
        String VoteTitle = entity.getVoteTitle();
        if (VoteTitle != null) {
            stmt.bindString(3, VoteTitle);
        }
 
        String VoteTitle1 = entity.getVoteTitle1();
        if (VoteTitle1 != null) {
            stmt.bindString(4, VoteTitle1);
        }
 
        String ImgUrl = entity.getImgUrl();
        if (ImgUrl != null) {
            stmt.bindString(5, ImgUrl);
        }
 
        String Con_Url = entity.getCon_Url();
        if (Con_Url != null) {
            stmt.bindString(6, Con_Url);
        }
 
        String CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindString(7, CreateTime);
        }
 
        String CPS_Url = entity.getCPS_Url();
        if (CPS_Url != null) {
            stmt.bindString(8, CPS_Url);
        }
 
        Integer paramType = entity.getParamType();
        if (paramType != null) {
            // An Integer is widened to long for binding, and getInt reads it back the same way.
            stmt.bindLong(9, paramType);
        }
 
        Integer paramValue = entity.getParamValue();
        if (paramValue != null) {
            stmt.bindLong(10, paramValue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor, and the key is the first of
        // them; a NULL key gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PublishDBEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the constructor, whose arguments are passed in column order
        // 0 to 9.
        PublishDBEntity entity = new PublishDBEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // VoteId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // MallName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // VoteTitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // VoteTitle1
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ImgUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Con_Url
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // CreateTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // CPS_Url
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // paramType
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // paramValue
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PublishDBEntity entity, int offset) {
        // Overwrites every field of an existing entity from the same column order, including
        // setting a field to null where the column is NULL.
        entity.setVoteId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMallName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVoteTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVoteTitle1(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImgUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCon_Url(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCPS_Url(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setParamType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setParamValue(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PublishDBEntity entity, long rowId) {
        // Example: inserting an entity with a null VoteId when SQLite gives the row rowid 42 sets
        // VoteId to 42, so later updates and deletes of that object find the row.
        entity.setVoteId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PublishDBEntity entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getVoteId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows updates of existing rows by key.
        return true;
    }
    
}
