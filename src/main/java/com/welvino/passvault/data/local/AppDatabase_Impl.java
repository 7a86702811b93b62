/*
 * Supplies Room with the version 1 schema. This covers the SQL that creates and drops the two
 * tables, the column and index layout an opened file is checked against, the tables whose changes
 * notify observers, and the DAO objects. Room calls the open delegate: createAllTables for a new
 * file, onValidateSchema when the stored schema must be checked, and onOpen on every open. Each
 * DAO is made on first request and then shared.
 */
package com.welvino.passvault.data.local;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.welvino.passvault.data.local.dao.CategoryDao;
import com.welvino.passvault.data.local.dao.CategoryDao_Impl;
import com.welvino.passvault.data.local.dao.PasswordDao;
import com.welvino.passvault.data.local.dao.PasswordDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * The Room implementation of AppDatabase: schema version 1 with the tables password_entries and
 * categories, and lazily made DAOs.
 */
public final class AppDatabase_Impl extends AppDatabase {
   /**
    * Room stores this value in room_master_table when the tables are made and compares it on open;
    * a file holding a different value is rejected.
    */
   private static final String IDENTITY_HASH = "fe029ec70d8fc3e036eac3548fb95c48";
   private volatile PasswordDao _passwordDao;
   private volatile CategoryDao _categoryDao;

   @Override
   protected RoomOpenDelegate createOpenDelegate() {
      // Version 1, as in the @Database annotation; the same hash is given as both the current and
      // the legacy identity.
      return new RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {
         @Override
         public void createAllTables(SQLiteConnection connection) {
            // Columns follow PasswordEntry's properties. Nullable properties lack NOT NULL,
            // isDeleted is a 0 or 1 INTEGER, and type holds the EntryType name as TEXT.
            SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `password_entries` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `username` TEXT, `passwordCipher` TEXT NOT NULL, `passwordIv` TEXT NOT NULL, `notes` TEXT, `email` TEXT, `url` TEXT, `category` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `customFieldsCipher` TEXT, `customFieldsIv` TEXT, `type` TEXT NOT NULL, `isDeleted` INTEGER NOT NULL, `deletedAt` INTEGER)");
            SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `categories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `colorHex` TEXT NOT NULL, `createdAt` INTEGER NOT NULL)");
            // Makes a second category with the same name a constraint conflict, which the category
            // inserts turn into a skip.
            SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_categories_name` ON `categories` (`name`)");
            SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // A single row with the fixed id 42; OR REPLACE keeps it single if this runs again.
            SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
         }

         @Override
         public void dropAllTables(SQLiteConnection connection) {
            // Drops only the two entity tables; room_master_table stays.
            SQLite.execSQL(connection, "DROP TABLE IF EXISTS `password_entries`");
            SQLite.execSQL(connection, "DROP TABLE IF EXISTS `categories`");
         }

         @Override
         public void onCreate(SQLiteConnection connection) {
         }

         @Override
         public void onOpen(SQLiteConnection connection) {
            // Starts change tracking on this connection, so LiveData queries re-run after writes.
            internalInitInvalidationTracker(connection);
         }

         @Override
         public void onPreMigrate(SQLiteConnection connection) {
            DBUtil.dropFtsSyncTriggers(connection);
         }

         @Override
         public void onPostMigrate(SQLiteConnection connection) {
         }

         @Override
         public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
            Map<String, TableInfo.Column> entryColumns = new HashMap<>();
            // Each row holds the column name, the SQL type and "1" for NOT NULL. For example,
            // {"deletedAt", "INTEGER", "0"} expects a nullable INTEGER column.
            String[][] entrySchema = {
               {"id", "INTEGER", "1"}, {"title", "TEXT", "1"}, {"username", "TEXT", "0"},
               {"passwordCipher", "TEXT", "1"}, {"passwordIv", "TEXT", "1"}, {"notes", "TEXT", "0"},
               {"email", "TEXT", "0"}, {"url", "TEXT", "0"}, {"category", "TEXT", "0"},
               {"createdAt", "INTEGER", "1"}, {"updatedAt", "INTEGER", "1"},
               {"customFieldsCipher", "TEXT", "0"}, {"customFieldsIv", "TEXT", "0"}, {"type", "TEXT", "1"},
               {"isDeleted", "INTEGER", "1"}, {"deletedAt", "INTEGER", "0"}};
            for (String[] column : entrySchema) {
               // Only id is marked as primary key, at position 1, and no column has a default
               // value.
               entryColumns.put(column[0], new TableInfo.Column(column[0], column[1], column[2].equals("1"),
                     column[0].equals("id") ? 1 : 0, null, TableInfo.CREATED_FROM_ENTITY));
            }
            // No foreign keys and no indices are expected on password_entries.
            TableInfo entries = new TableInfo("password_entries", entryColumns, new HashSet<>(), new HashSet<>());
            TableInfo entriesFound = TableInfo.read(connection, "password_entries");
            // Any difference, such as a missing column or a changed NOT NULL, fails validation
            // with both layouts in the message.
            if (!entries.equals(entriesFound)) {
               return new RoomOpenDelegate.ValidationResult(false, "password_entries(com.welvino.passvault.data.local.entity.PasswordEntry).\n Expected:\n" + entries + "\n Found:\n" + entriesFound);
            }

            Map<String, TableInfo.Column> categoryColumns = new HashMap<>();
            categoryColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            categoryColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            categoryColumns.put("colorHex", new TableInfo.Column("colorHex", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            categoryColumns.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            Set<TableInfo.Index> categoryIndices = new HashSet<>();
            // The unique ascending index on name, as created in createAllTables; if the file lacks
            // it, the check fails.
            categoryIndices.add(new TableInfo.Index("index_categories_name", true, Arrays.asList("name"), Arrays.asList("ASC")));
            TableInfo categories = new TableInfo("categories", categoryColumns, new HashSet<>(), categoryIndices);
            TableInfo categoriesFound = TableInfo.read(connection, "categories");
            if (!categories.equals(categoriesFound)) {
               return new RoomOpenDelegate.ValidationResult(false, "categories(com.welvino.passvault.data.local.entity.Category).\n Expected:\n" + categories + "\n Found:\n" + categoriesFound);
            }
            // Both tables matched, so the file is accepted.
            return new RoomOpenDelegate.ValidationResult(true, null);
         }
      };
   }

   @Override
   protected InvalidationTracker createInvalidationTracker() {
      // No shadow tables and no views; writes to either table notify the observers of that table.
      return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), "password_entries", "categories");
   }

   @Override
   public void clearAllTables() {
      // Deletes every row of both tables; the schema and room_master_table remain.
      performClear(false, "password_entries", "categories");
   }

   @Override
   protected Map<KClass<?>, List<KClass<?>>> getRequiredTypeConverterClasses() {
      Map<KClass<?>, List<KClass<?>>> converters = new HashMap<>();
      // PasswordDao's converter classes are reported by PasswordDao_Impl; CategoryDao needs none.
      converters.put(Reflection.getOrCreateKotlinClass(PasswordDao.class), (List) PasswordDao_Impl.Companion.getRequiredConverters());
      converters.put(Reflection.getOrCreateKotlinClass(CategoryDao.class), new ArrayList<>());
      return converters;
   }

   @Override
   public Set<KClass<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecClasses() {
      return new HashSet<>();
   }

   @Override
   public List<Migration> createAutoMigrations(Map<KClass<? extends AutoMigrationSpec>, ? extends AutoMigrationSpec> autoMigrationSpecs) {
      return new ArrayList<>();
   }

   @Override
   public PasswordDao passwordDao() {
      // Fast path without locking once the DAO exists; the volatile field makes it visible fully
      // built.
      if (_passwordDao != null) {
         return _passwordDao;
      }
      synchronized (this) {
         // Checked again under the lock, so two threads racing here end up sharing one
         // PasswordDao_Impl.
         if (_passwordDao == null) {
            _passwordDao = new PasswordDao_Impl(this);
         }
         return _passwordDao;
      }
   }

   @Override
   public CategoryDao categoryDao() {
      if (_categoryDao != null) {
         return _categoryDao;
      }
      synchronized (this) {
         // Same double-checked creation as passwordDao, here for the category DAO.
         if (_categoryDao == null) {
            _categoryDao = new CategoryDao_Impl(this);
         }
         return _categoryDao;
      }
   }
}
