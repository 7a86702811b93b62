/*
 * Stores and reads password entries in the password_entries table of a Room database. Each
 * suspending write or one-shot read runs through DBUtil.performSuspending. Each observable read is
 * a LiveData from the database's invalidation tracker, which re-runs its callable when that table
 * changes. Whole-entry writes go through three adapters built in the constructor, which bind the
 * sixteen entry fields in a fixed column order. Trash, restore and purge run short statements on
 * the isDeleted and deletedAt columns. Reads prepare a SELECT, resolve every column index by name
 * and turn each row into a PasswordEntry, and the public static helpers pair each SQL string with
 * the reader or runner that executes it on a given connection, as the moveToTrash lambda does.
 */
package com.welvino.passvault.data.local.dao;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.welvino.passvault.data.enums.EntryType;
import com.welvino.passvault.data.local.entity.PasswordEntry;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import unnamed.DaoCallable;
import unnamed.EntryCallable;
import unnamed.IdCallable;
import unnamed.KindCallable;
import unnamed.PasswordQuery;
import unnamed.WorkSpecUpdater;

public final class PasswordDao_Impl implements PasswordDao {
   /**
    * Every operation runs against this database, either through DBUtil.performSuspending or through its
    * invalidation tracker.
    */
   private final RoomDatabase __db;
   /**
    * Binds one entry into the INSERT OR REPLACE statement; insertEntry uses it to write the row
    * and get back its row id.
    */
   private final EntityInsertAdapter __insertAdapterOfPasswordEntry;
   /**
    * Its statement matches on id alone, so getId is the only field of the passed entity that
    * affects which row is removed.
    */
   private final EntityDeleteOrUpdateAdapter __deleteAdapterOfPasswordEntry;
   /**
    * Rewrites all sixteen columns of the row whose id equals the entity's id; its bind fills
    * seventeen placeholders, the last being the WHERE key.
    */
   private final EntityDeleteOrUpdateAdapter __updateAdapterOfPasswordEntry;
   /**
    * Shared instance built through the marker constructor, the only way outside code reaches
    * getRequiredConverters.
    */
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

   public PasswordDao_Impl(RoomDatabase database) {
      super();
      this.__db = database;
      this.__insertAdapterOfPasswordEntry = new EntityInsertAdapter() {
         @Override
         public String createQuery() {
            // nullif turns a bound id of 0 into NULL, so an entity still holding id 0 is not
            // written with key 0. With OR REPLACE, a row that clashes on a unique or key column is
            // removed before the new row goes in, so saving an entry whose id already exists
            // overwrites that row instead of failing.
            return "INSERT OR REPLACE INTO `password_entries` (`id`,`title`,`username`,`passwordCipher`,`passwordIv`,`notes`,`email`,`url`,`category`,`createdAt`,`updatedAt`,`customFieldsCipher`,`customFieldsIv`,`type`,`isDeleted`,`deletedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         // Placeholder numbers follow the column list in createQuery, from 1 for id to 16 for
         // deletedAt, so reordering columns there needs the same change here. Title,
         // passwordCipher, passwordIv and type are bound without a null check, while the other
         // text columns are bound as SQL NULL when absent.
         public void bind(SQLiteStatement statement, PasswordEntry entity) {
            statement.bindLong(1, entity.getId());
            statement.bindText(2, entity.getTitle());
            String value = entity.getUsername();
            // One variable carries the placeholder number for each nullable text column in turn;
            // here it is 3 for username, and it is later reassigned 6 through 9 and then 12 and
            // 13.
            byte index = 3;
            if (value == null) {
               statement.bindNull(index);
            } else {
               statement.bindText(index, value);
            }

            statement.bindText(4, entity.getPasswordCipher());
            statement.bindText(5, entity.getPasswordIv());
            value = entity.getNotes();
            index = 6;
            if (value == null) {
               statement.bindNull(index);
            } else {
               statement.bindText(index, value);
            }

            value = entity.getEmail();
            index = 7;
            if (value == null) {
               statement.bindNull(index);
            } else {
               statement.bindText(index, value);
            }

            value = entity.getUrl();
            index = 8;
            if (value == null) {
               statement.bindNull(index);
            } else {
               statement.bindText(index, value);
            }

            value = entity.getCategory();
            index = 9;
            if (value == null) {
               statement.bindNull(index);
            } else {
               statement.bindText(index, value);
            }

            // Timestamps are bound as plain longs, so createdAt and updatedAt are never NULL in a
            // row written here.
            statement.bindLong(10, entity.getCreatedAt());
            statement.bindLong(11, entity.getUpdatedAt());
            value = entity.getCustomFieldsCipher();
            index = 12;
            if (value == null) {
               statement.bindNull(index);
            } else {
               statement.bindText(index, value);
            }

            value = entity.getCustomFieldsIv();
            index = 13;
            if (value == null) {
               statement.bindNull(index);
            } else {
               statement.bindText(index, value);
            }

            // The type is stored as the enum's name text, the same two strings that
            // __EntryType_stringToEnum accepts when a row is read back.
            statement.bindText(14, PasswordDao_Impl.this.__EntryType_enumToString(entity.getType()));
            // SQLite has no boolean column, so the flag is stored as 1 or 0; the readers turn any
            // nonzero value back into true.
            statement.bindLong(15, entity.isDeleted() ? 1L : 0L);
            // An entry that is not in the trash carries no deletedAt, which is stored as SQL NULL
            // rather than as 0.
            Long deletedAt = entity.getDeletedAt();
            if (deletedAt == null) {
               statement.bindNull(16);
            } else {
               statement.bindLong(16, deletedAt.longValue());
            }

         }

         // The adapter calls this untyped overload, which casts and forwards to the typed bind;
         // passing anything other than a PasswordEntry fails with a ClassCastException.
         @Override
         public void bind(SQLiteStatement statement, Object entity) {
            bind(statement, (PasswordEntry) entity);
         }
      };
      this.__deleteAdapterOfPasswordEntry = new EntityDeleteOrUpdateAdapter() {
         @Override
         public String createQuery() {
            // Deleting by id leaves any other row with equal field values untouched, and an id
            // with no row deletes nothing.
            return "DELETE FROM `password_entries` WHERE `id` = ?";
         }

         public void bind(SQLiteStatement statement, PasswordEntry entity) {
            statement.bindLong(1, entity.getId());
         }

         @Override
         public void bind(SQLiteStatement statement, Object entity) {
            bind(statement, (PasswordEntry) entity);
         }
      };
      this.__updateAdapterOfPasswordEntry = new EntityDeleteOrUpdateAdapter() {
         @Override
         public String createQuery() {
            // OR ABORT makes a constraint violation stop this statement and undo its changes, with
            // the error passed to the caller. Setting id from the same entity id used in WHERE
            // leaves the key unchanged, and an entity whose id matches no row updates nothing.
            return "UPDATE OR ABORT `password_entries` SET `id` = ?,`title` = ?,`username` = ?,`passwordCipher` = ?,`passwordIv` = ?,`notes` = ?,`email` = ?,`url` = ?,`category` = ?,`createdAt` = ?,`updatedAt` = ?,`customFieldsCipher` = ?,`customFieldsIv` = ?,`type` = ?,`isDeleted` = ?,`deletedAt` = ? WHERE `id` = ?";
         }

         // Placeholders 1 to 16 are bound exactly as in the insert adapter, so both binds must
         // change together if a column is added.
         public void bind(SQLiteStatement statement, PasswordEntry entity) {
            statement.bindLong(1, entity.getId());
            statement.bindText(2, entity.getTitle());
            String value = entity.getUsername();
            byte index = 3;
            if (value == null) {
               statement.bindNull(index);
            } else {
               statement.bindText(index, value);
            }

            statement.bindText(4, entity.getPasswordCipher());
            statement.bindText(5, entity.getPasswordIv());
            value = entity.getNotes();
            index = 6;
            if (value == null) {
               statement.bindNull(index);
            } else {
               statement.bindText(index, value);
            }

            value = entity.getEmail();
            index = 7;
            if (value == null) {
               statement.bindNull(index);
            } else {
               statement.bindText(index, value);
            }

            value = entity.getUrl();
            index = 8;
            if (value == null) {
               statement.bindNull(index);
            } else {
               statement.bindText(index, value);
            }

            value = entity.getCategory();
            index = 9;
            if (value == null) {
               statement.bindNull(index);
            } else {
               statement.bindText(index, value);
            }

            statement.bindLong(10, entity.getCreatedAt());
            statement.bindLong(11, entity.getUpdatedAt());
            value = entity.getCustomFieldsCipher();
            index = 12;
            if (value == null) {
               statement.bindNull(index);
            } else {
               statement.bindText(index, value);
            }

            value = entity.getCustomFieldsIv();
            index = 13;
            if (value == null) {
               statement.bindNull(index);
            } else {
               statement.bindText(index, value);
            }

            statement.bindText(14, PasswordDao_Impl.this.__EntryType_enumToString(entity.getType()));
            statement.bindLong(15, entity.isDeleted() ? 1L : 0L);
            Long deletedAt = entity.getDeletedAt();
            if (deletedAt == null) {
               statement.bindNull(16);
            } else {
               statement.bindLong(16, deletedAt.longValue());
            }

            // Placeholder 17 is the WHERE id, bound from the same getId value as placeholder 1.
            statement.bindLong(17, entity.getId());
         }

         @Override
         public void bind(SQLiteStatement statement, Object entity) {
            bind(statement, (PasswordEntry) entity);
         }
      };
   }

   /**
    * Converts an EntryType to the text stored in the type column, for example NOTE becomes "NOTE".
    */
   private final String __EntryType_enumToString(EntryType _value) {
      String result;
      // Switching on a null type throws a NullPointerException before any case is checked, so a
      // PasswordEntry with no type cannot be written.
      switch (_value) {
         case PASSWORD:
            result = "PASSWORD";
            break;
         case NOTE:
            result = "NOTE";
            break;
         // Only a constant added to EntryType without a matching case reaches this branch.
         default:
            throw new NoWhenBranchMatchedException();
      }

      return result;
   }

   /**
    * Reverses __EntryType_enumToString for a value read from the type column, so "PASSWORD" gives
    * EntryType.PASSWORD.
    */
   private final EntryType __EntryType_stringToEnum(String _value) {
      EntryType result;
      // Matching is exact, so any stored text other than these two names, including a change of
      // case, is rejected with an IllegalArgumentException carrying the message below.
      if (Intrinsics.areEqual(_value, "PASSWORD")) {
         result = EntryType.PASSWORD;
      } else if (Intrinsics.areEqual(_value, "NOTE")) {
         result = EntryType.NOTE;
      } else {
         throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }

      return result;
   }

   @Override
   public Object insert(PasswordEntry entry, Continuation $completion) {
      // Writes pass read-only false and in-transaction true to performSuspending. Unlike update
      // and delete, the result is returned as it is rather than being replaced with Unit.
      return DBUtil.performSuspending(this.__db, false, true, new EntryCallable(this, entry, (byte) 2), $completion);
   }

   @Override
   public Object update(PasswordEntry entry, Continuation $completion) {
      Object result = DBUtil.performSuspending(this.__db, false, true, new EntryCallable(this, entry, (byte) 1), $completion);
      // When the call suspends, the COROUTINE_SUSPENDED marker has to go back to the caller so the
      // coroutine resumes later. Otherwise the write has already finished and there is nothing to
      // return but Unit.
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }

   @Override
   public Object delete(PasswordEntry entry, Continuation $completion) {
      // Removes the row for good, unlike moveToTrash, which only flags it.
      Object result = DBUtil.performSuspending(this.__db, false, true, new EntryCallable(this, entry, (byte) 0), $completion);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }

   @Override
   public LiveData getAll() {
      // The table list given to createLiveData names only password_entries, the one table that every
      // query in this class reads.
      return this.__db.getInvalidationTracker().createLiveData(new String[]{"password_entries"}, false, new DaoCallable(this, (byte) 1));
   }

   @Override
   public LiveData getEntryById(long id) {
      // The id is captured by the callable, so each returned LiveData follows one row; the
      // table-level tracker still re-runs it when any row of the table changes.
      return this.__db.getInvalidationTracker().createLiveData(new String[]{"password_entries"}, false, new WorkSpecUpdater(id, this, (byte) 2));
   }

   @Override
   public Object getAllEntries(Continuation $completion) {
      // One-shot reads pass read-only true and in-transaction false, the reverse of the writes.
      return DBUtil.performSuspending(this.__db, true, false, new DaoCallable(this, (byte) 2), $completion);
   }

   @Override
   public Object getEntriesByDomain(String domain, Continuation $completion) {
      // The domain is matched as a substring of url; see selectActiveByDomain.
      return DBUtil.performSuspending(this.__db, true, false, new PasswordQuery(domain, this, (byte) 1), $completion);
   }

   @Override
   public LiveData getEntriesByCategory(String category) {
      // Re-queried whenever password_entries changes, so a category list stays current after
      // inserts, edits and trash moves.
      return this.__db.getInvalidationTracker().createLiveData(new String[]{"password_entries"}, false, new PasswordQuery(category, this, (byte) 2));
   }

   @Override
   public Object searchEntries(String query, Continuation $completion) {
      return DBUtil.performSuspending(this.__db, true, false, new PasswordQuery(query, this, (byte) 0), $completion);
   }

   @Override
   public Object deleteAllTrashedEntries(Continuation $completion) {
      // Clears the whole trash no matter how old each deletedAt is, unlike purgeOldDeletedEntries.
      Object result = DBUtil.performSuspending(this.__db, false, true, new KindCallable((byte) 19), $completion);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }

   @Override
   public LiveData getDeletedEntries() {
      // Observes the trash; entries appear here after moveToTrash and leave after restoreFromTrash
      // or a purge.
      return this.__db.getInvalidationTracker().createLiveData(new String[]{"password_entries"}, false, new DaoCallable(this, (byte) 0));
   }

   @Override
   public Object moveToTrash(long id, long deletedAt, Continuation $completion) {
      Object result = DBUtil.performSuspending(this.__db, false, true, (connection) -> {
         // The lambda reorders its arguments: moveToTrashStatement takes deletedAt before id
         // because the UPDATE's first placeholder is deletedAt.
         return moveToTrashStatement(deletedAt, id, (SQLiteConnection) connection);
      }, $completion);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }

   @Override
   public Object restoreFromTrash(long id, Continuation $completion) {
      Object result = DBUtil.performSuspending(this.__db, false, true, new IdCallable(id, (byte) 1), $completion);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }

   @Override
   public Object purgeOldDeletedEntries(long beforeMs, Continuation $completion) {
      // The same callable class as restoreFromTrash carries the cutoff time here in place of an
      // id.
      Object result = DBUtil.performSuspending(this.__db, false, true, new IdCallable(beforeMs, (byte) 0), $completion);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }

   private static final long insertEntry(PasswordDao_Impl dao, PasswordEntry entity, SQLiteConnection _connection) {
      // insertAndReturnId runs the INSERT OR REPLACE for the entity and yields the row id of the
      // written row.
      return dao.__insertAdapterOfPasswordEntry.insertAndReturnId(_connection, entity);
   }

   private static final Unit runUpdate(PasswordDao_Impl dao, PasswordEntry entity, SQLiteConnection _connection) {
      // handle binds the entity into the UPDATE OR ABORT statement and runs it on the given
      // connection.
      dao.__updateAdapterOfPasswordEntry.handle(_connection, entity);
      return Unit.INSTANCE;
   }

   private static final Unit runDelete(PasswordDao_Impl dao, PasswordEntry entity, SQLiteConnection _connection) {
      // Runs the delete by id on the given connection.
      dao.__deleteAdapterOfPasswordEntry.handle(_connection, entity);
      return Unit.INSTANCE;
   }

   /**
    * Runs a SELECT with no parameters and maps every row to a PasswordEntry, keeping the order the
    * query sets.
    */
   private static final List readAll(String query, PasswordDao_Impl dao, SQLiteConnection _connection) {
      try {
         // Preparing happens before the inner try, so a failed prepare leaves nothing to close.
         SQLiteStatement _stmt = _connection.prepare(query);
         List _result;
         try {
            // Indexes are resolved once, before the loop, and reused for every row; a query that
            // lacks one of these sixteen columns fails here before any row is read.
            int _columnIndexOfId = AnimProperty.getColumnIndex(_stmt, "id");
            int _columnIndexOfTitle = AnimProperty.getColumnIndex(_stmt, "title");
            int _columnIndexOfUsername = AnimProperty.getColumnIndex(_stmt, "username");
            int _columnIndexOfPasswordCipher = AnimProperty.getColumnIndex(_stmt, "passwordCipher");
            int _columnIndexOfPasswordIv = AnimProperty.getColumnIndex(_stmt, "passwordIv");
            int _columnIndexOfNotes = AnimProperty.getColumnIndex(_stmt, "notes");
            int _columnIndexOfEmail = AnimProperty.getColumnIndex(_stmt, "email");
            int _columnIndexOfUrl = AnimProperty.getColumnIndex(_stmt, "url");
            int _columnIndexOfCategory = AnimProperty.getColumnIndex(_stmt, "category");
            int _columnIndexOfCreatedAt = AnimProperty.getColumnIndex(_stmt, "createdAt");
            int _columnIndexOfUpdatedAt = AnimProperty.getColumnIndex(_stmt, "updatedAt");
            int _columnIndexOfCustomFieldsCipher = AnimProperty.getColumnIndex(_stmt, "customFieldsCipher");
            int _columnIndexOfCustomFieldsIv = AnimProperty.getColumnIndex(_stmt, "customFieldsIv");
            int _columnIndexOfType = AnimProperty.getColumnIndex(_stmt, "type");
            int _columnIndexOfIsDeleted = AnimProperty.getColumnIndex(_stmt, "isDeleted");
            int _columnIndexOfDeletedAt = AnimProperty.getColumnIndex(_stmt, "deletedAt");
            _result = new ArrayList();

            // step returns false once the rows run out, so a query that matches nothing yields an
            // empty list rather than null.
            while (_stmt.step()) {
               long _tmpId = _stmt.getLong(_columnIndexOfId);
               // Title is read without a null check, matching the insert adapter, which always
               // binds it as text.
               String _tmpTitle = _stmt.getText(_columnIndexOfTitle);
               String _tmpUsername = _stmt.isNull(_columnIndexOfUsername) ? null : _stmt.getText(_columnIndexOfUsername);
               String _tmpPasswordCipher = _stmt.getText(_columnIndexOfPasswordCipher);
               String _tmpPasswordIv = _stmt.getText(_columnIndexOfPasswordIv);
               String _tmpNotes = _stmt.isNull(_columnIndexOfNotes) ? null : _stmt.getText(_columnIndexOfNotes);
               String _tmpEmail = _stmt.isNull(_columnIndexOfEmail) ? null : _stmt.getText(_columnIndexOfEmail);
               String _tmpUrl = _stmt.isNull(_columnIndexOfUrl) ? null : _stmt.getText(_columnIndexOfUrl);
               String _tmpCategory = _stmt.isNull(_columnIndexOfCategory) ? null : _stmt.getText(_columnIndexOfCategory);
               long _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
               long _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt);
               String _tmpCustomFieldsCipher = _stmt.isNull(_columnIndexOfCustomFieldsCipher) ? null : _stmt.getText(_columnIndexOfCustomFieldsCipher);
               String _tmpCustomFieldsIv = _stmt.isNull(_columnIndexOfCustomFieldsIv) ? null : _stmt.getText(_columnIndexOfCustomFieldsIv);
               // A type text other than the two known names aborts the whole read with an
               // IllegalArgumentException, discarding the rows already collected.
               EntryType _tmpType = dao.__EntryType_stringToEnum(_stmt.getText(_columnIndexOfType));
               // Stored 1 becomes true and 0 becomes false.
               boolean _tmpIsDeleted = (int)_stmt.getLong(_columnIndexOfIsDeleted) != 0;
               // deletedAt stays null when the column is NULL, so active entries come back with no
               // deletion time.
               Long _tmpDeletedAt = null;
               if (!_stmt.isNull(_columnIndexOfDeletedAt)) {
                  _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt);
               }

               _result.add(new PasswordEntry(_tmpId, _tmpTitle, _tmpUsername, _tmpPasswordCipher, _tmpPasswordIv, _tmpNotes, _tmpEmail, _tmpUrl, _tmpCategory, _tmpCreatedAt, _tmpUpdatedAt, _tmpCustomFieldsCipher, _tmpCustomFieldsIv, _tmpType, _tmpIsDeleted, _tmpDeletedAt));
            }
         } finally {
            // Closing in finally releases the statement whether the loop completes or a row
            // conversion throws.
            _stmt.close();
         }

         return _result;
      } catch (Throwable thrown) {
         // The catch rethrows the same throwable unchanged through sneakyThrow.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Maps rows in the same way as readAll; the two differ only in the SQL their callers pass.
    */
   private static final List readAllEntries(String query, PasswordDao_Impl dao, SQLiteConnection _connection) {
      try {
         SQLiteStatement _stmt = _connection.prepare(query);
         List _result;
         try {
            int _columnIndexOfId = AnimProperty.getColumnIndex(_stmt, "id");
            int _columnIndexOfTitle = AnimProperty.getColumnIndex(_stmt, "title");
            int _columnIndexOfUsername = AnimProperty.getColumnIndex(_stmt, "username");
            int _columnIndexOfPasswordCipher = AnimProperty.getColumnIndex(_stmt, "passwordCipher");
            int _columnIndexOfPasswordIv = AnimProperty.getColumnIndex(_stmt, "passwordIv");
            int _columnIndexOfNotes = AnimProperty.getColumnIndex(_stmt, "notes");
            int _columnIndexOfEmail = AnimProperty.getColumnIndex(_stmt, "email");
            int _columnIndexOfUrl = AnimProperty.getColumnIndex(_stmt, "url");
            int _columnIndexOfCategory = AnimProperty.getColumnIndex(_stmt, "category");
            int _columnIndexOfCreatedAt = AnimProperty.getColumnIndex(_stmt, "createdAt");
            int _columnIndexOfUpdatedAt = AnimProperty.getColumnIndex(_stmt, "updatedAt");
            int _columnIndexOfCustomFieldsCipher = AnimProperty.getColumnIndex(_stmt, "customFieldsCipher");
            int _columnIndexOfCustomFieldsIv = AnimProperty.getColumnIndex(_stmt, "customFieldsIv");
            int _columnIndexOfType = AnimProperty.getColumnIndex(_stmt, "type");
            int _columnIndexOfIsDeleted = AnimProperty.getColumnIndex(_stmt, "isDeleted");
            int _columnIndexOfDeletedAt = AnimProperty.getColumnIndex(_stmt, "deletedAt");
            _result = new ArrayList();

            while (_stmt.step()) {
               long _tmpId = _stmt.getLong(_columnIndexOfId);
               String _tmpTitle = _stmt.getText(_columnIndexOfTitle);
               String _tmpUsername = _stmt.isNull(_columnIndexOfUsername) ? null : _stmt.getText(_columnIndexOfUsername);
               String _tmpPasswordCipher = _stmt.getText(_columnIndexOfPasswordCipher);
               String _tmpPasswordIv = _stmt.getText(_columnIndexOfPasswordIv);
               String _tmpNotes = _stmt.isNull(_columnIndexOfNotes) ? null : _stmt.getText(_columnIndexOfNotes);
               String _tmpEmail = _stmt.isNull(_columnIndexOfEmail) ? null : _stmt.getText(_columnIndexOfEmail);
               String _tmpUrl = _stmt.isNull(_columnIndexOfUrl) ? null : _stmt.getText(_columnIndexOfUrl);
               String _tmpCategory = _stmt.isNull(_columnIndexOfCategory) ? null : _stmt.getText(_columnIndexOfCategory);
               long _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
               long _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt);
               String _tmpCustomFieldsCipher = _stmt.isNull(_columnIndexOfCustomFieldsCipher) ? null : _stmt.getText(_columnIndexOfCustomFieldsCipher);
               String _tmpCustomFieldsIv = _stmt.isNull(_columnIndexOfCustomFieldsIv) ? null : _stmt.getText(_columnIndexOfCustomFieldsIv);
               EntryType _tmpType = dao.__EntryType_stringToEnum(_stmt.getText(_columnIndexOfType));
               boolean _tmpIsDeleted = (int)_stmt.getLong(_columnIndexOfIsDeleted) != 0;
               Long _tmpDeletedAt = null;
               if (!_stmt.isNull(_columnIndexOfDeletedAt)) {
                  _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt);
               }

               _result.add(new PasswordEntry(_tmpId, _tmpTitle, _tmpUsername, _tmpPasswordCipher, _tmpPasswordIv, _tmpNotes, _tmpEmail, _tmpUrl, _tmpCategory, _tmpCreatedAt, _tmpUpdatedAt, _tmpCustomFieldsCipher, _tmpCustomFieldsIv, _tmpType, _tmpIsDeleted, _tmpDeletedAt));
            }
         } finally {
            _stmt.close();
         }

         return _result;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Reads at most one row: the first match becomes the result, and null comes back when the id
    * matches no row. This reader has no outer catch, so errors from prepare or from reading pass
    * straight to the caller.
    */
   private static final PasswordEntry readEntryById(String query, long id, PasswordDao_Impl dao, SQLiteConnection _connection) {
      SQLiteStatement _stmt = _connection.prepare(query);
      PasswordEntry _result;

      try {
         // The id must be bound before step, because the statement's only placeholder is the WHERE
         // id.
         _stmt.bindLong(1, id);
         int _columnIndexOfId = AnimProperty.getColumnIndex(_stmt, "id");
         int _columnIndexOfTitle = AnimProperty.getColumnIndex(_stmt, "title");
         int _columnIndexOfUsername = AnimProperty.getColumnIndex(_stmt, "username");
         int _columnIndexOfPasswordCipher = AnimProperty.getColumnIndex(_stmt, "passwordCipher");
         int _columnIndexOfPasswordIv = AnimProperty.getColumnIndex(_stmt, "passwordIv");
         int _columnIndexOfNotes = AnimProperty.getColumnIndex(_stmt, "notes");
         int _columnIndexOfEmail = AnimProperty.getColumnIndex(_stmt, "email");
         int _columnIndexOfUrl = AnimProperty.getColumnIndex(_stmt, "url");
         int _columnIndexOfCategory = AnimProperty.getColumnIndex(_stmt, "category");
         int _columnIndexOfCreatedAt = AnimProperty.getColumnIndex(_stmt, "createdAt");
         int _columnIndexOfUpdatedAt = AnimProperty.getColumnIndex(_stmt, "updatedAt");
         int _columnIndexOfCustomFieldsCipher = AnimProperty.getColumnIndex(_stmt, "customFieldsCipher");
         int _columnIndexOfCustomFieldsIv = AnimProperty.getColumnIndex(_stmt, "customFieldsIv");
         int _columnIndexOfType = AnimProperty.getColumnIndex(_stmt, "type");
         int _columnIndexOfIsDeleted = AnimProperty.getColumnIndex(_stmt, "isDeleted");
         int _columnIndexOfDeletedAt = AnimProperty.getColumnIndex(_stmt, "deletedAt");
         _result = null;
         // Using if instead of while stops after the first row, which is enough when id picks out
         // a single entry.
         if (_stmt.step()) {
            long _tmpId = _stmt.getLong(_columnIndexOfId);
            String _tmpTitle = _stmt.getText(_columnIndexOfTitle);
            String _tmpUsername = _stmt.isNull(_columnIndexOfUsername) ? null : _stmt.getText(_columnIndexOfUsername);
            String _tmpPasswordCipher = _stmt.getText(_columnIndexOfPasswordCipher);
            String _tmpPasswordIv = _stmt.getText(_columnIndexOfPasswordIv);
            String _tmpNotes = _stmt.isNull(_columnIndexOfNotes) ? null : _stmt.getText(_columnIndexOfNotes);
            String _tmpEmail = _stmt.isNull(_columnIndexOfEmail) ? null : _stmt.getText(_columnIndexOfEmail);
            String _tmpUrl = _stmt.isNull(_columnIndexOfUrl) ? null : _stmt.getText(_columnIndexOfUrl);
            String _tmpCategory = _stmt.isNull(_columnIndexOfCategory) ? null : _stmt.getText(_columnIndexOfCategory);
            long _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
            long _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt);
            String _tmpCustomFieldsCipher = _stmt.isNull(_columnIndexOfCustomFieldsCipher) ? null : _stmt.getText(_columnIndexOfCustomFieldsCipher);
            String _tmpCustomFieldsIv = _stmt.isNull(_columnIndexOfCustomFieldsIv) ? null : _stmt.getText(_columnIndexOfCustomFieldsIv);
            EntryType _tmpType = dao.__EntryType_stringToEnum(_stmt.getText(_columnIndexOfType));
            boolean _tmpIsDeleted = (int)_stmt.getLong(_columnIndexOfIsDeleted) != 0;
            Long _tmpDeletedAt = !_stmt.isNull(_columnIndexOfDeletedAt) ? Long.valueOf(_stmt.getLong(_columnIndexOfDeletedAt)) : null;
            _result = new PasswordEntry(_tmpId, _tmpTitle, _tmpUsername, _tmpPasswordCipher, _tmpPasswordIv, _tmpNotes, _tmpEmail, _tmpUrl, _tmpCategory, _tmpCreatedAt, _tmpUpdatedAt, _tmpCustomFieldsCipher, _tmpCustomFieldsIv, _tmpType, _tmpIsDeleted, _tmpDeletedAt);
         }
      } finally {
         _stmt.close();
      }

      return _result;
   }

   /**
    * Binds the domain to the query's one placeholder, then maps rows like readAll.
    */
   private static final List readEntriesByDomain(String query, String domain, PasswordDao_Impl dao, SQLiteConnection _connection) {
      try {
         SQLiteStatement _stmt = _connection.prepare(query);
         List _result;
         try {
            _stmt.bindText(1, domain);
            int _columnIndexOfId = AnimProperty.getColumnIndex(_stmt, "id");
            int _columnIndexOfTitle = AnimProperty.getColumnIndex(_stmt, "title");
            int _columnIndexOfUsername = AnimProperty.getColumnIndex(_stmt, "username");
            int _columnIndexOfPasswordCipher = AnimProperty.getColumnIndex(_stmt, "passwordCipher");
            int _columnIndexOfPasswordIv = AnimProperty.getColumnIndex(_stmt, "passwordIv");
            int _columnIndexOfNotes = AnimProperty.getColumnIndex(_stmt, "notes");
            int _columnIndexOfEmail = AnimProperty.getColumnIndex(_stmt, "email");
            int _columnIndexOfUrl = AnimProperty.getColumnIndex(_stmt, "url");
            int _columnIndexOfCategory = AnimProperty.getColumnIndex(_stmt, "category");
            int _columnIndexOfCreatedAt = AnimProperty.getColumnIndex(_stmt, "createdAt");
            int _columnIndexOfUpdatedAt = AnimProperty.getColumnIndex(_stmt, "updatedAt");
            int _columnIndexOfCustomFieldsCipher = AnimProperty.getColumnIndex(_stmt, "customFieldsCipher");
            int _columnIndexOfCustomFieldsIv = AnimProperty.getColumnIndex(_stmt, "customFieldsIv");
            int _columnIndexOfType = AnimProperty.getColumnIndex(_stmt, "type");
            int _columnIndexOfIsDeleted = AnimProperty.getColumnIndex(_stmt, "isDeleted");
            int _columnIndexOfDeletedAt = AnimProperty.getColumnIndex(_stmt, "deletedAt");
            _result = new ArrayList();

            while (_stmt.step()) {
               long _tmpId = _stmt.getLong(_columnIndexOfId);
               String _tmpTitle = _stmt.getText(_columnIndexOfTitle);
               String _tmpUsername = _stmt.isNull(_columnIndexOfUsername) ? null : _stmt.getText(_columnIndexOfUsername);
               String _tmpPasswordCipher = _stmt.getText(_columnIndexOfPasswordCipher);
               String _tmpPasswordIv = _stmt.getText(_columnIndexOfPasswordIv);
               String _tmpNotes = _stmt.isNull(_columnIndexOfNotes) ? null : _stmt.getText(_columnIndexOfNotes);
               String _tmpEmail = _stmt.isNull(_columnIndexOfEmail) ? null : _stmt.getText(_columnIndexOfEmail);
               String _tmpUrl = _stmt.isNull(_columnIndexOfUrl) ? null : _stmt.getText(_columnIndexOfUrl);
               String _tmpCategory = _stmt.isNull(_columnIndexOfCategory) ? null : _stmt.getText(_columnIndexOfCategory);
               long _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
               long _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt);
               String _tmpCustomFieldsCipher = _stmt.isNull(_columnIndexOfCustomFieldsCipher) ? null : _stmt.getText(_columnIndexOfCustomFieldsCipher);
               String _tmpCustomFieldsIv = _stmt.isNull(_columnIndexOfCustomFieldsIv) ? null : _stmt.getText(_columnIndexOfCustomFieldsIv);
               EntryType _tmpType = dao.__EntryType_stringToEnum(_stmt.getText(_columnIndexOfType));
               boolean _tmpIsDeleted = (int)_stmt.getLong(_columnIndexOfIsDeleted) != 0;
               Long _tmpDeletedAt = null;
               if (!_stmt.isNull(_columnIndexOfDeletedAt)) {
                  _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt);
               }

               _result.add(new PasswordEntry(_tmpId, _tmpTitle, _tmpUsername, _tmpPasswordCipher, _tmpPasswordIv, _tmpNotes, _tmpEmail, _tmpUrl, _tmpCategory, _tmpCreatedAt, _tmpUpdatedAt, _tmpCustomFieldsCipher, _tmpCustomFieldsIv, _tmpType, _tmpIsDeleted, _tmpDeletedAt));
            }
         } finally {
            _stmt.close();
         }

         return _result;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Binds the category to the query's one placeholder, then maps rows like readAll.
    */
   private static final List readEntriesByCategory(String query, String category, PasswordDao_Impl dao, SQLiteConnection _connection) {
      try {
         SQLiteStatement _stmt = _connection.prepare(query);
         List _result;
         try {
            _stmt.bindText(1, category);
            int _columnIndexOfId = AnimProperty.getColumnIndex(_stmt, "id");
            int _columnIndexOfTitle = AnimProperty.getColumnIndex(_stmt, "title");
            int _columnIndexOfUsername = AnimProperty.getColumnIndex(_stmt, "username");
            int _columnIndexOfPasswordCipher = AnimProperty.getColumnIndex(_stmt, "passwordCipher");
            int _columnIndexOfPasswordIv = AnimProperty.getColumnIndex(_stmt, "passwordIv");
            int _columnIndexOfNotes = AnimProperty.getColumnIndex(_stmt, "notes");
            int _columnIndexOfEmail = AnimProperty.getColumnIndex(_stmt, "email");
            int _columnIndexOfUrl = AnimProperty.getColumnIndex(_stmt, "url");
            int _columnIndexOfCategory = AnimProperty.getColumnIndex(_stmt, "category");
            int _columnIndexOfCreatedAt = AnimProperty.getColumnIndex(_stmt, "createdAt");
            int _columnIndexOfUpdatedAt = AnimProperty.getColumnIndex(_stmt, "updatedAt");
            int _columnIndexOfCustomFieldsCipher = AnimProperty.getColumnIndex(_stmt, "customFieldsCipher");
            int _columnIndexOfCustomFieldsIv = AnimProperty.getColumnIndex(_stmt, "customFieldsIv");
            int _columnIndexOfType = AnimProperty.getColumnIndex(_stmt, "type");
            int _columnIndexOfIsDeleted = AnimProperty.getColumnIndex(_stmt, "isDeleted");
            int _columnIndexOfDeletedAt = AnimProperty.getColumnIndex(_stmt, "deletedAt");
            _result = new ArrayList();

            while (_stmt.step()) {
               long _tmpId = _stmt.getLong(_columnIndexOfId);
               String _tmpTitle = _stmt.getText(_columnIndexOfTitle);
               String _tmpUsername = _stmt.isNull(_columnIndexOfUsername) ? null : _stmt.getText(_columnIndexOfUsername);
               String _tmpPasswordCipher = _stmt.getText(_columnIndexOfPasswordCipher);
               String _tmpPasswordIv = _stmt.getText(_columnIndexOfPasswordIv);
               String _tmpNotes = _stmt.isNull(_columnIndexOfNotes) ? null : _stmt.getText(_columnIndexOfNotes);
               String _tmpEmail = _stmt.isNull(_columnIndexOfEmail) ? null : _stmt.getText(_columnIndexOfEmail);
               String _tmpUrl = _stmt.isNull(_columnIndexOfUrl) ? null : _stmt.getText(_columnIndexOfUrl);
               String _tmpCategory = _stmt.isNull(_columnIndexOfCategory) ? null : _stmt.getText(_columnIndexOfCategory);
               long _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
               long _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt);
               String _tmpCustomFieldsCipher = _stmt.isNull(_columnIndexOfCustomFieldsCipher) ? null : _stmt.getText(_columnIndexOfCustomFieldsCipher);
               String _tmpCustomFieldsIv = _stmt.isNull(_columnIndexOfCustomFieldsIv) ? null : _stmt.getText(_columnIndexOfCustomFieldsIv);
               EntryType _tmpType = dao.__EntryType_stringToEnum(_stmt.getText(_columnIndexOfType));
               boolean _tmpIsDeleted = (int)_stmt.getLong(_columnIndexOfIsDeleted) != 0;
               Long _tmpDeletedAt = null;
               if (!_stmt.isNull(_columnIndexOfDeletedAt)) {
                  _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt);
               }

               _result.add(new PasswordEntry(_tmpId, _tmpTitle, _tmpUsername, _tmpPasswordCipher, _tmpPasswordIv, _tmpNotes, _tmpEmail, _tmpUrl, _tmpCategory, _tmpCreatedAt, _tmpUpdatedAt, _tmpCustomFieldsCipher, _tmpCustomFieldsIv, _tmpType, _tmpIsDeleted, _tmpDeletedAt));
            }
         } finally {
            _stmt.close();
         }

         return _result;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Maps rows like readAll after binding the search text into all three LIKE placeholders.
    */
   private static final List readSearchEntries(String query, String searchText, PasswordDao_Impl dao, SQLiteConnection _connection) {
      try {
         SQLiteStatement _stmt = _connection.prepare(query);
         List _result;
         try {
            // The same text fills placeholders 1, 2 and 3, which stand for the title, url and
            // email tests in searchActiveEntries.
            _stmt.bindText(1, searchText);
            _stmt.bindText(2, searchText);
            _stmt.bindText(3, searchText);
            int _columnIndexOfId = AnimProperty.getColumnIndex(_stmt, "id");
            int _columnIndexOfTitle = AnimProperty.getColumnIndex(_stmt, "title");
            int _columnIndexOfUsername = AnimProperty.getColumnIndex(_stmt, "username");
            int _columnIndexOfPasswordCipher = AnimProperty.getColumnIndex(_stmt, "passwordCipher");
            int _columnIndexOfPasswordIv = AnimProperty.getColumnIndex(_stmt, "passwordIv");
            int _columnIndexOfNotes = AnimProperty.getColumnIndex(_stmt, "notes");
            int _columnIndexOfEmail = AnimProperty.getColumnIndex(_stmt, "email");
            int _columnIndexOfUrl = AnimProperty.getColumnIndex(_stmt, "url");
            int _columnIndexOfCategory = AnimProperty.getColumnIndex(_stmt, "category");
            int _columnIndexOfCreatedAt = AnimProperty.getColumnIndex(_stmt, "createdAt");
            int _columnIndexOfUpdatedAt = AnimProperty.getColumnIndex(_stmt, "updatedAt");
            int _columnIndexOfCustomFieldsCipher = AnimProperty.getColumnIndex(_stmt, "customFieldsCipher");
            int _columnIndexOfCustomFieldsIv = AnimProperty.getColumnIndex(_stmt, "customFieldsIv");
            int _columnIndexOfType = AnimProperty.getColumnIndex(_stmt, "type");
            int _columnIndexOfIsDeleted = AnimProperty.getColumnIndex(_stmt, "isDeleted");
            int _columnIndexOfDeletedAt = AnimProperty.getColumnIndex(_stmt, "deletedAt");
            _result = new ArrayList();

            while (_stmt.step()) {
               long _tmpId = _stmt.getLong(_columnIndexOfId);
               String _tmpTitle = _stmt.getText(_columnIndexOfTitle);
               String _tmpUsername = _stmt.isNull(_columnIndexOfUsername) ? null : _stmt.getText(_columnIndexOfUsername);
               String _tmpPasswordCipher = _stmt.getText(_columnIndexOfPasswordCipher);
               String _tmpPasswordIv = _stmt.getText(_columnIndexOfPasswordIv);
               String _tmpNotes = _stmt.isNull(_columnIndexOfNotes) ? null : _stmt.getText(_columnIndexOfNotes);
               String _tmpEmail = _stmt.isNull(_columnIndexOfEmail) ? null : _stmt.getText(_columnIndexOfEmail);
               String _tmpUrl = _stmt.isNull(_columnIndexOfUrl) ? null : _stmt.getText(_columnIndexOfUrl);
               String _tmpCategory = _stmt.isNull(_columnIndexOfCategory) ? null : _stmt.getText(_columnIndexOfCategory);
               long _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
               long _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt);
               String _tmpCustomFieldsCipher = _stmt.isNull(_columnIndexOfCustomFieldsCipher) ? null : _stmt.getText(_columnIndexOfCustomFieldsCipher);
               String _tmpCustomFieldsIv = _stmt.isNull(_columnIndexOfCustomFieldsIv) ? null : _stmt.getText(_columnIndexOfCustomFieldsIv);
               EntryType _tmpType = dao.__EntryType_stringToEnum(_stmt.getText(_columnIndexOfType));
               boolean _tmpIsDeleted = (int)_stmt.getLong(_columnIndexOfIsDeleted) != 0;
               Long _tmpDeletedAt = null;
               if (!_stmt.isNull(_columnIndexOfDeletedAt)) {
                  _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt);
               }

               _result.add(new PasswordEntry(_tmpId, _tmpTitle, _tmpUsername, _tmpPasswordCipher, _tmpPasswordIv, _tmpNotes, _tmpEmail, _tmpUrl, _tmpCategory, _tmpCreatedAt, _tmpUpdatedAt, _tmpCustomFieldsCipher, _tmpCustomFieldsIv, _tmpType, _tmpIsDeleted, _tmpDeletedAt));
            }
         } finally {
            _stmt.close();
         }

         return _result;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Maps trashed rows like readAll; the order comes from the ORDER BY in selectDeletedEntries.
    */
   private static final List readDeletedEntries(String query, PasswordDao_Impl dao, SQLiteConnection _connection) {
      try {
         SQLiteStatement _stmt = _connection.prepare(query);
         List _result;
         try {
            int _columnIndexOfId = AnimProperty.getColumnIndex(_stmt, "id");
            int _columnIndexOfTitle = AnimProperty.getColumnIndex(_stmt, "title");
            int _columnIndexOfUsername = AnimProperty.getColumnIndex(_stmt, "username");
            int _columnIndexOfPasswordCipher = AnimProperty.getColumnIndex(_stmt, "passwordCipher");
            int _columnIndexOfPasswordIv = AnimProperty.getColumnIndex(_stmt, "passwordIv");
            int _columnIndexOfNotes = AnimProperty.getColumnIndex(_stmt, "notes");
            int _columnIndexOfEmail = AnimProperty.getColumnIndex(_stmt, "email");
            int _columnIndexOfUrl = AnimProperty.getColumnIndex(_stmt, "url");
            int _columnIndexOfCategory = AnimProperty.getColumnIndex(_stmt, "category");
            int _columnIndexOfCreatedAt = AnimProperty.getColumnIndex(_stmt, "createdAt");
            int _columnIndexOfUpdatedAt = AnimProperty.getColumnIndex(_stmt, "updatedAt");
            int _columnIndexOfCustomFieldsCipher = AnimProperty.getColumnIndex(_stmt, "customFieldsCipher");
            int _columnIndexOfCustomFieldsIv = AnimProperty.getColumnIndex(_stmt, "customFieldsIv");
            int _columnIndexOfType = AnimProperty.getColumnIndex(_stmt, "type");
            int _columnIndexOfIsDeleted = AnimProperty.getColumnIndex(_stmt, "isDeleted");
            int _columnIndexOfDeletedAt = AnimProperty.getColumnIndex(_stmt, "deletedAt");
            _result = new ArrayList();

            while (_stmt.step()) {
               long _tmpId = _stmt.getLong(_columnIndexOfId);
               String _tmpTitle = _stmt.getText(_columnIndexOfTitle);
               String _tmpUsername = _stmt.isNull(_columnIndexOfUsername) ? null : _stmt.getText(_columnIndexOfUsername);
               String _tmpPasswordCipher = _stmt.getText(_columnIndexOfPasswordCipher);
               String _tmpPasswordIv = _stmt.getText(_columnIndexOfPasswordIv);
               String _tmpNotes = _stmt.isNull(_columnIndexOfNotes) ? null : _stmt.getText(_columnIndexOfNotes);
               String _tmpEmail = _stmt.isNull(_columnIndexOfEmail) ? null : _stmt.getText(_columnIndexOfEmail);
               String _tmpUrl = _stmt.isNull(_columnIndexOfUrl) ? null : _stmt.getText(_columnIndexOfUrl);
               String _tmpCategory = _stmt.isNull(_columnIndexOfCategory) ? null : _stmt.getText(_columnIndexOfCategory);
               long _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
               long _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt);
               String _tmpCustomFieldsCipher = _stmt.isNull(_columnIndexOfCustomFieldsCipher) ? null : _stmt.getText(_columnIndexOfCustomFieldsCipher);
               String _tmpCustomFieldsIv = _stmt.isNull(_columnIndexOfCustomFieldsIv) ? null : _stmt.getText(_columnIndexOfCustomFieldsIv);
               EntryType _tmpType = dao.__EntryType_stringToEnum(_stmt.getText(_columnIndexOfType));
               boolean _tmpIsDeleted = (int)_stmt.getLong(_columnIndexOfIsDeleted) != 0;
               Long _tmpDeletedAt = null;
               if (!_stmt.isNull(_columnIndexOfDeletedAt)) {
                  _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt);
               }

               _result.add(new PasswordEntry(_tmpId, _tmpTitle, _tmpUsername, _tmpPasswordCipher, _tmpPasswordIv, _tmpNotes, _tmpEmail, _tmpUrl, _tmpCategory, _tmpCreatedAt, _tmpUpdatedAt, _tmpCustomFieldsCipher, _tmpCustomFieldsIv, _tmpType, _tmpIsDeleted, _tmpDeletedAt));
            }
         } finally {
            _stmt.close();
         }

         return _result;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Flags one row as trashed and stamps it with the given time, leaving all its other columns as
    * they were.
    */
   private static final Unit runMoveToTrash(String query, long deletedAt, long id, SQLiteConnection connection) {
      try {
         SQLiteStatement statement = connection.prepare(query);

         try {
            // Binding order follows the SQL: deletedAt fills the first placeholder and id the
            // second.
            statement.bindLong(1, deletedAt);
            statement.bindLong(2, id);
            // A single step runs the UPDATE; an id with no matching row changes nothing and raises
            // no error.
            statement.step();
         } finally {
            statement.close();
         }

         return Unit.INSTANCE;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Clears the trash flag of one row; running it on an active row leaves the row as it was.
    */
   private static final Unit runRestore(String query, long id, SQLiteConnection connection) {
      SQLiteStatement statement = connection.prepare(query);

      try {
         statement.bindLong(1, id);
         statement.step();
      } finally {
         statement.close();
      }

      return Unit.INSTANCE;
   }

   /**
    * Deletes trashed rows older than the cutoff with one step of the DELETE.
    */
   private static final Unit runPurge(String query, long beforeMs, SQLiteConnection connection) {
      SQLiteStatement statement = connection.prepare(query);

      try {
         statement.bindLong(1, beforeMs);
         statement.step();
      } finally {
         statement.close();
      }

      return Unit.INSTANCE;
   }

   /**
    * Runs a statement without parameters once, closing it even if the step fails.
    */
   private static final Unit runClearTrash(String query, SQLiteConnection connection) {
      SQLiteStatement statement = connection.prepare(query);

      try {
         statement.step();
      } finally {
         statement.close();
      }

      return Unit.INSTANCE;
   }

   /**
    * Active entries only, sorted by title A to Z, for the getAll LiveData.
    */
   public static List selectAllActive(PasswordDao_Impl dao, SQLiteConnection connection) {
      String query = "SELECT * FROM password_entries WHERE isDeleted = 0 ORDER BY title ASC";
      return PasswordDao_Impl.readAll(query, dao, connection);
   }

   /**
    * The id filter does not check isDeleted, so a trashed entry can still be fetched by its id.
    */
   public static PasswordEntry selectEntryById(long id, PasswordDao_Impl dao, SQLiteConnection connection) {
      String query = "SELECT * FROM password_entries WHERE id = ?";
      return PasswordDao_Impl.readEntryById(query, id, dao, connection);
   }

   /**
    * Same filter as selectAllActive but with no ORDER BY, so SQLite picks the row order and
    * callers cannot rely on it.
    */
   public static List selectAllEntries(PasswordDao_Impl dao, SQLiteConnection connection) {
      String query = "SELECT * FROM password_entries WHERE isDeleted = 0";
      return PasswordDao_Impl.readAllEntries(query, dao, connection);
   }

   public static List selectActiveByDomain(String domain, PasswordDao_Impl dao, SQLiteConnection connection) {
      String query = "SELECT * FROM password_entries WHERE isDeleted = 0 AND url LIKE '%' || ? || '%'";
      return PasswordDao_Impl.readEntriesByDomain(query, domain, dao, connection);
   }

   public static List selectActiveByCategory(String category, PasswordDao_Impl dao, SQLiteConnection connection) {
      // Exact, case-sensitive equality, so rows with a NULL category never match any bound
      // category.
      String query = "SELECT * FROM password_entries WHERE isDeleted = 0 AND category = ? ORDER BY title ASC";
      return PasswordDao_Impl.readEntriesByCategory(query, category, dao, connection);
   }

   public static List searchActiveEntries(String searchText, PasswordDao_Impl dao, SQLiteConnection connection) {
      // A row matches when the text appears in title, url or email. With "mail", a title of
      // "Gmail" matches even if url and email are NULL, because a NULL test counts as not matched
      // inside the OR.
      String query = "SELECT * FROM password_entries WHERE isDeleted = 0 AND (title LIKE '%' || ? || '%' OR url LIKE '%' || ? || '%' OR email LIKE '%' || ? || '%')";
      return PasswordDao_Impl.readSearchEntries(query, searchText, dao, connection);
   }

   public static List selectDeletedEntries(PasswordDao_Impl dao, SQLiteConnection connection) {
      // Most recently trashed first, since larger deletedAt values sort earlier.
      String query = "SELECT * FROM password_entries WHERE isDeleted = 1 ORDER BY deletedAt DESC";
      return PasswordDao_Impl.readDeletedEntries(query, dao, connection);
   }

   public static Unit purgeDeletedBeforeStatement(long beforeMs, SQLiteConnection connection) {
      // The comparison is strict and skips NULLs: with beforeMs 2000, a row trashed at 1000 is
      // deleted, one trashed at exactly 2000 stays, and a flagged row with NULL deletedAt is never
      // purged.
      String query = "DELETE FROM password_entries WHERE isDeleted = 1 AND deletedAt < ?";
      return runPurge(query, beforeMs, connection);
   }

   public static Unit restoreEntryStatement(long id, SQLiteConnection connection) {
      // Resets deletedAt to NULL along with the flag, so a restored row looks the same as one that
      // was never trashed.
      String query = "UPDATE password_entries SET isDeleted = 0, deletedAt = NULL WHERE id = ?";
      return runRestore(query, id, connection);
   }

   public static Unit clearTrashStatement(SQLiteConnection connection) {
      // Removes every flagged row regardless of its deletedAt value.
      String query = "DELETE FROM password_entries WHERE isDeleted = 1";
      return runClearTrash(query, connection);
   }

   public static Unit moveToTrashStatement(long deletedAt, long id, SQLiteConnection connection) {
      // Parameter order follows the SQL placeholders: deletedAt first, then id.
      return runMoveToTrash("UPDATE password_entries SET isDeleted = 1, deletedAt = ? WHERE id = ?", deletedAt, id, connection);
   }

   public static long insertEntryStatement(PasswordDao_Impl dao, PasswordEntry entity, SQLiteConnection connection) {
      // Returns the row id from insertAndReturnId.
      return insertEntry(dao, entity, connection);
   }

   public static Unit deleteEntryStatement(PasswordDao_Impl dao, PasswordEntry entity, SQLiteConnection connection) {
      return runDelete(dao, entity, connection);
   }

   public static Unit updateEntryStatement(PasswordDao_Impl dao, PasswordEntry entity, SQLiteConnection connection) {
      return runUpdate(dao, entity, connection);
   }

   /**
    * The readers' column lookup: the index of a named result column, failing when the query has no
    * such column.
    */
   private static final class AnimProperty {
      /**
       * Every reader resolves its columns through here; SELECT * exposes all sixteen table columns
       * under their own names.
       */
      static int getColumnIndex(SQLiteStatement statement, String name) {
         return SQLiteStatementUtil.getColumnIndexOrThrow(statement, name);
      }
   }

   // Rethrows any throwable, checked ones included, without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The unchecked cast is erased at run time, so the original throwable, checked or not,
      // reaches the caller unchanged. Declaring RuntimeException as the return type lets call
      // sites write throw sneakyThrow(...), although the method never returns normally.
      throw (T) thrown;
   }

   public static final class Companion {
      private Companion() {
      }

      /**
       * Returns an empty list: EntryType is converted by this class's own private methods, so no
       * converter classes are required.
       */
      public final List<KClass> getRequiredConverters() {
         return EmptyList.INSTANCE;
      }

      /**
       * Called with null from the static field; the marker argument is ignored and only sets this
       * public constructor apart from the private one.
       */
      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
