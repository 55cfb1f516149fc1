/*
 * Holds the names of the local SQLite tables and columns, the statements that create them, and
 * query texts whose ? placeholders callers bind with radio, audio or clock ids.
 * TableCreateFactory.createTable picks a builder by table name; each builder issues CREATE TABLE
 * IF NOT EXISTS and, for three of the tables, a unique index. radio_play_item links radio ids to
 * audio ids with an order_id, flags and a clock id, and most of the queries join through it. The
 * clock-size queries take the radio id twice and list the distinct clock ids on link rows whose
 * _id is at or above the _id of the playing item's row. For example, rows with _id 5, 6 and 7
 * holding clocks A, A and B, with the playing item at _id 6, give A and B.
 */
package com.pelvolio.sdk.core.statistics;

import android.database.sqlite.SQLiteDatabase;

public class DBConstant {
    /** true = 1 **/
    public static final int VALUE_TRUE = 1;
    /** false = 0 **/
    public static final int VALUE_FALSE = 0;

    /**
     * Only exactly 1 maps to true; 0, 2 and -1 all give false.
     */
    public static Boolean intToBoolean(int value) {
        return value == 1;
    }

    /**
     * The Boolean is unboxed, so a null argument throws NullPointerException.
     */
    public static int booleanToInt(Boolean value) {
        return value ? 1 : 0;
    }

    /**
     * FIELD_STATISTIC_ID and FIELD_STATISTIC_TYPE repeat the strings of FIELD_ID and FIELD_TYPE,
     * so either pair names the same "_id" and "type" columns.
     */
    public static final String FIELD_ID = "_id";
    public static final String FIELD_TYPE = "type";
    public static final String FIELD_STATISTIC_ID = "_id";
    public static final String FIELD_STATISTIC_TYPE = "type";
    public static final String FIELD_STATISTIC_VALUE = "value";

    public static class TableCreateFactory {
        public static void createTable(SQLiteDatabase db, String tableName) {
            // The constant is the receiver of equals, so a null tableName matches nothing; a null
            // or unknown name makes the call do nothing.
            if (DBConstant.TABLE_RADIO_LIST.equals(tableName)) {
                createTableRadioList(db);
            } else if (DBConstant.TABLE_PLAY_ITEM.equals(tableName)) {
                createTablePlayItem(db);
            } else if (DBConstant.TABLE_RADIO_PLAY_ITEM.equals(tableName)) {
                createTableRadioPlayItem(db);
            } else if (DBConstant.TABLE_PLAY_LIST.equals(tableName)) {
                createTablePlayList(db);
            } else if (TABLE_STATISTIC_LIST.equals(tableName)) {
                createTableStatisticList(db);
            }
        }

        private static void createTableRadioList(SQLiteDatabase db) {
            StringBuffer radioListBuffer = new StringBuffer();
            // Names are joined with no spaces after the commas, for example "radio_list(_id
            // INTEGER PRIMARY KEY AUTOINCREMENT,radio_id TEXT,page_size INTEGER,...".
            radioListBuffer.append("CREATE TABLE IF NOT EXISTS ")
                    .append(DBConstant.TABLE_RADIO_LIST)
                    .append("(")
                    .append(DBConstant.FIELD_ID)
                    .append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                    .append(DBConstant.FIELD_RADIO_ID)
                    .append(" TEXT,")
                    .append(DBConstant.FIELD_PAGE_SIZE)
                    .append(" INTEGER,")
                    .append(DBConstant.FIELD_NEXT_PAGE)
                    .append(" INTEGER,")
                    .append(DBConstant.FIELD_PRE_PAGE)
                    .append(" INTEGER,")
                    .append(DBConstant.FIELD_PLAYING_ITEM_ID)
                    .append(" TEXT,")
                    .append(DBConstant.FIELD_TIME)
                    .append(" INTEGER,")
                    .append(DBConstant.FIELD_TYPE)
                    .append(" INTEGER)");
            db.execSQL(radioListBuffer.toString());

            StringBuffer indexBuffer = new StringBuffer();
            // The unique index allows one row per radio_id, so a second insert with the same
            // radio_id fails unless the insert names a conflict strategy. The index statement has
            // no IF NOT EXISTS, so running this builder while the index exists raises an
            // SQLException even though the table statement is skipped.
            indexBuffer.append("CREATE UNIQUE INDEX radio_id_index ")
                    .append("ON ")
                    .append(DBConstant.TABLE_RADIO_LIST)
                    .append("(")
                    .append(DBConstant.FIELD_RADIO_ID)
                    .append(")");
            db.execSQL(indexBuffer.toString());
        }

        private static void createTablePlayItem(SQLiteDatabase db) {
            StringBuffer playItemBuffer = new StringBuffer();
            // play_item stores one row per audio with its metadata, URLs and the INTEGER columns
            // hearted, is_offline, hated, allowed_heart and allowed_hate.
            playItemBuffer
                    .append("CREATE TABLE IF NOT EXISTS ")
                    .append(DBConstant.TABLE_PLAY_ITEM)
                    .append("(")
                    .append(DBConstant.FIELD_ID)
                    .append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                    .append(DBConstant.FIELD_AUDIO_ID)
                    .append(" TEXT,")
                    .append(DBConstant.FIELD_ALBUM_ID)
                    .append(" TEXT,")
                    .append(DBConstant.FIELD_ALBUM_NAME)
                    .append(" TEXT,")
                    .append(DBConstant.FIELD_TITLE)
                    .append(" TEXT,")
                    .append(DBConstant.FIELD_PLAY_URL)
                    .append(" TEXT,")
                    .append(DBConstant.FIELD_PIC_URL)
                    .append(" TEXT,")
                    .append(DBConstant.FIELD_SHARE_URL)
                    .append(" TEXT,")
                    .append(DBConstant.FIELD_OFFLINE_PIC_URL)
                    .append(" TEXT,")
                    .append(DBConstant.FIELD_OFFLINE_PLAY_URL)
                    .append(" TEXT,")
                    .append(DBConstant.FIELD_ORDER_NUM)
                    .append(" INTEGER,")
                    .append(DBConstant.FIELD_HEARTED)
                    .append(" INTEGER,")
                    .append(DBConstant.FIELD_IS_OFFLINE)
                    .append(" INTEGER,")
                    .append(DBConstant.FIELD_HATED)
                    .append(" INTEGER,")
                    .append(DBConstant.FIELD_DURATION)
                    .append(" INTEGER,")
                    .append(DBConstant.FIELD_CATEGORY_ID)
                    .append(" TEXT,")
                    .append(DBConstant.FIELD_ALLOWED_HEART)
                    .append(" INTEGER,")
                    .append(DBConstant.FIELD_ALLOWED_HATE)
                    .append(" INTEGER,")
                    .append(DBConstant.FIELD_INTERCUTTIME)
                    .append(" INTEGER,")
                    .append(DBConstant.FIELD_HOST)
                    .append(" TEXT)");
            db.execSQL(playItemBuffer.toString());

            StringBuffer indexBuffer = new StringBuffer();
            // audio_id is unique in play_item, so one audio row is stored once and the listing
            // query joins it to every radio_play_item row that names it.
            indexBuffer.append("CREATE UNIQUE INDEX audio_id_index ")
                    .append("ON ")
                    .append(DBConstant.TABLE_PLAY_ITEM)
                    .append("(")
                    .append(DBConstant.FIELD_AUDIO_ID)
                    .append(")");
            db.execSQL(indexBuffer.toString());
        }

        private static void createTableRadioPlayItem(SQLiteDatabase db) {
            StringBuffer radioPlayItemBuffer = new StringBuffer();
            // order_id is FLOAT, while the other numeric columns are INTEGER; several queries sort
            // on it to give the play order.
            radioPlayItemBuffer.append("CREATE TABLE IF NOT EXISTS ")
                    .append(DBConstant.TABLE_RADIO_PLAY_ITEM)
                    .append("(")
                    .append(DBConstant.FIELD_ID)
                    .append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                    .append(DBConstant.FIELD_RADIO_ID)
                    .append(" TEXT,")
                    .append(DBConstant.FIELD_ORDER_ID)
                    .append(" FLOAT,")
                    .append(DBConstant.FIELD_IS_INSERT)
                    .append(" INTEGER,")
                    .append(DBConstant.FIELD_IS_HEARD)
                    .append(" INTEGER,")
                    .append(DBConstant.FIELD_CLOCK_ID)
                    .append(" TEXT,")
                    .append(DBConstant.FIELD_POSITION)
                    .append(" INTEGER,")
                    .append(DBConstant.FIELD_AUDIO_ID)
                    .append(" TEXT)");
            db.execSQL(radioPlayItemBuffer.toString());

            StringBuffer indexBuffer = new StringBuffer();
            // The index is on the pair (radio_id, audio_id), so an audio may appear under several
            // radios but only once per radio. For example, (r1, a1) and (r2, a1) are both allowed,
            // but a second (r1, a1) is rejected.
            indexBuffer.append("CREATE UNIQUE INDEX radio_audio_index ")
                    .append("ON ")
                    .append(DBConstant.TABLE_RADIO_PLAY_ITEM)
                    .append("(")
                    .append(DBConstant.FIELD_RADIO_ID)
                    .append(",")
                    .append(DBConstant.FIELD_AUDIO_ID)
                    .append(")");
            db.execSQL(indexBuffer.toString());
        }

        private static  void createTablePlayList(SQLiteDatabase db) {
            StringBuffer playListBuffer = new StringBuffer();
            // play_list holds only the row id and a radio_id, with no index, so duplicate radio
            // ids are accepted.
            playListBuffer.append("CREATE TABLE IF NOT EXISTS ")
                    .append(DBConstant.TABLE_PLAY_LIST)
                    .append("(")
                    .append(DBConstant.FIELD_ID)
                    .append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                    .append(DBConstant.FIELD_RADIO_ID)
                    .append(" TEXT)");
            db.execSQL(playListBuffer.toString());
        }

        private static void createTableStatisticList(SQLiteDatabase db) {
            StringBuffer statisticListBuffer = new StringBuffer();
            // Statistic rows hold an INTEGER type and a TEXT value; this is the only table that
            // DBOpenHelper.onCreate creates.
            statisticListBuffer.append("CREATE TABLE IF NOT EXISTS ")
                    .append(DBConstant.TABLE_STATISTIC_LIST)
                    .append("(")
                    .append(DBConstant.FIELD_ID)
                    .append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                    .append(DBConstant.FIELD_STATISTIC_TYPE)
                    .append(" INTEGER,")
                    .append(DBConstant.FIELD_STATISTIC_VALUE)
                    .append(" TEXT)");
            db.execSQL(statisticListBuffer.toString());
        }
    }

    /** 电台列表 */
    public static final String TABLE_RADIO_LIST = "radio_list";

    /**
     * radio_id appears in radio_list, radio_play_item and play_list, and it is the value most of
     * these queries bind to their ? placeholders.
     */
    public static final String FIELD_RADIO_ID = "radio_id";

    /**
     * page_size, next_page and pre_page are INTEGER columns of radio_list only.
     */
    public static final String FIELD_PAGE_SIZE = "page_size";

    public static final String FIELD_NEXT_PAGE = "next_page";

    public static final String FIELD_PRE_PAGE = "pre_page";

    /**
     * The queries join this column to radio_play_item.audio_id to find the current item, and the
     * validated clock query also accepts it being '' or NULL.
     */
    public static final String FIELD_PLAYING_ITEM_ID = "playing_item_id";

    /**
     * time is an INTEGER column of radio_list, and FIELD_TYPE gives that table its type column
     * too.
     */
    public static final String FIELD_TIME = "time";

    /**
     * 条目列表
     */
    public static final String TABLE_PLAY_ITEM = "play_item";

    /**
     * audio_id is the join key between play_item and radio_play_item and is unique in play_item
     * through audio_id_index.
     */
    public static final String FIELD_AUDIO_ID = "audio_id";

    public static final String FIELD_ALBUM_ID = "album_id";

    public static final String FIELD_ALBUM_NAME = "album_name";

    public static final String FIELD_TITLE = "title";

    public static final String FIELD_PLAY_URL = "play_url";

    public static final String FIELD_PIC_URL = "pic_url";

    public static final String FIELD_SHARE_URL = "share_url";

    public static final String FIELD_OFFLINE_PIC_URL = "offline_pic_url";

    public static final String FIELD_OFFLINE_PLAY_URL = "offline_play_url";

    /**
     * order_num is an INTEGER column of play_item, separate from the FLOAT order_id of
     * radio_play_item that the queries sort by.
     */
    public static final String FIELD_ORDER_NUM = "order_num";

    public static final String FIELD_HEARTED = "hearted";

    public static final String FIELD_IS_OFFLINE = "is_offline";

    public static final String FIELD_HATED = "hated";

    public static final String FIELD_DURATION = "duration";

    public static final String FIELD_CATEGORY_ID = "category_id";

    public static final String FIELD_ALLOWED_HEART = "allowed_heart";

    public static final String FIELD_ALLOWED_HATE = "allowed_hate";

    /**
     * intercuttime is stored as an INTEGER; host is the last play_item column and is TEXT.
     */
    public static final String FIELD_INTERCUTTIME = "intercuttime";

    public static final String FIELD_HOST = "host";

    /** 电台id和条目id中间表 */
    public static final String TABLE_RADIO_PLAY_ITEM = "radio_play_item";

    /**
     * order_id is the sort key of the play-item listing, the last-order query and the first-clock
     * query.
     */
    public static final String FIELD_ORDER_ID = "order_id";

    /**
     * is_insert and is_heard are INTEGER columns of radio_play_item; the play-item listing returns
     * both next to the play_item columns.
     */
    public static final String FIELD_IS_INSERT = "is_insert";

    public static final String FIELD_IS_HEARD = "is_heard";

    /**
     * clock_id is TEXT and can be shared by several items of one radio; the clock queries select
     * its distinct values.
     */
    public static final String FIELD_CLOCK_ID = "clock_id";

    /**
     * position is an INTEGER column of radio_play_item that the play-item listing returns.
     */
    public static final String FIELD_POSITION = "position";

    /** 播放列表 */
    public static final String TABLE_PLAY_LIST = "play_list";

    /** 打点表 */
    public static final String TABLE_STATISTIC_LIST = "statistic_list";

    /** 查询所有条目列表 */
    public static final String SQL_QUERY_PLAY_ITEM_LIST =
            "SELECT "
                    + TABLE_PLAY_ITEM
                    + ".*,"
                    + TABLE_RADIO_PLAY_ITEM
                    + "."
                    + FIELD_IS_INSERT + ","
                    + TABLE_RADIO_PLAY_ITEM
                    + "."
                    + FIELD_IS_HEARD
                    + ","
                    + TABLE_RADIO_PLAY_ITEM
                    + "."
                    + FIELD_CLOCK_ID
                    + ","
                    + TABLE_RADIO_PLAY_ITEM
                    + "."
                    + FIELD_POSITION
                    + " FROM "
                    + TABLE_PLAY_ITEM
                    + ","
                    + TABLE_RADIO_PLAY_ITEM
                    + " WHERE "
                    + TABLE_PLAY_ITEM
                    + "."
                    + FIELD_AUDIO_ID
                    + "="
                    + TABLE_RADIO_PLAY_ITEM
                    + "."
                    + FIELD_AUDIO_ID
                    + " AND "
                    + TABLE_RADIO_PLAY_ITEM
                    + "."
                    + FIELD_RADIO_ID
                    + "=? ORDER BY order_id";

    /** 查询电台 */
    public static final String SQL_QUERY_RADIO_LIST_ENTRY =
            "SELECT * FROM " + TABLE_RADIO_LIST + " WHERE " + FIELD_RADIO_ID + "=?";

    /** 查询正在播放条目的order_id */
    public static final String SQL_GET_PLAYING_ITEM_ORDER_ID =
            "SELECT "
                    + TABLE_RADIO_PLAY_ITEM
                    + "."
                    + FIELD_ORDER_ID
                    + " FROM "
                    + TABLE_RADIO_PLAY_ITEM
                    + "," + TABLE_RADIO_LIST
                    + " WHERE " + TABLE_RADIO_LIST
                    + "."
                    + FIELD_RADIO_ID
                    + "=? AND "
                    + TABLE_RADIO_LIST
                    + "."
                    + FIELD_PLAYING_ITEM_ID
                    + "="
                    + TABLE_RADIO_PLAY_ITEM
                    + "."
                    + FIELD_AUDIO_ID;

    /** 查询电台最后一个order_id */
    public static final String SQL_GET_LAST_ORDER_ID =
            "SELECT "
                    + FIELD_ORDER_ID
                    + " FROM "
                    + TABLE_RADIO_PLAY_ITEM
                    + " WHERE "
                    + FIELD_RADIO_ID
                    + "=? ORDER BY "
                    + FIELD_ORDER_ID
                    + " DESC LIMIT 1";

    /**
     * Returns every audio id listed under the radio bound to the single ?, one row per link row.
     */
    public static final String SQL_QUERY_AUDIO_ID_BY_RADIO_ID =
            "SELECT " + FIELD_AUDIO_ID + " FROM " + TABLE_RADIO_PLAY_ITEM
                    + " WHERE " + FIELD_RADIO_ID + "=?";

    /**
     * This has the same text as the query above and filters on radio_id, not audio_id, so the
     * value bound to it must be a radio id.
     */
    public static final String SQL_QUERY_AUDIO_ID_BY_AUDIO_ID =
            "SELECT " + FIELD_AUDIO_ID + " FROM " + TABLE_RADIO_PLAY_ITEM
                    + " WHERE " + FIELD_RADIO_ID + "=?";

    /** 查询这个电台的听单数量 */
    public static final String SQL_GET_CLOCK_SIZE =
            "SELECT DISTINCT clock_id FROM "
                    + TABLE_RADIO_PLAY_ITEM
                    + " WHERE "
                    + FIELD_RADIO_ID
                    + " = ?"
                    + " AND "
                    + FIELD_ID
                    + " >= (SELECT "
                    + TABLE_RADIO_PLAY_ITEM
                    + "."
                    + FIELD_ID
                    + " FROM "
                    + TABLE_RADIO_LIST
                    + ","
                    + TABLE_RADIO_PLAY_ITEM
                    + " WHERE "
                    + TABLE_RADIO_LIST
                    + "."
                    + FIELD_RADIO_ID
                    + "=? AND "
                    + TABLE_RADIO_LIST
                    + "."
                    + FIELD_PLAYING_ITEM_ID
                    + "="
                    + TABLE_RADIO_PLAY_ITEM
                    + "."
                    + FIELD_AUDIO_ID
                    + ")";

    /** 查询这个电台下的听单，并去掉已经被删除的Item */
    public static final String SQL_GET_VALIDATE_CLOCK_SIZE =
            "SELECT DISTINCT clock_id FROM "
                    + TABLE_RADIO_PLAY_ITEM
                    + " WHERE "
                    + FIELD_RADIO_ID
                    + " = ?"
                    + " AND "
                    + FIELD_ID
                    + " >= (SELECT "
                    + TABLE_RADIO_PLAY_ITEM
                    + "."
                    + FIELD_ID
                    + " FROM "
                    + TABLE_RADIO_LIST
                    + ","
                    + TABLE_RADIO_PLAY_ITEM
                    + " WHERE "
                    + TABLE_RADIO_LIST
                    + "."
                    + FIELD_RADIO_ID
                    + "=? AND ("
                    + TABLE_RADIO_LIST
                    + "."
                    + FIELD_PLAYING_ITEM_ID
                    + "="
                    + TABLE_RADIO_PLAY_ITEM
                    + "."
                    + FIELD_AUDIO_ID
                    + " OR "
                    + TABLE_RADIO_LIST
                    + "."
                    + FIELD_PLAYING_ITEM_ID
                    + "='' OR "
                    + TABLE_RADIO_LIST
                    + "."
                    + FIELD_PLAYING_ITEM_ID
                    + " IS NULL))";

    /**
     * Binds the radio id, then the audio id. Because of radio_audio_index at most one row comes
     * back, and an empty result means the pair is not linked.
     */
    public static final String SQL_IS_PLAY_ITEM_HEARD =
            "SELECT "
                    + FIELD_IS_HEARD
                    + " FROM "
                    + TABLE_RADIO_PLAY_ITEM
                    + " WHERE "
                    + FIELD_RADIO_ID
                    + "=? AND "
                    + FIELD_AUDIO_ID
                    + "=?";

    /**
     * Binds the radio id, then the clock id, and returns one row per item in that clock, so a
     * non-empty result means the clock still has items under the radio.
     */
    public static final String SQL_IS_CLOCK_VALIDATE =
            "SELECT "
                    + FIELD_CLOCK_ID
                    + " FROM "
                    + TABLE_RADIO_PLAY_ITEM
                    + " WHERE "
                    + FIELD_RADIO_ID
                    + "=? AND "
                    + FIELD_CLOCK_ID
                    + "=?";

    /** 听单排在第一的Item id */
    public static final String SQL_CLEAR_FISRT_CLOCK_ITEM =
            "SELECT "
                    + FIELD_AUDIO_ID
                    + " FROM "
                    + TABLE_RADIO_PLAY_ITEM
                    + " WHERE "
                    + FIELD_CLOCK_ID
                    + "=(SELECT "
                    + FIELD_CLOCK_ID
                    + " FROM "
                    + TABLE_RADIO_PLAY_ITEM
                    + " WHERE "
                    + FIELD_RADIO_ID
                    + "=? ORDER BY order_id"
                    + " LIMIT 1)";

    /**
     * Takes no arguments and returns the radio_id of every play_list row.
     */
    public static final String SQL_GET_PLAYING_PLAY_LIST = "SELECT " + FIELD_RADIO_ID + " FROM " + TABLE_PLAY_LIST;

    /**
     * Binds an audio id and returns one radio_id for each radio that links it; the unique pair
     * index limits each radio to one row.
     */
    public static final String SQL_QUERY_RADIO_ID_BY_AUDIO_ID = "SELECT " + FIELD_RADIO_ID + " FROM " + TABLE_RADIO_PLAY_ITEM + " WHERE " + FIELD_AUDIO_ID + "=?";
}
