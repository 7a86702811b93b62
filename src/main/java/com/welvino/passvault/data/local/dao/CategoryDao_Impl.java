/*
 * Runs the category queries and writes over a Room connection. Reads go through readCategories,
 * which maps rows to Category objects, and inserts and deletes go through adapters built once in
 * the constructor. Suspend methods hand their work to DBUtil.performSuspending: reads run
 * read-only without a transaction, writes run writable inside one. getAllCategories instead
 * registers its query with the invalidation tracker.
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

import com.welvino.passvault.data.local.entity.Category;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import unnamed.TaskDispatcher;

/**
 * Database access for the categories table. Inserts use OR IGNORE: a category whose name is
 * already taken is skipped, because the name has a unique index.
 */
public final class CategoryDao_Impl implements CategoryDao {
   private final RoomDatabase __db;
   /**
    * Built once and reused for both single and list inserts.
    */
   private final EntityInsertAdapter<Category> __insertAdapterOfCategory;
   private final EntityDeleteOrUpdateAdapter<Category> __deleteAdapterOfCategory;

   public CategoryDao_Impl(RoomDatabase database) {
      this.__db = database;
      this.__insertAdapterOfCategory = new EntityInsertAdapter<Category>() {
         @Override
         protected String createQuery() {
            // An id of 0 is sent as NULL, so the database picks the key.
            return "INSERT OR IGNORE INTO `categories` (`id`,`name`,`colorHex`,`createdAt`) VALUES (nullif(?, 0),?,?,?)";
         }

         @Override
         protected void bind(SQLiteStatement statement, Category entity) {
            statement.bindLong(1, entity.getId());
            statement.bindText(2, entity.getName());
            statement.bindText(3, entity.getColorHex());
            statement.bindLong(4, entity.getCreatedAt());
         }
      };
      this.__deleteAdapterOfCategory = new EntityDeleteOrUpdateAdapter<Category>() {
         @Override
         protected String createQuery() {
            return "DELETE FROM `categories` WHERE `id` = ?";
         }

         @Override
         protected void bind(SQLiteStatement statement, Category entity) {
            // Only the id is bound, so the other fields of the passed Category never matter. An id
            // of 0 matches no row, since AUTOINCREMENT keys start at 1.
            statement.bindLong(1, entity.getId());
         }
      };
   }

   @Override
   public LiveData getAllCategories() {
      // Re-runs the query whenever the categories table changes while the LiveData has observers;
      // the false means no transaction.
      return this.__db.getInvalidationTracker().createLiveData(new String[]{"categories"}, false,
            (SQLiteConnection connection) -> readCategories(connection, "SELECT * FROM categories ORDER BY name ASC", null));
   }

   @Override
   public Object getAllCategoriesSync(Continuation $completion) {
      return DBUtil.performSuspending(this.__db, true, false,
            (SQLiteConnection connection) -> readCategories(connection, "SELECT * FROM categories ORDER BY name ASC", null), $completion);
   }

   @Override
   public Object getCategoryByName(String name, Continuation $completion) {
      return DBUtil.performSuspending(this.__db, true, false, (SQLiteConnection connection) -> {
         // LIMIT 1 stops at the first match, and the unique name index allows only one anyway. No
         // matching row gives null.
         List<Category> found = readCategories(connection, "SELECT * FROM categories WHERE name = ? LIMIT 1", name);
         return found.isEmpty() ? null : found.get(0);
      }, $completion);
   }

   @Override
   public Object insert(Category category, Continuation $completion) {
      Object result = DBUtil.performSuspending(this.__db, false, true, (SQLiteConnection connection) -> {
         this.__insertAdapterOfCategory.insert(connection, category);
         return Unit.INSTANCE;
      }, $completion);
      // If the work suspended, the marker is passed up so the caller resumes later; otherwise the
      // call has finished and returns Unit.
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }

   @Override
   public Object insertAll(List categories, Continuation $completion) {
      // The insert block is a TaskDispatcher carrying this DAO and the list; all rows go in inside
      // one transaction.
      Object result = DBUtil.performSuspending(this.__db, false, true, new TaskDispatcher(this, categories, (byte) 0), $completion);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }

   @Override
   public Object delete(Category category, Continuation $completion) {
      Object result = DBUtil.performSuspending(this.__db, false, true, (SQLiteConnection connection) -> {
         this.__deleteAdapterOfCategory.handle(connection, category);
         return Unit.INSTANCE;
      }, $completion);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }

   /**
    * Inserts every category of the list in one transaction, skipping taken names.
    */
   public static Unit insertAllOnConnection(CategoryDao_Impl dao, List list, SQLiteConnection connection) {
      // The adapter's Iterable form runs the insert once per category, and OR IGNORE skips taken
      // names without failing the rest. Example: [Work, Home] with Work already present adds only
      // Home.
      dao.__insertAdapterOfCategory.insert(connection, (Iterable<Category>) list);
      return Unit.INSTANCE;
   }

   /**
    * Reads every row of the query; a non-null name is bound to its one placeholder.
    */
   private static List<Category> readCategories(SQLiteConnection connection, String query, String name) {
      SQLiteStatement statement = connection.prepare(query);
      try {
         // A null name binds nothing, for queries without a placeholder.
         if (name != null) {
            statement.bindText(1, name);
         }
         // Indices are looked up by name, so the column order of SELECT * does not matter; a
         // missing column throws.
         int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
         int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
         int colorIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "colorHex");
         int createdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createdAt");
         List<Category> result = new ArrayList<>();
         // Each step moves to the next row; an empty result gives an empty list, not null.
         while (statement.step()) {
            result.add(new Category(statement.getLong(idIndex), statement.getText(nameIndex),
                  statement.getText(colorIndex), statement.getLong(createdIndex)));
         }
         return result;
      } finally {
         // Closed even when binding or reading throws.
         statement.close();
      }
   }
}
