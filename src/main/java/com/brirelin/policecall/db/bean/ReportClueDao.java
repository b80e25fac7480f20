/*
 * Maps ReportClue drafts to rows of REPORT_CLUE, with eleven columns in a fixed order from
 * REPORT_ID to REPORT_TIME. Both binders write fields to 1-based statement parameters 1 to 11. The
 * cursor readers take them from columns offset+0 to offset+10. Properties carries the same 0-based
 * indexes 0 to 10 for queries, so a new column must go in the same place in all of them and in
 * createTable. Only REPORT_ID is numeric; every other column, the JSON lists and the time
 * included, is TEXT.
 */
package com.brirelin.policecall.db.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "REPORT_CLUE".
 */
public class ReportClueDao extends AbstractDao<ReportClue, Long> {

    /**
     * The CREATE and DROP statements below write the table name out as literal text instead of
     * using this constant, so a rename must change all three.
     */
    public static final String TABLENAME = "REPORT_CLUE";

    /**
     * Properties of entity ReportClue.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Unlike FriendDao's key, this key column is named REPORT_ID, not _id. Index 0 is the
         * cursor column, and the statement parameter is the index plus one.
         */
        public final static Property ReportId = new Property(0, Long.class, "reportId", true, "REPORT_ID");
        public final static Property ReportType = new Property(1, String.class, "reportType", false, "REPORT_TYPE");
        public final static Property TypeStr = new Property(2, String.class, "typeStr", false, "TYPE_STR");
        public final static Property ReportContent = new Property(3, String.class, "reportContent", false, "REPORT_CONTENT");
        public final static Property PhotoList = new Property(4, String.class, "photoList", false, "PHOTO_LIST");
        public final static Property VoiceList = new Property(5, String.class, "voiceList", false, "VOICE_LIST");
        public final static Property ReportAddress = new Property(6, String.class, "reportAddress", false, "REPORT_ADDRESS");
        public final static Property SupplementAddress = new Property(7, String.class, "supplementAddress", false, "SUPPLEMENT_ADDRESS");
        public final static Property AcceptAddress = new Property(8, String.class, "acceptAddress", false, "ACCEPT_ADDRESS");
        public final static Property AdCode = new Property(9, String.class, "adCode", false, "AD_CODE");
        /**
         * Index 10 is the last column; a new property would take index 11 and statement parameter
         * 12.
         */
        public final static Property ReportTime = new Property(10, String.class, "reportTime", false, "REPORT_TIME");
    }


    public ReportClueDao(DaoConfig config) {
        super(config);
    }

    public ReportClueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is and no error is raised;
        // DaoMaster's onCreate passes false.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"REPORT_CLUE\" (" + //
                "\"REPORT_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: reportId
                "\"REPORT_TYPE\" TEXT," + // 1: reportType
                "\"TYPE_STR\" TEXT," + // 2: typeStr
                "\"REPORT_CONTENT\" TEXT," + // 3: reportContent
                "\"PHOTO_LIST\" TEXT," + // 4: photoList
                "\"VOICE_LIST\" TEXT," + // 5: voiceList
                "\"REPORT_ADDRESS\" TEXT," + // 6: reportAddress
                "\"SUPPLEMENT_ADDRESS\" TEXT," + // 7: supplementAddress
                "\"ACCEPT_ADDRESS\" TEXT," + // 8: acceptAddress
                "\"AD_CODE\" TEXT," + // 9: adCode
                "\"REPORT_TIME\" TEXT);"); // 10: reportTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error;
        // DevOpenHelper passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REPORT_CLUE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReportClue entity) {
        // Resets every parameter to NULL first. Each field skipped below because it is null is
        // then stored as NULL, not as a value from the draft previously bound to this statement.
        stmt.clearBindings();

        Long reportId = entity.getReportId();
        // Binding nothing for a null reportId leaves parameter 1 NULL, so SQLite assigns the id on
        // insert. For example, once drafts 1 and 2 have been inserted, the next new draft gets 3,
        // even if draft 2 was deleted.
        if (reportId != null) {
            stmt.bindLong(1, reportId);
        }

        String reportType = entity.getReportType();
        if (reportType != null) {
            stmt.bindString(2, reportType);
        }

        String typeStr = entity.getTypeStr();
        if (typeStr != null) {
            stmt.bindString(3, typeStr);
        }

        String reportContent = entity.getReportContent();
        if (reportContent != null) {
            stmt.bindString(4, reportContent);
        }

        // photoList and voiceList are stored exactly as the text the entity holds; nothing here
        // parses or checks the JSON.
        String photoList = entity.getPhotoList();
        if (photoList != null) {
            stmt.bindString(5, photoList);
        }

        String voiceList = entity.getVoiceList();
        if (voiceList != null) {
            stmt.bindString(6, voiceList);
        }

        String reportAddress = entity.getReportAddress();
        if (reportAddress != null) {
            stmt.bindString(7, reportAddress);
        }

        String supplementAddress = entity.getSupplementAddress();
        if (supplementAddress != null) {
            stmt.bindString(8, supplementAddress);
        }

        String acceptAddress = entity.getAcceptAddress();
        if (acceptAddress != null) {
            stmt.bindString(9, acceptAddress);
        }

        String adCode = entity.getAdCode();
        if (adCode != null) {
            stmt.bindString(10, adCode);
        }

        String reportTime = entity.getReportTime();
        if (reportTime != null) {
            stmt.bindString(11, reportTime);
        }
    }

    /**
     * Same bindings for the platform SQLiteStatement; the two versions must stay identical,
     * parameter for parameter.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ReportClue entity) {
        stmt.clearBindings();

        Long reportId = entity.getReportId();
        if (reportId != null) {
            stmt.bindLong(1, reportId);
        }

        String reportType = entity.getReportType();
        if (reportType != null) {
            stmt.bindString(2, reportType);
        }

        String typeStr = entity.getTypeStr();
        if (typeStr != null) {
            stmt.bindString(3, typeStr);
        }

        String reportContent = entity.getReportContent();
        if (reportContent != null) {
            stmt.bindString(4, reportContent);
        }

        String photoList = entity.getPhotoList();
        if (photoList != null) {
            stmt.bindString(5, photoList);
        }

        String voiceList = entity.getVoiceList();
        if (voiceList != null) {
            stmt.bindString(6, voiceList);
        }

        String reportAddress = entity.getReportAddress();
        if (reportAddress != null) {
            stmt.bindString(7, reportAddress);
        }

        String supplementAddress = entity.getSupplementAddress();
        if (supplementAddress != null) {
            stmt.bindString(8, supplementAddress);
        }

        String acceptAddress = entity.getAcceptAddress();
        if (acceptAddress != null) {
            stmt.bindString(9, acceptAddress);
        }

        String adCode = entity.getAdCode();
        if (adCode != null) {
            stmt.bindString(10, adCode);
        }

        String reportTime = entity.getReportTime();
        if (reportTime != null) {
            stmt.bindString(11, reportTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key, from column offset+0. The isNull check keeps a NULL key as null,
        // where getLong alone would give 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ReportClue readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, which is the column order. For example, with
        // offset 0, reportContent comes from column 3 and reportTime from column 10.
        ReportClue entity = new ReportClue( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // reportId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // reportType
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // typeStr
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // reportContent
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // photoList
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // voiceList
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // reportAddress
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // supplementAddress
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // acceptAddress
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // adCode
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // reportTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReportClue entity, int offset) {
        // Refills an existing draft in place: every stored field is overwritten, nulls included,
        // and isChecked is not touched.
        entity.setReportId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReportType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTypeStr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReportContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhotoList(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVoiceList(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReportAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSupplementAddress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAcceptAddress(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAdCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setReportTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(ReportClue entity, long rowId) {
        // rowId is SQLite's id for the new row, which equals REPORT_ID because that column is the
        // INTEGER PRIMARY KEY; after this, the draft object carries its key.
        entity.setReportId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ReportClue entity) {
        // Returns null both for a null draft and for a draft not yet inserted.
        if (entity != null) {
            return entity.getReportId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReportClue entity) {
        // Throws NullPointerException for a null draft, while getKey returns null in that case.
        return entity.getReportId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true because readEntity(cursor, entity, offset) above can refill an existing
        // draft object.
        return true;
    }

}
