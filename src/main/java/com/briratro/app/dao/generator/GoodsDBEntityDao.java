/*
 * Maps GoodsDBEntity objects to GOODS_DBENTITY rows for greenDAO. The table has the same twelve
 * columns as COLLECT_DBENTITY plus two integer columns, PARAM_TYPE and PARAM_VALUE, at the end.
 * DaoMaster creates and drops the table through the static methods. bindValues fills statement
 * parameters 1 to 14, and the two readEntity methods read cursor columns offset to offset + 13.
 * The order in Properties, createTable, bindValues and both readers must stay identical, with the
 * Long CONTENT_ID key first.
 */
package com.briratro.app.dao.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table GOODS_DBENTITY.
*/
public class GoodsDBEntityDao extends AbstractDao<GoodsDBEntity, Long> {

    /**
     * createTable and dropTable write 'GOODS_DBENTITY' out literally, so a rename must change all
     * three places.
     */
    public static final String TABLENAME = "GOODS_DBENTITY";

    /**
     * Properties of entity GoodsDBEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first number is the ordinal, which readEntity also uses as the cursor offset. Only
         * ContentId, at ordinal 0, is flagged as the primary key.
         */
        public final static Property ContentId = new Property(0, Long.class, "ContentId", true, "CONTENT_ID");
        public final static Property UserId = new Property(1, Integer.class, "UserId", false, "USER_ID");
        public final static Property UserNick = new Property(2, String.class, "UserNick", false, "USER_NICK");
        public final static Property MallId = new Property(3, Integer.class, "MallId", false, "MALL_ID");
        public final static Property MallName = new Property(4, String.class, "MallName", false, "MALL_NAME");
        public final static Property Title = new Property(5, String.class, "Title", false, "TITLE");
        public final static Property Title1 = new Property(6, String.class, "Title1", false, "TITLE1");
        /**
         * An underscore inside a property name turns into a doubled underscore in the column, so
         * CPS_Url is stored as CPS__URL.
         */
        public final static Property Con_Url = new Property(7, String.class, "Con_Url", false, "CON__URL");
        public final static Property CPS_Url = new Property(8, String.class, "CPS_Url", false, "CPS__URL");
        public final static Property PicUrl = new Property(9, String.class, "PicUrl", false, "PIC_URL");
        public final static Property CreateTime = new Property(10, String.class, "CreateTime", false, "CREATE_TIME");
        public final static Property ShowTime = new Property(11, String.class, "ShowTime", false, "SHOW_TIME");
        /**
         * The two extra properties are named paramType and paramValue in lowercase, unlike the
         * constants ParamType and ParamValue that hold them. Their columns are PARAM_TYPE and
         * PARAM_VALUE, both nullable INTEGER.
         */
        public final static Property ParamType = new Property(12, Integer.class, "paramType", false, "PARAM_TYPE");
        public final static Property ParamValue = new Property(13, Integer.class, "paramValue", false, "PARAM_VALUE");
    };


    public GoodsDBEntityDao(DaoConfig config) {
        super(config);
    }
    
    public GoodsDBEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The prefix is left out when ifNotExists is false, so creating over an existing table
        // then fails. DaoMaster.OpenHelper.onCreate passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CONTENT_ID INTEGER PRIMARY KEY is SQLite's rowid alias, so a row inserted without it
        // receives the next rowid. The other thirteen columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "'GOODS_DBENTITY' (" + //
                "'CONTENT_ID' INTEGER PRIMARY KEY ," + // 0: ContentId
                "'USER_ID' INTEGER," + // 1: UserId
                "'USER_NICK' TEXT," + // 2: UserNick
                "'MALL_ID' INTEGER," + // 3: MallId
                "'MALL_NAME' TEXT," + // 4: MallName
                "'TITLE' TEXT," + // 5: Title
                "'TITLE1' TEXT," + // 6: Title1
                "'CON__URL' TEXT," + // 7: Con_Url
                "'CPS__URL' TEXT," + // 8: CPS_Url
                "'PIC_URL' TEXT," + // 9: PicUrl
                "'CREATE_TIME' TEXT," + // 10: CreateTime
                "'SHOW_TIME' TEXT," + // 11: ShowTime
                "'PARAM_TYPE' INTEGER," + // 12: paramType
                "'PARAM_VALUE' INTEGER);"); // 13: paramValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // IF EXISTS is added only when ifExists is true. DevOpenHelper passes true, so an upgrade
        // does not fail on a table that is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GOODS_DBENTITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, GoodsDBEntity entity) {
        // clearBindings first returns every parameter to NULL. Each null field skipped below is
        // then written as NULL, not as a value this statement held for a previous entity.
        stmt.clearBindings();
 
        // Parameters count from 1 and cursor columns from 0, so the field at ordinal k binds at k
        // + 1: ContentId binds at 1 and paramValue at 14.
        Long ContentId = entity.getContentId();
        if (ContentId != null) {
            // Leaving a null ContentId unbound lets an insert take a fresh rowid, which
            // updateKeyAfterInsert then stores on the entity.
            stmt.bindLong(1, ContentId);
        }
 
        Integer UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindLong(2, UserId);
        }
 
        String UserNick = entity.getUserNick();
        if (UserNick != null) {
            stmt.bindString(3, UserNick);
        }
 
        Integer MallId = entity.getMallId();
        if (MallId != null) {
            stmt.bindLong(4, MallId);
        }
 
        String MallName = entity.getMallName();
        if (MallName != null) {
            stmt.bindString(5, MallName);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(6, Title);
        }
 
        String Title1 = entity.getTitle1();
        if (Title1 != null) {
            stmt.bindString(7, Title1);
        }
 
        String Con_Url = entity.getCon_Url();
        if (Con_Url != null) {
            stmt.bindString(8, Con_Url);
        }
 
        String CPS_Url = entity.getCPS_Url();
        if (CPS_Url != null) {
            stmt.bindString(9, CPS_Url);
        }
 
        String PicUrl = entity.getPicUrl();
        if (PicUrl != null) {
            stmt.bindString(10, PicUrl);
        }
 
        String CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindString(11, CreateTime);
        }
 
        String ShowTime = entity.getShowTime();
        if (ShowTime != null) {
            stmt.bindString(12, ShowTime);
        }
 
        Integer paramType = entity.getParamType();
        if (paramType != null) {
            // Integer values are widened for bindLong and come back through getInt in both
            // readers.
            stmt.bindLong(13, paramType);
        }
 
        Integer paramValue = entity.getParamValue();
        if (paramValue != null) {
            stmt.bindLong(14, paramValue);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key at offset + 0. isNull turns a SQL NULL into a null Long instead of
        // relying on what getLong returns for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GoodsDBEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from fourteen columns in ordinal order. With offset 3, the key is
        // read from column 3 and paramValue from column 16.
        GoodsDBEntity entity = new GoodsDBEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ContentId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // UserId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // UserNick
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // MallId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // MallName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Title
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Title1
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Con_Url
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // CPS_Url
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // PicUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // CreateTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ShowTime
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // paramType
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13) // paramValue
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GoodsDBEntity entity, int offset) {
        // Refills all fourteen fields of an existing entity from the row. It must read exactly the
        // offsets the constructor-based reader uses.
        entity.setContentId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setUserNick(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMallId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setMallName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitle1(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCon_Url(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCPS_Url(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPicUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreateTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setShowTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setParamType(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setParamValue(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(GoodsDBEntity entity, long rowId) {
        // Because CONTENT_ID aliases rowid, the rowId SQLite returned is the stored key. Writing
        // it back lets later key-based calls find the row.
        entity.setContentId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GoodsDBEntity entity) {
        // Returns null both for a null entity and for one that has no ContentId yet.
        if(entity != null) {
            return entity.getContentId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
