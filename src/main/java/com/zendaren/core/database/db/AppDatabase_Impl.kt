/*
 * Implements the Room database for schema version 26. On a fresh install it creates all the
 * tables, and after every open or migration it checks each table's shape. It also supplies the
 * chain of auto-migrations and hands out one lazily built certification DAO. createOpenHelper
 * wraps a RoomOpenHelper delegate around the builder's open-helper factory. Room then drives that
 * delegate: createAllTables and onCreate for a new file, or onPreMigrate, the migrations and
 * onValidateSchema for an older one, and onOpen in both cases. The same nine table names recur in
 * createAllTables, dropAllTables, the invalidation tracker, clearAllTables and onValidateSchema,
 * so a schema change has to be made in every one of them, together with the identity hash.
 */
package com.zendaren.core.database.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.RoomOpenHelper.ValidationResult
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import java.util.HashMap
import java.util.HashSet

import app.database.certification.CertificationDaoImpl
import app.database.certification.PriceDaoImpl
import app.database.certification.SyncMarker
import app.database.certification.RemoteKeyDaoImpl
import app.database.certification.SyncRepository

import app.db.migrations.AddAcquisitionGroupColumns
import app.db.migrations.AddCertificationColumns
import app.db.migrations.AddCertificationNotes
import app.db.migrations.AddCertificationReportColumns
import app.db.migrations.AddCertificationReportDataColumns
import app.db.migrations.AddCertificationUploadStatus
import app.db.migrations.AddSnapshotCanEditNotes
import app.db.migrations.AddSnapshotEditPermissions
import app.db.migrations.AddObbeVioAppColumn
import app.db.migrations.AddObbeVioOwnershipAndRemoteKeys
import app.db.migrations.AddWorkspaceTokenColumns
import app.db.migrations.CreateAcquisitionTables
import app.db.migrations.CreatePricesTable
import app.db.migrations.CreateRemoteFilesTable
import app.db.migrations.CreateSubscriptionStatusTable
import app.db.migrations.CreateTrueLinksTable
import app.db.migrations.CreateUserPoliciesTable
import app.db.migrations.DropLegacyTables
import app.db.migrations.RebuildCertificationsTable
import app.db.migrations.RebuildPricesTable
import app.db.migrations.RebuildTrueLinksTable
import app.db.migrations.RebuildUsersTable

@Suppress("UNCHECKED_CAST", "LocalVariableName")
class AppDatabase_Impl : AppDatabase() {
  /**
   * Built on first access to certificationDao and reused after that; Kotlin's default lazy is
   * synchronized, so concurrent first calls still get a single instance bound to this database.
   */
  private val _certificationDao = lazy {
    CertificationDaoImpl(this)
  }

  /**
   * Registers every table so observers are notified when its rows change; a table left out of this
   * list would silently never trigger invalidation.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps stay empty because no shadow or view tables are declared here.
    val _shadowTablesMap = mutableMapOf<String, String>()
    val _viewTables = mutableMapOf<String, Set<String>>()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "certifications",
        "acquisitionAttachments", "prices", "remoteFiles", "trueLinks", "obbeVioSnapshots",
        "acquisitions", "remote_keys", "reportAttachments")
  }

  /**
   * Room calls this once while building the database, and the helper it returns opens the file
   * named in config.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Schema version 26; the two hashes identify the current schema
    val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(26) {
      // Runs only when the file has no schema yet; it creates version 26 directly, so a new
      // install never runs any migration.
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // The report_ file pair is NOT NULL while the certification_ and reportData_ pairs are
        // nullable; onValidateSchema expects exactly these nullability flags.
        db.execSQL("CREATE TABLE IF NOT EXISTS `certifications` (`reportId` TEXT NOT NULL, `userId` TEXT, `creationIsoDateTime` TEXT NOT NULL, `alias` TEXT, `type` TEXT, `status` TEXT NOT NULL, `notes` TEXT, `obbeVioToken` TEXT, `workspaceToken` TEXT, `reportJson` TEXT, `deletable` INTEGER NOT NULL, `obbeVioSnapshotId` INTEGER, `uploadStatus` TEXT, `report_relativeFileUri` TEXT NOT NULL, `report_sha256Hashcode` TEXT NOT NULL, `certification_relativeFileUri` TEXT, `certification_sha256Hashcode` TEXT, `reportData_relativeFileUri` TEXT, `reportData_sha256Hashcode` TEXT, PRIMARY KEY(`reportId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `acquisitionAttachments` (`attachmentId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `acquisitionId` INTEGER NOT NULL, `relativeFilePath` TEXT NOT NULL, `sha256` TEXT NOT NULL, `sourceDirectory` TEXT NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `prices` (`unitType` TEXT NOT NULL, `price` INTEGER NOT NULL, `maxPrice` INTEGER, `quantityStep` INTEGER, PRIMARY KEY(`unitType`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `remoteFiles` (`reportId` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`reportId`, `type`))")
        // The DEFAULT clauses for name, onetime, isUserOwned and createdAt must stay textually in
        // step with the default strings given for trueLinks in onValidateSchema, or validation
        // reports a mismatch.
        db.execSQL("CREATE TABLE IF NOT EXISTS `trueLinks` (`token` TEXT NOT NULL, `name` TEXT NOT NULL DEFAULT '', `app` TEXT, `workspaceToken` TEXT, `onetime` INTEGER NOT NULL DEFAULT FALSE, `json` TEXT NOT NULL, `isUserOwned` INTEGER NOT NULL DEFAULT 0, `createdAt` TEXT NOT NULL DEFAULT '2017-11-22T04:21:13Z', PRIMARY KEY(`token`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `obbeVioSnapshots` (`snapshotId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `token` TEXT NOT NULL, `name` TEXT NOT NULL, `workspaceToken` TEXT, `requiresUpload` INTEGER NOT NULL, `canEditTitle` INTEGER NOT NULL DEFAULT 0, `canEditNotes` INTEGER NOT NULL DEFAULT 0, `canDuplicateObbeVio` INTEGER NOT NULL DEFAULT 0)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `acquisitions` (`acquisitionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `reportId` TEXT NOT NULL, `acquisitionType` TEXT NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `remote_keys` (`entityTag` TEXT NOT NULL, `nextKey` INTEGER, PRIMARY KEY(`entityTag`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `reportAttachments` (`reportId` TEXT NOT NULL, `relativeFileUri` TEXT NOT NULL, `sha256Hashcode` TEXT NOT NULL, PRIMARY KEY(`reportId`, `relativeFileUri`))")
        // Room reads this table on every open to check that the stored schema is the one this code
        // expects.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The row id is fixed, so INSERT OR REPLACE keeps a single row, and the hash must equal
        // the first hash passed to RoomOpenHelper; otherwise the next open reports an identity
        // mismatch.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '438a16ee5bb55079c6b4c52ab39be1c6')")
      }

      // Room calls this only when it falls back to destructive migration, and then recreates the
      // schema through createAllTables; every row in these nine tables is lost.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `certifications`")
        db.execSQL("DROP TABLE IF EXISTS `acquisitionAttachments`")
        db.execSQL("DROP TABLE IF EXISTS `prices`")
        db.execSQL("DROP TABLE IF EXISTS `remoteFiles`")
        db.execSQL("DROP TABLE IF EXISTS `trueLinks`")
        db.execSQL("DROP TABLE IF EXISTS `obbeVioSnapshots`")
        db.execSQL("DROP TABLE IF EXISTS `acquisitions`")
        db.execSQL("DROP TABLE IF EXISTS `remote_keys`")
        db.execSQL("DROP TABLE IF EXISTS `reportAttachments`")
        // mCallbacks is read once into a local and stays null when the builder registered no
        // callbacks, hence the null check.
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            // Listeners are told only after all nine drops have run.
            _callback.onDestructiveMigration(db)
          }
        }
      }

      // Called after createAllTables on a brand-new file, so callbacks here see the finished
      // schema.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      // Runs after creation or migration and after validation has passed.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        // mDatabase must be set before the tracker is initialised, because the tracker works
        // through this connection.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      // Runs before any migration step, so migrations operate on tables free of FTS sync triggers.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      // Compares each of the nine tables, in a fixed order, with its expected TableInfo and stops
      // at the first difference. The failure message names the table and entity class and prints
      // both shapes, and Room then refuses to open the database. Each Column takes a name, a type
      // affinity, a not-null flag, a 1-based primary-key position (0 means not in the key), a
      // default-value literal and its source.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): ValidationResult {
        // The capacity of 19 equals the number of columns put below, matching the CREATE
        // statement.
        val _columnsCertifications = HashMap<String, TableInfo.Column>(19)
        // Position 1 marks reportId as the whole primary key of certifications.
        _columnsCertifications.put("reportId", TableInfo.Column("reportId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCertifications.put("userId", TableInfo.Column("userId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCertifications.put("creationIsoDateTime", TableInfo.Column("creationIsoDateTime",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCertifications.put("alias", TableInfo.Column("alias", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCertifications.put("type", TableInfo.Column("type", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCertifications.put("status", TableInfo.Column("status", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCertifications.put("notes", TableInfo.Column("notes", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCertifications.put("obbeVioToken", TableInfo.Column("obbeVioToken", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCertifications.put("workspaceToken", TableInfo.Column("workspaceToken", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCertifications.put("reportJson", TableInfo.Column("reportJson", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCertifications.put("deletable", TableInfo.Column("deletable", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCertifications.put("obbeVioSnapshotId", TableInfo.Column("obbeVioSnapshotId",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCertifications.put("uploadStatus", TableInfo.Column("uploadStatus", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCertifications.put("report_relativeFileUri", TableInfo.Column("report_relativeFileUri",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCertifications.put("report_sha256Hashcode", TableInfo.Column("report_sha256Hashcode",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCertifications.put("certification_relativeFileUri",
            TableInfo.Column("certification_relativeFileUri", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCertifications.put("certification_sha256Hashcode",
            TableInfo.Column("certification_sha256Hashcode", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCertifications.put("reportData_relativeFileUri",
            TableInfo.Column("reportData_relativeFileUri", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCertifications.put("reportData_sha256Hashcode",
            TableInfo.Column("reportData_sha256Hashcode", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Empty sets mean the table is expected to carry no foreign keys and no indices.
        val _foreignKeysCertifications = HashSet<TableInfo.ForeignKey>(0)
        val _indicesCertifications = HashSet<TableInfo.Index>(0)
        val _infoCertifications = TableInfo("certifications", _columnsCertifications,
            _foreignKeysCertifications, _indicesCertifications)
        // Reads the live shape from the database, including columns, keys and indices, for
        // comparison with the expected one.
        val _existingCertifications = TableInfo.read(db, "certifications")
        // Any difference in column set, type, nullability, key position or default makes this
        // fail.
        if (!_infoCertifications.equals(_existingCertifications)) {
          return ValidationResult(false,
              "certifications(com.zendaren.core.database.entities.CertificationEntity).\n" +
              " Expected:\n" + _infoCertifications + "\n" + " Found:\n" + _existingCertifications)
        }
        val _columnsAcquisitionAttachments = HashMap<String, TableInfo.Column>(5)
        // attachmentId is the single key column, matching the AUTOINCREMENT key in
        // createAllTables.
        _columnsAcquisitionAttachments.put("attachmentId", TableInfo.Column("attachmentId", "INTEGER",
            true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAcquisitionAttachments.put("acquisitionId", TableInfo.Column("acquisitionId",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAcquisitionAttachments.put("relativeFilePath", TableInfo.Column("relativeFilePath",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAcquisitionAttachments.put("sha256", TableInfo.Column("sha256", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAcquisitionAttachments.put("sourceDirectory", TableInfo.Column("sourceDirectory",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAcquisitionAttachments = HashSet<TableInfo.ForeignKey>(0)
        val _indicesAcquisitionAttachments = HashSet<TableInfo.Index>(0)
        val _infoAcquisitionAttachments = TableInfo("acquisitionAttachments",
            _columnsAcquisitionAttachments, _foreignKeysAcquisitionAttachments,
            _indicesAcquisitionAttachments)
        val _existingAcquisitionAttachments = TableInfo.read(db, "acquisitionAttachments")
        if (!_infoAcquisitionAttachments.equals(_existingAcquisitionAttachments)) {
          return ValidationResult(false,
              "acquisitionAttachments(com.zendaren.core.database.entities.AcquisitionAttachmentEntity).\n"
                  + " Expected:\n" + _infoAcquisitionAttachments + "\n" + " Found:\n" +
              _existingAcquisitionAttachments)
        }
        // The prices table is keyed by unitType alone, so there is at most one row per unit type.
        val _columnsPrices = HashMap<String, TableInfo.Column>(4)
        _columnsPrices.put("unitType", TableInfo.Column("unitType", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPrices.put("price", TableInfo.Column("price", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPrices.put("maxPrice", TableInfo.Column("maxPrice", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPrices.put("quantityStep", TableInfo.Column("quantityStep", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPrices = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPrices = HashSet<TableInfo.Index>(0)
        val _infoPrices = TableInfo("prices", _columnsPrices, _foreignKeysPrices, _indicesPrices)
        val _existingPrices = TableInfo.read(db, "prices")
        if (!_infoPrices.equals(_existingPrices)) {
          return ValidationResult(false,
              "prices(com.zendaren.core.database.entities.CertificationPriceEntity).\n" +
              " Expected:\n" + _infoPrices + "\n" + " Found:\n" + _existingPrices)
        }
        val _columnsRemoteFiles = HashMap<String, TableInfo.Column>(2)
        // Key positions 1 and 2 express the composite key (reportId, type); swapping them would no
        // longer match PRIMARY KEY(`reportId`, `type`).
        _columnsRemoteFiles.put("reportId", TableInfo.Column("reportId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRemoteFiles.put("type", TableInfo.Column("type", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRemoteFiles = HashSet<TableInfo.ForeignKey>(0)
        val _indicesRemoteFiles = HashSet<TableInfo.Index>(0)
        val _infoRemoteFiles = TableInfo("remoteFiles", _columnsRemoteFiles,
            _foreignKeysRemoteFiles, _indicesRemoteFiles)
        val _existingRemoteFiles = TableInfo.read(db, "remoteFiles")
        if (!_infoRemoteFiles.equals(_existingRemoteFiles)) {
          return ValidationResult(false,
              "remoteFiles(com.zendaren.core.database.entities.RemoteFileEntity).\n" +
              " Expected:\n" + _infoRemoteFiles + "\n" + " Found:\n" + _existingRemoteFiles)
        }
        val _columnsTrueLinks = HashMap<String, TableInfo.Column>(8)
        _columnsTrueLinks.put("token", TableInfo.Column("token", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The default is given as the SQL literal text, quotes included, rather than as a Kotlin
        // value.
        _columnsTrueLinks.put("name", TableInfo.Column("name", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTrueLinks.put("app", TableInfo.Column("app", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTrueLinks.put("workspaceToken", TableInfo.Column("workspaceToken", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // The literal FALSE here mirrors DEFAULT FALSE in the CREATE statement for this table.
        _columnsTrueLinks.put("onetime", TableInfo.Column("onetime", "INTEGER", true, 0, "FALSE",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTrueLinks.put("json", TableInfo.Column("json", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTrueLinks.put("isUserOwned", TableInfo.Column("isUserOwned", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        // The quoted timestamp literal must match the CREATE statement's default character for
        // character.
        _columnsTrueLinks.put("createdAt", TableInfo.Column("createdAt", "TEXT", true, 0,
            "'2017-11-22T04:21:13Z'", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTrueLinks = HashSet<TableInfo.ForeignKey>(0)
        val _indicesTrueLinks = HashSet<TableInfo.Index>(0)
        val _infoTrueLinks = TableInfo("trueLinks", _columnsTrueLinks, _foreignKeysTrueLinks,
            _indicesTrueLinks)
        val _existingTrueLinks = TableInfo.read(db, "trueLinks")
        if (!_infoTrueLinks.equals(_existingTrueLinks)) {
          return ValidationResult(false,
              "trueLinks(com.zendaren.core.database.entities.ObbeVioEntity).\n" + " Expected:\n" +
              _infoTrueLinks + "\n" + " Found:\n" + _existingTrueLinks)
        }
        val _columnsObbeVioSnapshots = HashMap<String, TableInfo.Column>(8)
        _columnsObbeVioSnapshots.put("snapshotId", TableInfo.Column("snapshotId", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsObbeVioSnapshots.put("token", TableInfo.Column("token", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsObbeVioSnapshots.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsObbeVioSnapshots.put("workspaceToken", TableInfo.Column("workspaceToken", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsObbeVioSnapshots.put("requiresUpload", TableInfo.Column("requiresUpload", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The three permission flags all default to 0, so rows added without them read as not
        // permitted.
        _columnsObbeVioSnapshots.put("canEditTitle", TableInfo.Column("canEditTitle", "INTEGER", true,
            0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsObbeVioSnapshots.put("canEditNotes", TableInfo.Column("canEditNotes", "INTEGER", true,
            0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsObbeVioSnapshots.put("canDuplicateObbeVio",
            TableInfo.Column("canDuplicateObbeVio", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysObbeVioSnapshots = HashSet<TableInfo.ForeignKey>(0)
        val _indicesObbeVioSnapshots = HashSet<TableInfo.Index>(0)
        val _infoObbeVioSnapshots = TableInfo("obbeVioSnapshots", _columnsObbeVioSnapshots,
            _foreignKeysObbeVioSnapshots, _indicesObbeVioSnapshots)
        val _existingObbeVioSnapshots = TableInfo.read(db, "obbeVioSnapshots")
        if (!_infoObbeVioSnapshots.equals(_existingObbeVioSnapshots)) {
          return ValidationResult(false,
              "obbeVioSnapshots(com.zendaren.core.database.entities.ObbeVioSnapshotEntity).\n" +
              " Expected:\n" + _infoObbeVioSnapshots + "\n" + " Found:\n" +
              _existingObbeVioSnapshots)
        }
        val _columnsAcquisitions = HashMap<String, TableInfo.Column>(3)
        _columnsAcquisitions.put("acquisitionId", TableInfo.Column("acquisitionId", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAcquisitions.put("reportId", TableInfo.Column("reportId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAcquisitions.put("acquisitionType", TableInfo.Column("acquisitionType", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAcquisitions = HashSet<TableInfo.ForeignKey>(0)
        val _indicesAcquisitions = HashSet<TableInfo.Index>(0)
        val _infoAcquisitions = TableInfo("acquisitions", _columnsAcquisitions,
            _foreignKeysAcquisitions, _indicesAcquisitions)
        val _existingAcquisitions = TableInfo.read(db, "acquisitions")
        if (!_infoAcquisitions.equals(_existingAcquisitions)) {
          return ValidationResult(false,
              "acquisitions(com.zendaren.core.database.entities.AcquisitionEntity).\n" +
              " Expected:\n" + _infoAcquisitions + "\n" + " Found:\n" + _existingAcquisitions)
        }
        // remote_keys has one row per entityTag, and nextKey may be null.
        val _columnsRemoteKeys = HashMap<String, TableInfo.Column>(2)
        _columnsRemoteKeys.put("entityTag", TableInfo.Column("entityTag", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRemoteKeys.put("nextKey", TableInfo.Column("nextKey", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRemoteKeys = HashSet<TableInfo.ForeignKey>(0)
        val _indicesRemoteKeys = HashSet<TableInfo.Index>(0)
        val _infoRemoteKeys = TableInfo("remote_keys", _columnsRemoteKeys, _foreignKeysRemoteKeys,
            _indicesRemoteKeys)
        val _existingRemoteKeys = TableInfo.read(db, "remote_keys")
        if (!_infoRemoteKeys.equals(_existingRemoteKeys)) {
          return ValidationResult(false,
              "remote_keys(com.zendaren.core.database.entities.RemoteKeyEntity).\n" +
              " Expected:\n" + _infoRemoteKeys + "\n" + " Found:\n" + _existingRemoteKeys)
        }
        val _columnsReportAttachments = HashMap<String, TableInfo.Column>(3)
        _columnsReportAttachments.put("reportId", TableInfo.Column("reportId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        // relativeFileUri at position 2 makes a report's attachments unique per file URI rather
        // than per report.
        _columnsReportAttachments.put("relativeFileUri", TableInfo.Column("relativeFileUri", "TEXT",
            true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReportAttachments.put("sha256Hashcode", TableInfo.Column("sha256Hashcode", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysReportAttachments = HashSet<TableInfo.ForeignKey>(0)
        val _indicesReportAttachments = HashSet<TableInfo.Index>(0)
        val _infoReportAttachments = TableInfo("reportAttachments", _columnsReportAttachments,
            _foreignKeysReportAttachments, _indicesReportAttachments)
        val _existingReportAttachments = TableInfo.read(db, "reportAttachments")
        if (!_infoReportAttachments.equals(_existingReportAttachments)) {
          return ValidationResult(false,
              "reportAttachments(com.zendaren.core.database.entities.ReportAttachmentMetadataEntity).\n"
                  + " Expected:\n" + _infoReportAttachments + "\n" + " Found:\n" +
              _existingReportAttachments)
        }
        // Reached only after all nine tables match.
        return ValidationResult(true, null)
      }
    }, "438a16ee5bb55079c6b4c52ab39be1c6", "527e1084d76f8e1c15c69f62070ff230")
    // config.name comes from the builder, which is "zendaren.db" when AppDatabase.create is used.
    val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build()
    // This factory is the one passed to openHelperFactory in AppDatabase.create, so that factory
    // decides how the file is actually opened.
    val _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Deletes every row but keeps the tables and room_master_table, so the schema and its identity
   * hash survive. SQLite keeps its AUTOINCREMENT counters across DELETE, so new ids keep rising
   * past the old maximum.
   */
  public override fun clearAllTables() {
    // Throws if called on the main thread, because this does blocking I/O.
    super.assertNotMainThread()
    val _db = super.openHelper.writableDatabase
    // If any DELETE throws, setTransactionSuccessful is skipped, and endTransaction rolls
    // everything back, leaving all tables as they were.
    try {
      super.beginTransaction()
      for (_table in listOf("certifications", "acquisitionAttachments", "prices", "remoteFiles", "trueLinks",
          "obbeVioSnapshots", "acquisitions", "remote_keys", "reportAttachments")) {
        _db.execSQL("DELETE FROM `$_table`")
      }
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
    }
  }

  /**
   * Returns one-step auto-migrations from 1 to 26 but omits 4→5, 13→14 and 18→19, which
   * AppDatabase.create adds by hand. Room then chains steps: upgrading from 3 runs 3→4 here, the
   * hand-written 4→5, and then 5→6 onward. The specs map is not read because no step needs a spec.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations = mutableListOf<Migration>()
    _autoMigrations.add(CreatePricesTable(1, 2))
    _autoMigrations.add(AddCertificationNotes(2, 3))
    _autoMigrations.add(RebuildPricesTable(3, 4))
    _autoMigrations.add(CreateSubscriptionStatusTable(5, 6))
    _autoMigrations.add(CreateRemoteFilesTable(6, 7))
    _autoMigrations.add(CreateTrueLinksTable(7, 8))
    _autoMigrations.add(AddCertificationReportColumns(8, 9))
    _autoMigrations.add(AddCertificationReportDataColumns(9, 10))
    _autoMigrations.add(AddAcquisitionGroupColumns(10, 11))
    _autoMigrations.add(RebuildCertificationsTable(11, 12))
    _autoMigrations.add(CreateAcquisitionTables(12, 13))
    _autoMigrations.add(AddObbeVioAppColumn(14, 15))
    _autoMigrations.add(AddWorkspaceTokenColumns(15, 16))
    _autoMigrations.add(RebuildTrueLinksTable(16, 17))
    _autoMigrations.add(CreateUserPoliciesTable(17, 18))
    _autoMigrations.add(AddCertificationColumns(19, 20))
    _autoMigrations.add(RebuildUsersTable(20, 21))
    _autoMigrations.add(AddSnapshotEditPermissions(21, 22))
    _autoMigrations.add(AddCertificationUploadStatus(22, 23))
    _autoMigrations.add(AddSnapshotCanEditNotes(23, 24))
    _autoMigrations.add(AddObbeVioOwnershipAndRemoteKeys(24, 25))
    _autoMigrations.add(DropLegacyTables(25, 26))
    return _autoMigrations
  }

  /**
   * Empty because none of the auto-migrations above needs an AutoMigrationSpec.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecs: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecs
  }

  public override
      /**
       * Maps four classes, SyncRepository, PriceDaoImpl, RemoteKeyDaoImpl and SyncMarker, each to
       * an empty list, which declares that none of them needs a type converter.
       */
      fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _daoDependencies: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _daoDependencies.put(SyncRepository::class.java, emptyList())
    _daoDependencies.put(PriceDaoImpl::class.java, emptyList())
    _daoDependencies.put(RemoteKeyDaoImpl::class.java, emptyList())
    _daoDependencies.put(SyncMarker::class.java, emptyList())
    return _daoDependencies
  }

  public override val certificationDao: SyncRepository
    get() {
      // Builds CertificationDaoImpl on the first read and returns the same instance on every later
      // one.
      return _certificationDao.value
    }
}
