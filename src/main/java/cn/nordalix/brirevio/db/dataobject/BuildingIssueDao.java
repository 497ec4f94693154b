/*
 * Maps BuildingIssue objects to and from rows of the BUILDING_ISSUE SQLite table for greenDAO's
 * AbstractDao, which calls the overridden hooks below when it inserts, updates, loads and
 * refreshes entities. createTable and dropTable manage the schema and its two indexes. Both
 * bindValues overloads write the entity's 41 fields into a prepared statement at positions 1 to
 * 41. The readEntity overloads read the same fields back from cursor columns offset+0 to
 * offset+40, passing the media list and detail fields through converters that store them as text.
 * The column order in createTable, the Properties ordinals, the bind positions (ordinal + 1) and
 * the cursor offsets (ordinal) must all stay in step, or values land in the wrong columns.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.building.IssueDetailConverter;
import cn.nordalix.brirevio.db.converter.common.MediaMd5ListConverter;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueDetail;
import cn.nordalix.brirevio.db.dataobject.common.MediaMd5;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BUILDING_ISSUE".
*/
public class BuildingIssueDao extends AbstractDao<BuildingIssue, String> {

	/**
	 * Table name as a constant for callers; the SQL strings in this class spell the same name out
	 * in quotes, so a rename must touch both.
	 */
	public static final String TABLENAME = "BUILDING_ISSUE";

	/**
	 * Turns the entity's List<MediaMd5> into the text stored in MEDIA_MD5_LIST and back again; one
	 * instance per DAO is used by both the bind and the read paths.
	 */
	private final MediaMd5ListConverter media_md5_listConverter = new MediaMd5ListConverter();
	/**
	 * Turns the entity's BuildingIssueDetail into the text stored in DETAIL and back again; as
	 * with the media list, a null detail is stored as SQL NULL and never reaches the converter.
	 */
	private final IssueDetailConverter detailConverter = new IssueDetailConverter();

	/**
	 * Session handed to every entity in attachEntity; it stays null when the one-argument
	 * constructor is used, and null is then passed on.
	 */
	private DaoSession daoSession;


	/**
	* Properties of entity BuildingIssue.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	@SuppressWarnings({"unused", "PublicInnerClass"})
	public static class Properties {
		// Each Property holds its ordinal, Java type, field name, primary-key flag and column
		// name; only Uuid has the key flag set, matching the TEXT PRIMARY KEY column. The ordinal
		// equals the cursor offset used in readEntity and is one less than the bind index, e.g.
		// Title is ordinal 17, read at offset+17 and bound at position 18.
		public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
		public final static Property Id = new Property(1, Long.class, "id", false, "ID");
		public final static Property Project_id = new Property(2, Long.class, "project_id", false, "PROJECT_ID");
		public final static Property Task_id = new Property(3, Long.class, "task_id", false, "TASK_ID");
		public final static Property Sender_id = new Property(4, Long.class, "sender_id", false, "SENDER_ID");
		public final static Property Plan_end_on = new Property(5, Long.class, "plan_end_on", false, "PLAN_END_ON");
		public final static Property End_on = new Property(6, Long.class, "end_on", false, "END_ON");
		public final static Property Area_id = new Property(7, Long.class, "area_id", false, "AREA_ID");
		public final static Property Area_path_and_id = new Property(8, String.class, "area_path_and_id", false, "AREA_PATH_AND_ID");
		public final static Property Category_cls = new Property(9, Integer.class, "category_cls", false, "CATEGORY_CLS");
		public final static Property Category_key = new Property(10, String.class, "category_key", false, "CATEGORY_KEY");
		public final static Property Category_path_and_key = new Property(11, String.class, "category_path_and_key", false, "CATEGORY_PATH_AND_KEY");
		public final static Property Check_item_key = new Property(12, String.class, "check_item_key", false, "CHECK_ITEM_KEY");
		public final static Property Check_item_path_and_key = new Property(13, String.class, "check_item_path_and_key", false, "CHECK_ITEM_PATH_AND_KEY");
		public final static Property Drawing_md5 = new Property(14, String.class, "drawing_md5", false, "DRAWING_MD5");
		public final static Property Pos_x = new Property(15, Integer.class, "pos_x", false, "POS_X");
		public final static Property Pos_y = new Property(16, Integer.class, "pos_y", false, "POS_Y");
		public final static Property Title = new Property(17, String.class, "title", false, "TITLE");
		// Primitive int, so the matching TYPE column is NOT NULL and is bound and read without a
		// null check.
		public final static Property Type = new Property(18, int.class, "type", false, "TYPE");
		public final static Property Content = new Property(19, String.class, "content", false, "CONTENT");
		public final static Property Condition = new Property(20, Integer.class, "condition", false, "CONDITION");
		public final static Property Status = new Property(21, Integer.class, "status", false, "STATUS");
		// Unlike MEDIA_MD5_LIST, this list column is stored as a plain String with no converter.
		public final static Property Attachment_md5_list = new Property(22, String.class, "attachment_md5_list", false, "ATTACHMENT_MD5_LIST");
		public final static Property Photo_info = new Property(23, String.class, "photo_info", false, "PHOTO_INFO");
		public final static Property Media_md5_list = new Property(24, String.class, "media_md5_list", false, "MEDIA_MD5_LIST");
		public final static Property Client_create_at = new Property(25, Long.class, "client_create_at", false, "CLIENT_CREATE_AT");
		public final static Property Last_assigner = new Property(26, Long.class, "last_assigner", false, "LAST_ASSIGNER");
		public final static Property Last_assigner_at = new Property(27, Long.class, "last_assigner_at", false, "LAST_ASSIGNER_AT");
		public final static Property Last_repairer = new Property(28, Long.class, "last_repairer", false, "LAST_REPAIRER");
		public final static Property Last_repairer_at = new Property(29, Long.class, "last_repairer_at", false, "LAST_REPAIRER_AT");
		public final static Property Destroy_at = new Property(30, Long.class, "destroy_at", false, "DESTROY_AT");
		public final static Property Destroy_user = new Property(31, Long.class, "destroy_user", false, "DESTROY_USER");
		public final static Property Delete_time = new Property(32, Long.class, "delete_time", false, "DELETE_TIME");
		public final static Property Repairer_id = new Property(33, Long.class, "repairer_id", false, "REPAIRER_ID");
		public final static Property Repairer_follower_ids = new Property(34, String.class, "repairer_follower_ids", false, "REPAIRER_FOLLOWER_IDS");
		public final static Property Update_at = new Property(35, Long.class, "update_at", false, "UPDATE_AT");
		public final static Property Delete_at = new Property(36, Long.class, "delete_at", false, "DELETE_AT");
		// Primitive int, stored in a NOT NULL column; read with getInt and no null check.
		public final static Property Upload_flag = new Property(37, int.class, "upload_flag", false, "UPLOAD_FLAG");
		// Boolean stored as INTEGER 1 or 0, since SQLite has no boolean column type.
		public final static Property Sync_flag = new Property(38, boolean.class, "sync_flag", false, "SYNC_FLAG");
		public final static Property Partner_id = new Property(39, Long.class, "partner_id", false, "PARTNER_ID");
		public final static Property Detail = new Property(40, String.class, "detail", false, "DETAIL");
	}

	/**
	 * Builds the DAO without a session, so daoSession stays null for the life of this instance.
	 */
	public BuildingIssueDao(DaoConfig config) {
		super(config);
	}
	
	/**
	 * Keeps the session so that attachEntity can pass it to each entity this DAO loads or saves.
	 */
	public BuildingIssueDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
		this.daoSession = daoSession;
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		// The same IF NOT EXISTS prefix is reused for both indexes, so calling this again with
		// ifNotExists true does not fail on tables or indexes that already exist; with false, a
		// second call fails on the table.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		db.execSQL("CREATE TABLE " + constraint + "\"BUILDING_ISSUE\" (" + //
				"\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
				"\"ID\" INTEGER," + // 1: id
				"\"PROJECT_ID\" INTEGER," + // 2: project_id
				"\"TASK_ID\" INTEGER," + // 3: task_id
				"\"SENDER_ID\" INTEGER," + // 4: sender_id
				"\"PLAN_END_ON\" INTEGER," + // 5: plan_end_on
				"\"END_ON\" INTEGER," + // 6: end_on
				"\"AREA_ID\" INTEGER," + // 7: area_id
				"\"AREA_PATH_AND_ID\" TEXT," + // 8: area_path_and_id
				"\"CATEGORY_CLS\" INTEGER," + // 9: category_cls
				"\"CATEGORY_KEY\" TEXT," + // 10: category_key
				"\"CATEGORY_PATH_AND_KEY\" TEXT," + // 11: category_path_and_key
				"\"CHECK_ITEM_KEY\" TEXT," + // 12: check_item_key
				"\"CHECK_ITEM_PATH_AND_KEY\" TEXT," + // 13: check_item_path_and_key
				"\"DRAWING_MD5\" TEXT," + // 14: drawing_md5
				"\"POS_X\" INTEGER," + // 15: pos_x
				"\"POS_Y\" INTEGER," + // 16: pos_y
				"\"TITLE\" TEXT," + // 17: title
				"\"TYPE\" INTEGER NOT NULL ," + // 18: type
				"\"CONTENT\" TEXT," + // 19: content
				"\"CONDITION\" INTEGER," + // 20: condition
				"\"STATUS\" INTEGER NOT NULL ," + // 21: status
				"\"ATTACHMENT_MD5_LIST\" TEXT," + // 22: attachment_md5_list
				"\"PHOTO_INFO\" TEXT," + // 23: photo_info
				"\"MEDIA_MD5_LIST\" TEXT," + // 24: media_md5_list
				"\"CLIENT_CREATE_AT\" INTEGER," + // 25: client_create_at
				"\"LAST_ASSIGNER\" INTEGER," + // 26: last_assigner
				"\"LAST_ASSIGNER_AT\" INTEGER," + // 27: last_assigner_at
				"\"LAST_REPAIRER\" INTEGER," + // 28: last_repairer
				"\"LAST_REPAIRER_AT\" INTEGER," + // 29: last_repairer_at
				"\"DESTROY_AT\" INTEGER," + // 30: destroy_at
				"\"DESTROY_USER\" INTEGER," + // 31: destroy_user
				"\"DELETE_TIME\" INTEGER," + // 32: delete_time
				"\"REPAIRER_ID\" INTEGER," + // 33: repairer_id
				"\"REPAIRER_FOLLOWER_IDS\" TEXT," + // 34: repairer_follower_ids
				"\"UPDATE_AT\" INTEGER," + // 35: update_at
				"\"DELETE_AT\" INTEGER," + // 36: delete_at
				"\"UPLOAD_FLAG\" INTEGER NOT NULL ," + // 37: upload_flag
				"\"SYNC_FLAG\" INTEGER NOT NULL ," + // 38: sync_flag
				"\"PARTNER_ID\" INTEGER," + // 39: partner_id
				"\"DETAIL\" TEXT);"); // 40: detail
		// Add Indexes
		db.execSQL("CREATE INDEX " + constraint + "IDX_BUILDING_ISSUE_TASK_ID ON \"BUILDING_ISSUE\"" +
				" (\"TASK_ID\" ASC);");
		// Ascending indexes on TASK_ID and AREA_ID let queries that filter rows by task or area
		// avoid a full table scan.
		db.execSQL("CREATE INDEX " + constraint + "IDX_BUILDING_ISSUE_AREA_ID ON \"BUILDING_ISSUE\"" +
				" (\"AREA_ID\" ASC);");
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		// With ifExists false, this fails if the table is absent; SQLite drops the table's indexes
		// along with it.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BUILDING_ISSUE\"";
		db.execSQL(sql);
	}

	/**
	 * Statement binding used through greenDAO's Database wrapper. Positions are 1-based, so each
	 * field goes to its Properties ordinal + 1. A null field is skipped rather than bound, which
	 * leaves that parameter as SQL NULL.
	 */
	@Override
	protected final void bindValues(DatabaseStatement stmt, BuildingIssue entity) {
		// Cleared first because prepared statements are reused across entities; without this, a
		// field that is null now would keep the previous entity's value at the same position.
		stmt.clearBindings();
 
		String uuid = entity.getUuid();
		if (uuid != null) {
			stmt.bindString(1, uuid);
		}
 
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(2, id);
		}
 
		Long project_id = entity.getProject_id();
		if (project_id != null) {
			stmt.bindLong(3, project_id);
		}
 
		Long task_id = entity.getTask_id();
		if (task_id != null) {
			stmt.bindLong(4, task_id);
		}
 
		Long sender_id = entity.getSender_id();
		if (sender_id != null) {
			stmt.bindLong(5, sender_id);
		}
 
		Long plan_end_on = entity.getPlan_end_on();
		if (plan_end_on != null) {
			stmt.bindLong(6, plan_end_on);
		}
 
		Long end_on = entity.getEnd_on();
		if (end_on != null) {
			stmt.bindLong(7, end_on);
		}
 
		Long area_id = entity.getArea_id();
		if (area_id != null) {
			stmt.bindLong(8, area_id);
		}
 
		String area_path_and_id = entity.getArea_path_and_id();
		if (area_path_and_id != null) {
			stmt.bindString(9, area_path_and_id);
		}
 
		Integer category_cls = entity.getCategory_cls();
		if (category_cls != null) {
			// An Integer is bound with bindLong, because the statement has only a long binder for
			// integer values; SQLite stores both as INTEGER.
			stmt.bindLong(10, category_cls);
		}
 
		String category_key = entity.getCategory_key();
		if (category_key != null) {
			stmt.bindString(11, category_key);
		}
 
		String category_path_and_key = entity.getCategory_path_and_key();
		if (category_path_and_key != null) {
			stmt.bindString(12, category_path_and_key);
		}
 
		String check_item_key = entity.getCheck_item_key();
		if (check_item_key != null) {
			stmt.bindString(13, check_item_key);
		}
 
		String check_item_path_and_key = entity.getCheck_item_path_and_key();
		if (check_item_path_and_key != null) {
			stmt.bindString(14, check_item_path_and_key);
		}
 
		String drawing_md5 = entity.getDrawing_md5();
		if (drawing_md5 != null) {
			stmt.bindString(15, drawing_md5);
		}
 
		Integer pos_x = entity.getPos_x();
		if (pos_x != null) {
			stmt.bindLong(16, pos_x);
		}
 
		Integer pos_y = entity.getPos_y();
		if (pos_y != null) {
			stmt.bindLong(17, pos_y);
		}
 
		String title = entity.getTitle();
		if (title != null) {
			stmt.bindString(18, title);
		}
		// TYPE is NOT NULL, so it is always bound; the getter's value goes in as is.
		stmt.bindLong(19, entity.getType());
 
		String content = entity.getContent();
		if (content != null) {
			stmt.bindString(20, content);
		}
 
		Integer condition = entity.getCondition();
		if (condition != null) {
			stmt.bindLong(21, condition);
		}
		// STATUS is declared NOT NULL, so it is bound on every call with no null check, unlike the
		// optional columns around it.
		stmt.bindLong(22, entity.getStatus());
 
		String attachment_md5_list = entity.getAttachment_md5_list();
		if (attachment_md5_list != null) {
			stmt.bindString(23, attachment_md5_list);
		}
 
		String photo_info = entity.getPhoto_info();
		if (photo_info != null) {
			stmt.bindString(24, photo_info);
		}
 
		// The list is serialised to text by the converter; a null list skips binding, and
		// readEntity turns the NULL column back into null without calling the converter.
		List<MediaMd5> media_md5_list = entity.getMedia_md5_list();
		if (media_md5_list != null) {
			stmt.bindString(25, media_md5_listConverter.convertToDatabaseValue(media_md5_list));
		}
 
		Long client_create_at = entity.getClient_create_at();
		if (client_create_at != null) {
			stmt.bindLong(26, client_create_at);
		}
 
		Long last_assigner = entity.getLast_assigner();
		if (last_assigner != null) {
			stmt.bindLong(27, last_assigner);
		}
 
		Long last_assigner_at = entity.getLast_assigner_at();
		if (last_assigner_at != null) {
			stmt.bindLong(28, last_assigner_at);
		}
 
		Long last_repairer = entity.getLast_repairer();
		if (last_repairer != null) {
			stmt.bindLong(29, last_repairer);
		}
 
		Long last_repairer_at = entity.getLast_repairer_at();
		if (last_repairer_at != null) {
			stmt.bindLong(30, last_repairer_at);
		}
 
		Long destroy_at = entity.getDestroy_at();
		if (destroy_at != null) {
			stmt.bindLong(31, destroy_at);
		}
 
		Long destroy_user = entity.getDestroy_user();
		if (destroy_user != null) {
			stmt.bindLong(32, destroy_user);
		}
 
		Long delete_time = entity.getDelete_time();
		if (delete_time != null) {
			stmt.bindLong(33, delete_time);
		}
 
		Long repairer_id = entity.getRepairer_id();
		if (repairer_id != null) {
			stmt.bindLong(34, repairer_id);
		}
 
		String repairer_follower_ids = entity.getRepairer_follower_ids();
		if (repairer_follower_ids != null) {
			stmt.bindString(35, repairer_follower_ids);
		}
 
		Long update_at = entity.getUpdate_at();
		if (update_at != null) {
			stmt.bindLong(36, update_at);
		}
 
		Long delete_at = entity.getDelete_at();
		if (delete_at != null) {
			stmt.bindLong(37, delete_at);
		}
		stmt.bindLong(38, entity.getUpload_flag());
		// true is stored as 1 and false as 0; readEntity treats any nonzero value as true.
		stmt.bindLong(39, entity.getSync_flag() ? 1L: 0L);
 
		Long partner_id = entity.getPartner_id();
		if (partner_id != null) {
			stmt.bindLong(40, partner_id);
		}
 
		BuildingIssueDetail detail = entity.getDetail();
		if (detail != null) {
			// The detail object is stored as the converter's text form in the last column,
			// position 41.
			stmt.bindString(41, detailConverter.convertToDatabaseValue(detail));
		}
	}

	/**
	 * Same binding for a raw Android SQLiteStatement; greenDAO picks one overload depending on how
	 * the database is wrapped, so any change to columns must be made in both methods in the same
	 * way.
	 */
	@Override
	protected final void bindValues(SQLiteStatement stmt, BuildingIssue entity) {
		// Cleared for the same reason as in the other overload: a reused statement would otherwise
		// carry over bound values into positions this entity leaves null.
		stmt.clearBindings();
 
		String uuid = entity.getUuid();
		if (uuid != null) {
			stmt.bindString(1, uuid);
		}
 
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(2, id);
		}
 
		Long project_id = entity.getProject_id();
		if (project_id != null) {
			stmt.bindLong(3, project_id);
		}
 
		Long task_id = entity.getTask_id();
		if (task_id != null) {
			stmt.bindLong(4, task_id);
		}
 
		Long sender_id = entity.getSender_id();
		if (sender_id != null) {
			stmt.bindLong(5, sender_id);
		}
 
		Long plan_end_on = entity.getPlan_end_on();
		if (plan_end_on != null) {
			stmt.bindLong(6, plan_end_on);
		}
 
		Long end_on = entity.getEnd_on();
		if (end_on != null) {
			stmt.bindLong(7, end_on);
		}
 
		Long area_id = entity.getArea_id();
		if (area_id != null) {
			stmt.bindLong(8, area_id);
		}
 
		String area_path_and_id = entity.getArea_path_and_id();
		if (area_path_and_id != null) {
			stmt.bindString(9, area_path_and_id);
		}
 
		Integer category_cls = entity.getCategory_cls();
		if (category_cls != null) {
			stmt.bindLong(10, category_cls);
		}
 
		String category_key = entity.getCategory_key();
		if (category_key != null) {
			stmt.bindString(11, category_key);
		}
 
		String category_path_and_key = entity.getCategory_path_and_key();
		if (category_path_and_key != null) {
			stmt.bindString(12, category_path_and_key);
		}
 
		String check_item_key = entity.getCheck_item_key();
		if (check_item_key != null) {
			stmt.bindString(13, check_item_key);
		}
 
		String check_item_path_and_key = entity.getCheck_item_path_and_key();
		if (check_item_path_and_key != null) {
			stmt.bindString(14, check_item_path_and_key);
		}
 
		String drawing_md5 = entity.getDrawing_md5();
		if (drawing_md5 != null) {
			stmt.bindString(15, drawing_md5);
		}
 
		Integer pos_x = entity.getPos_x();
		if (pos_x != null) {
			stmt.bindLong(16, pos_x);
		}
 
		Integer pos_y = entity.getPos_y();
		if (pos_y != null) {
			stmt.bindLong(17, pos_y);
		}
 
		String title = entity.getTitle();
		if (title != null) {
			stmt.bindString(18, title);
		}
		stmt.bindLong(19, entity.getType());
 
		String content = entity.getContent();
		if (content != null) {
			stmt.bindString(20, content);
		}
 
		Integer condition = entity.getCondition();
		if (condition != null) {
			stmt.bindLong(21, condition);
		}
		stmt.bindLong(22, entity.getStatus());
 
		String attachment_md5_list = entity.getAttachment_md5_list();
		if (attachment_md5_list != null) {
			stmt.bindString(23, attachment_md5_list);
		}
 
		String photo_info = entity.getPhoto_info();
		if (photo_info != null) {
			stmt.bindString(24, photo_info);
		}
 
		List<MediaMd5> media_md5_list = entity.getMedia_md5_list();
		if (media_md5_list != null) {
			stmt.bindString(25, media_md5_listConverter.convertToDatabaseValue(media_md5_list));
		}
 
		Long client_create_at = entity.getClient_create_at();
		if (client_create_at != null) {
			stmt.bindLong(26, client_create_at);
		}
 
		Long last_assigner = entity.getLast_assigner();
		if (last_assigner != null) {
			stmt.bindLong(27, last_assigner);
		}
 
		Long last_assigner_at = entity.getLast_assigner_at();
		if (last_assigner_at != null) {
			stmt.bindLong(28, last_assigner_at);
		}
 
		Long last_repairer = entity.getLast_repairer();
		if (last_repairer != null) {
			stmt.bindLong(29, last_repairer);
		}
 
		Long last_repairer_at = entity.getLast_repairer_at();
		if (last_repairer_at != null) {
			stmt.bindLong(30, last_repairer_at);
		}
 
		Long destroy_at = entity.getDestroy_at();
		if (destroy_at != null) {
			stmt.bindLong(31, destroy_at);
		}
 
		Long destroy_user = entity.getDestroy_user();
		if (destroy_user != null) {
			stmt.bindLong(32, destroy_user);
		}
 
		Long delete_time = entity.getDelete_time();
		if (delete_time != null) {
			stmt.bindLong(33, delete_time);
		}
 
		Long repairer_id = entity.getRepairer_id();
		if (repairer_id != null) {
			stmt.bindLong(34, repairer_id);
		}
 
		String repairer_follower_ids = entity.getRepairer_follower_ids();
		if (repairer_follower_ids != null) {
			stmt.bindString(35, repairer_follower_ids);
		}
 
		Long update_at = entity.getUpdate_at();
		if (update_at != null) {
			stmt.bindLong(36, update_at);
		}
 
		Long delete_at = entity.getDelete_at();
		if (delete_at != null) {
			stmt.bindLong(37, delete_at);
		}
		stmt.bindLong(38, entity.getUpload_flag());
		stmt.bindLong(39, entity.getSync_flag() ? 1L: 0L);
 
		Long partner_id = entity.getPartner_id();
		if (partner_id != null) {
			stmt.bindLong(40, partner_id);
		}
 
		BuildingIssueDetail detail = entity.getDetail();
		if (detail != null) {
			stmt.bindString(41, detailConverter.convertToDatabaseValue(detail));
		}
	}

	/**
	 * Runs the base class's attach step first, then stores this DAO's session in the entity
	 * through __setDaoSession.
	 */
	@Override
	protected final void attachEntity(BuildingIssue entity) {
		super.attachEntity(entity);
		entity.__setDaoSession(daoSession);
	}

	/** @inheritdoc */
	@Override
	public String readKey(Cursor cursor, int offset) {
		// The key is the uuid text in the first column of the row; a NULL there gives a null key.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}    

	/** @inheritdoc */
	@Override 
	public BuildingIssue readEntity(Cursor cursor, int offset) {
		// offset is where this row's columns start in the cursor, so the same code reads a plain
		// row (offset 0) or a wider row that has other columns ahead of these. For example, with
		// offset 5, uuid comes from column 5 and detail from column 45. Arguments must follow the
		// BuildingIssue constructor's parameter order, which matches the column order. The NOT
		// NULL columns type, status, upload_flag and sync_flag are read without an isNull check.
		BuildingIssue entity = new BuildingIssue( //
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
			cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
			cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // project_id
			cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // task_id
			cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // sender_id
			cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // plan_end_on
			cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // end_on
			cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // area_id
			cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // area_path_and_id
			cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // category_cls
			cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // category_key
			cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // category_path_and_key
			cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // check_item_key
			cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // check_item_path_and_key
			cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // drawing_md5
			cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // pos_x
			cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // pos_y
			cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // title
			cursor.getInt(offset + 18), // type
			cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // content
			cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // condition
			cursor.getInt(offset + 21), // status
			cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // attachment_md5_list
			cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // photo_info
			cursor.isNull(offset + 24) ? null : media_md5_listConverter.convertToEntityProperty(cursor.getString(offset + 24)), // media_md5_list
			cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25), // client_create_at
			cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26), // last_assigner
			cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27), // last_assigner_at
			cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28), // last_repairer
			cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29), // last_repairer_at
			cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30), // destroy_at
			cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31), // destroy_user
			cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32), // delete_time
			cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33), // repairer_id
			cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // repairer_follower_ids
			cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35), // update_at
			cursor.isNull(offset + 36) ? null : cursor.getLong(offset + 36), // delete_at
			cursor.getInt(offset + 37), // upload_flag
			cursor.getShort(offset + 38) != 0, // sync_flag
			cursor.isNull(offset + 39) ? null : cursor.getLong(offset + 39), // partner_id
			cursor.isNull(offset + 40) ? null : detailConverter.convertToEntityProperty(cursor.getString(offset + 40)) // detail
		);
		// Returns a new detached object; attaching it and caching it by key is left to the caller
		// in AbstractDao.
		return entity;
	}
     
	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, BuildingIssue entity, int offset) {
		// Overwrites every field of an existing instance from the row, including setting fields to
		// null where the column is NULL, so no value from before the refresh survives. Offsets and
		// converter use match the constructor-based readEntity above.
		entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
		entity.setProject_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
		entity.setTask_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
		entity.setSender_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
		entity.setPlan_end_on(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
		entity.setEnd_on(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
		entity.setArea_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
		entity.setArea_path_and_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		entity.setCategory_cls(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
		entity.setCategory_key(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
		entity.setCategory_path_and_key(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
		entity.setCheck_item_key(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
		entity.setCheck_item_path_and_key(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
		entity.setDrawing_md5(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
		entity.setPos_x(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
		entity.setPos_y(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
		entity.setTitle(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
		entity.setType(cursor.getInt(offset + 18));
		entity.setContent(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
		entity.setCondition(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
		entity.setStatus(cursor.getInt(offset + 21));
		entity.setAttachment_md5_list(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
		entity.setPhoto_info(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
		entity.setMedia_md5_list(cursor.isNull(offset + 24) ? null : media_md5_listConverter.convertToEntityProperty(cursor.getString(offset + 24)));
		entity.setClient_create_at(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
		entity.setLast_assigner(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
		entity.setLast_assigner_at(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
		entity.setLast_repairer(cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28));
		entity.setLast_repairer_at(cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29));
		entity.setDestroy_at(cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30));
		entity.setDestroy_user(cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31));
		entity.setDelete_time(cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32));
		entity.setRepairer_id(cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33));
		entity.setRepairer_follower_ids(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
		entity.setUpdate_at(cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35));
		entity.setDelete_at(cursor.isNull(offset + 36) ? null : cursor.getLong(offset + 36));
		entity.setUpload_flag(cursor.getInt(offset + 37));
		// SYNC_FLAG is read as a short, and any nonzero value gives true, mirroring the 1 or 0
		// written in bindValues.
		entity.setSync_flag(cursor.getShort(offset + 38) != 0);
		entity.setPartner_id(cursor.isNull(offset + 39) ? null : cursor.getLong(offset + 39));
		entity.setDetail(cursor.isNull(offset + 40) ? null : detailConverter.convertToEntityProperty(cursor.getString(offset + 40)));
	}
    
	/** @inheritdoc */
	@Override
	protected final String updateKeyAfterInsert(BuildingIssue entity, long rowId) {
		// The key is the uuid the caller set before insert, so the SQLite rowId is ignored and the
		// entity is not changed here.
		return entity.getUuid();
	}
    
	/** @inheritdoc */
	@Override
	public String getKey(BuildingIssue entity) {
		// Null-safe: a null entity gives a null key instead of throwing.
		if(entity != null) {
			return entity.getUuid();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
		// Returning true lets AbstractDao run updates for this entity type, using the uuid key to
		// find the row.
		return true;
	}
    
	@Override
	public boolean hasKey(BuildingIssue entity) {
		// Unlike getKey, this reads the uuid directly, so the entity must not be null; a null uuid
		// means the entity has no key yet.
		return entity.getUuid() != null;
	}    
    

}
