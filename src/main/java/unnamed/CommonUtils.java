package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.welvino.passvault.R;
import com.welvino.passvault.data.enums.EntryType;
import com.welvino.passvault.data.local.entity.CustomFieldsPayload;
import com.welvino.passvault.data.local.entity.PasswordEntry;
import com.welvino.passvault.data.model.ChromeRecord;
import com.welvino.passvault.data.model.ExportResult;
import com.welvino.passvault.data.model.ImportRecord;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public abstract class CommonUtils {
   public static boolean reflectionChecked;
   public static Method reflectedMethod;

   // Moves the WorkManager database files into the no-backup directory.
   public static final void migrateWorkDatabase(Context context) {
      // Nothing happens unless the old database file exists.
      if (context.getDatabasePath("androidx.work.workdb").exists()) {
         WorkLogger logger = WorkLogger.get();
         String[] loggedSuffixes = WorkDatabaseFiles.suffixes;
         logger.getClass();
         File dbPath = context.getDatabasePath("androidx.work.workdb");
         File noBackupDbPath = context.getNoBackupFilesDir();
         String[] suffixes = WorkDatabaseFiles.suffixes;
         int capacity = MapSizes.capacityFor(suffixes.length);
         // The map capacity is never below 16.
         int initialCapacity = capacity < 16 ? 16 : capacity;
         Map paths = new LinkedHashMap<>(initialCapacity);
         for (String suffix : suffixes) {
            paths.put(new File(dbPath.getPath() + suffix), new File(noBackupDbPath.getPath() + suffix));
         }
         // The main database file is added after its companion files. LinkedHashMap keeps that
         // order, so the companions are moved before the main file.
         Map migrations;
         if (paths.isEmpty()) {
            migrations = Collections.singletonMap(dbPath, noBackupDbPath);
         } else {
            LinkedHashMap merged = new LinkedHashMap<>(paths);
            merged.put(dbPath, noBackupDbPath);
            migrations = merged;
         }
         for (Map.Entry element : (Set<Map.Entry>) migrations.entrySet()) {
            File oldFile = (File) element.getKey();
            File newFile = (File) element.getValue();
            if (oldFile.exists()) {
               // An existing target is only logged here. The rename below is attempted either way.
               if (newFile.exists()) {
                  WorkLogger overwriteLogger = WorkLogger.get();
                  String[] overwriteSuffixes = WorkDatabaseFiles.suffixes;
                  newFile.toString();
                  overwriteLogger.getClass();
               }
               // A failed rename is neither retried nor thrown, so the old file may stay in place.
               if (oldFile.renameTo(newFile)) {
                  oldFile.toString();
                  newFile.toString();
               } else {
                  oldFile.toString();
                  newFile.toString();
               }
               WorkLogger resultLogger = WorkLogger.get();
               String[] resultSuffixes = WorkDatabaseFiles.suffixes;
               resultLogger.getClass();
            }
         }
      }
   }

   public static final List readForeignKeys(DbStatement statement) {
      int fromId = ColumnLookup.indexOf(statement, "id");
      int fromSeq = ColumnLookup.indexOf(statement, "seq");
      int fromTable = ColumnLookup.indexOf(statement, "from");
      int fromTo = ColumnLookup.indexOf(statement, "to");
      GrowableList foreignKeys = RuntimeHelpers.newListBuilder();

      // The statement is stepped to its end but not closed here. Closing is the caller's job.
      while (statement.step()) {
         foreignKeys.add(new ForeignKeyRow((int) statement.getLong(fromId), (int) statement.getLong(fromSeq), statement.getText(fromTable), statement.getText(fromTo)));
      }

      // Rows are returned in the natural order of ForeignKeyRow.
      return CollectionsUtils.sorted(RuntimeHelpers.buildList(foreignKeys));
   }

   public static final IndexDescription readIndexInfo(RoomCursor db, String name, boolean unique) {
      DbStatement stmt = db.prepare("PRAGMA index_xinfo(`" + name + "`)");
      lookup: {
         IndexDescription index;
         try {
            int seqnoIndex = ColumnLookup.indexOf(stmt, "seqno");
            int cidIndex = ColumnLookup.indexOf(stmt, "cid");
            int nameIndex = ColumnLookup.indexOf(stmt, "name");
            int descIndex = ColumnLookup.indexOf(stmt, "desc");
            // If any expected column is missing, the statement is closed and null is returned.
            if (seqnoIndex == -1 || cidIndex == -1 || nameIndex == -1 || descIndex == -1) {
               break lookup;
            }

            LinkedHashMap results = new LinkedHashMap<>();
            LinkedHashMap orders = new LinkedHashMap<>();

            while (stmt.step()) {
               // Negative column ids belong to hidden key columns.
               if ((int) stmt.getLong(cidIndex) < 0) {
                  continue;
               }
               int seqno = (int) stmt.getLong(seqnoIndex);
               String colName = stmt.getText(nameIndex);
               String order = stmt.getLong(descIndex) > 0L ? "DESC" : "ASC";
               // Rows are keyed by seqno, so a repeated seqno keeps the last row. Sorting the
               // entries afterwards restores column order.
               results.put(seqno, colName);
               orders.put(seqno, order);
            }

            Iterable sortedResults = CollectionsUtils.sortedWith(results.entrySet(), new PairComparator((byte) 15));
            // The names and orders lists both come from maps with the same seqno keys, so they
            // have equal length.
            ArrayList names = new ArrayList<>(CollectionSizes.sizeOrDefault(sortedResults, 10));
            for (Map.Entry it : (Iterable<Map.Entry>) sortedResults) {
               names.add((String) it.getValue());
            }

            List columnNames = CollectionsUtils.toList(names);
            Iterable sortedOrders = CollectionsUtils.sortedWith(orders.entrySet(), new PairComparator((byte) 16));
            ArrayList orderValues = new ArrayList<>(CollectionSizes.sizeOrDefault(sortedOrders, 10));
            for (Map.Entry it : (Iterable<Map.Entry>) sortedOrders) {
               orderValues.add((String) it.getValue());
            }

            List columnOrders = CollectionsUtils.toList(orderValues);
            index = new IndexDescription(name, unique, columnNames, columnOrders);
         } catch (Throwable ex) {
            try {
               throw ex;
            } finally {
               RuntimeHelpers.closeFinally(stmt, ex);
            }
         }
         RuntimeHelpers.closeFinally(stmt, null);
         return index;
      }

      RuntimeHelpers.closeFinally(stmt, null);
      return null;
   }

   public static void applyStyledAttributes(Context context, Callbacks action) {
      TypedArray attr = context.obtainStyledAttributes(null, LibraryStyleables.attributes, R.attr.aboutLibrariesStyle,
            R.style.AboutLibrariesStyle);
      action.invoke(attr);
      // The array is recycled after the action, so the action must not keep it.
      attr.recycle();
   }

   public static ColorStateList nonNullColorStateList(ColorStateList colors) {
      // Null becomes a state list holding color 0.
      return colors != null ? colors : ColorStateList.valueOf(0);
   }

   public static final EncodeMode selectEncodeMode(JsonFormat json, Descriptor descriptor) {
      AnimProperty kind = descriptor.kind();
      if (kind instanceof PolyKind) {
         return EncodeMode.POLY_OBJ;
      }
      if (Outcome.areEqual(kind, ListKind.INSTANCE)) {
         return EncodeMode.LIST;
      }
      if (Outcome.areEqual(kind, ByteTypeConstant.DEFAULT)) {
         // Inline wrappers around the key are unwrapped first, so an inline class over a primitive
         // is accepted as a key.
         Descriptor keyDescriptor = unwrapInlineDescriptor(descriptor.elementDescriptor(0), json.module);
         AnimProperty keyKind = keyDescriptor.kind();
         // Map keys must be primitive or equal ByteWrapper.DEFAULT. Anything else is rejected
         // rather than encoded as structured keys.
         if (!(keyKind instanceof PrimitiveKindBase) && !Outcome.areEqual(keyKind, ByteWrapper.DEFAULT)) {
            throw new JsonKeyException("Value of type '" + keyDescriptor.serialName()
                  + "' can't be used in JSON as a key in the map. It should have either primitive or enum kind, but its kind is '"
                  + keyDescriptor.kind()
                  + "'.\nUse 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to [key1, value1, key2, value2,...] arrays.");
         }
         return EncodeMode.MAP;
      }
      return EncodeMode.OBJ;
   }

   public static ExportResult exportEntries(List entries, String format, ProgressCallback onProgress) {
      // Locale.ROOT keeps lowercasing independent of the device language, so "JSON" always
      // matches.
      String normalizedFormat = format.toLowerCase(Locale.ROOT);
      JsonFormat json = Outcome.buildJson(new JsonSettings((byte) 25));
      ArrayList records = new ArrayList<>();
      ArrayList<String> failed = new ArrayList<>();
      Iterator iterator = entries.iterator();
      int recordIndex = 0;
      int index = 0;

      while (true) {
         boolean hasNext = iterator.hasNext();
         // The password is reset for every entry, so an entry with an empty cipher exports "" and
         // never reuses the previous entry's password.
         String password = "";
         if (!hasNext) {
            break;
         }

         Object item = iterator.next();
         int position = index + 1;
         // A negative index means the int counter overflowed. That is treated as an error instead
         // of wrapping around.
         if (index < 0) {
            CollectionErrors.indexOverflow();
            throw null;
         }

         PasswordEntry entry = (PasswordEntry) item;
         if (onProgress != null) {
            // The position is 1-based and is reported before the entry is decrypted.
            onProgress.invoke(position, entries.size());
         }

         Outcome result;
         try {
            if (entry.getPasswordCipher().length() > 0) {
               password = MigrationStep.decryptKeystore(entry.getPasswordCipher(), entry.getPasswordIv());
            }

            result = new SuccessOutcome(new ImportRecord(entry.getTitle(), entry.getUsername(), password, entry.getEmail(),
                  entry.getUrl(), entry.getCategory(), entry.getNotes(), Long.valueOf(entry.getCreatedAt()),
                  Long.valueOf(entry.getUpdatedAt()), decodeCustomFields(entry), entry.getType().name()));
         } catch (Exception e) {
            result = new FailureOutcome(e);
         }

         if (result instanceof SuccessOutcome) {
            records.add(((SuccessOutcome) result).value);
         } else {
            if (!(result instanceof FailureOutcome)) {
               Checks.noWhenBranch();
               return null;
            }

            failed.add(entry.getTitle());
         }
         index = position;
      }

      String output;
      // The format is matched after lowercasing. Anything other than "json" or "chrome_csv" is
      // written as CSV of full import records.
      if (normalizedFormat.equals("json")) {
         output = json.encode(new ListCodec(ImportRecord.Companion.serializer()), records);
      } else if (normalizedFormat.equals("chrome_csv")) {
         ArrayList chromeRecords = new ArrayList<>(CollectionSizes.sizeOrDefault(records, 10));
         int size = records.size();
         while (recordIndex < size) {
            Object item = records.get(recordIndex);
            recordIndex++;
            ImportRecord it = (ImportRecord) item;
            String url;
            String username;
            String notes;
            // Null URL, username and notes become "". Email, category, timestamps, custom fields
            // and type are not written in this format.
            chromeRecords.add(new ChromeRecord(it.getTitle(), (url = it.getUrl()) == null ? "" : url,
                  (username = it.getUsername()) == null ? "" : username, it.getPassword(),
                  (notes = it.getNotes()) == null ? "" : notes));
         }
         CsvFormat csv = CsvFormat.shared;
         csv.getClass();
         output = csv.encode(new ListCodec(ChromeRecord.Companion.serializer()), chromeRecords);
      } else {
         CsvFormat csv = CsvFormat.shared;
         csv.getClass();
         output = csv.encode(new ListCodec(ImportRecord.Companion.serializer()), records);
      }

      // Counts are the records exported, the titles that failed, and the total number of entries
      // given.
      return new ExportResult(output, records.size(), failed, entries.size());
   }

   public static List parseImports(String content, String format) {
      String normalizedFormat = format.toLowerCase(Locale.ROOT);

      try {
         Iterable records;
         if (normalizedFormat.equals("json")) {
            JsonFormat json = JsonFormat.DEFAULT;
            json.getClass();
            records = (List) json.decode(new ListCodec(ImportRecord.Companion.serializer()), content);
         } else if (normalizedFormat.equals("chrome_csv")) {
            CsvFormat csv = CsvFormat.shared;
            csv.getClass();
            Iterable chromeRecords = (List) csv.decode(new ListCodec(ChromeRecord.Companion.serializer()), content);
            ArrayList converted = new ArrayList<>(CollectionSizes.sizeOrDefault(chromeRecords, 10));

            for (ChromeRecord it : (Iterable<ChromeRecord>) chromeRecords) {
               String title = it.getName();
               // Title falls back from name to URL and then to "Untitled", so an imported entry
               // never has a blank title.
               if (Strings.isBlank(title)) {
                  title = it.getUrl();
               }

               if (Strings.isBlank(title)) {
                  title = "Untitled";
               }

               String username = it.getUsername();
               String password = it.getPassword();
               String url = it.getUrl();
               String note = it.getNote();
               // Chrome CSV has no timestamps, so import time is used for both.
               Long createdAt = System.currentTimeMillis();
               Long updatedAt = System.currentTimeMillis();
               converted.add(new ImportRecord(title, username, password, null, url, null, note, createdAt, updatedAt, null,
                     null, 1576, null));
            }

            records = converted;
         } else {
            CsvFormat csv = CsvFormat.shared;
            csv.getClass();
            records = (List) csv.decode(new ListCodec(ImportRecord.Companion.serializer()), content);
         }

         ArrayList entries = new ArrayList<>(CollectionSizes.sizeOrDefault(records, 10));
         for (ImportRecord it : (Iterable<ImportRecord>) records) {
            entries.add(toPasswordEntry(it));
         }

         return entries;
      } catch (Exception e) {
         // Non-JSON formats rethrow the failure. For JSON, any failure, including one from
         // encrypting a record, triggers a second parse as a list of stored entries. Those are
         // returned as decoded, without re-encryption, and an error in that parse propagates.
         if (!normalizedFormat.equals("json")) {
            throw e;
         }
         // Fall back to a JSON list of raw password entries.
         JsonFormat json = JsonFormat.DEFAULT;
         json.getClass();
         return (List) json.decode(new ListCodec(PasswordEntry.Companion.serializer()), content);
      }
   }

   public static final String formatCollection(Collection collection) {
      if (!collection.isEmpty()) {
         return TextBlocks.indent(CollectionsUtils.joinToString(collection, ",\n", "\n", "\n", null, 56)).concat("},");
      }
      return " }";
   }

   public static String formatFileSize(long bytes) {
      // Thresholds are 1024 and 1048576 bytes. For example, 1536 gives "1.50 KB" and 3145728 gives
      // "3.00 MB". Larger sizes stay in MB, and a negative size prints in bytes.
      if (bytes < 1024L) {
         return bytes + " B";
      }
      if (bytes < 1048576L) {
         // The default locale picks the decimal separator, so output may read "1,50 KB".
         return String.format(Locale.getDefault(), "%.2f KB",
               Arrays.copyOf(new Object[]{Double.valueOf(bytes / 1024.0)}, 1));
      }
      return String.format(Locale.getDefault(), "%.2f MB",
            Arrays.copyOf(new Object[]{Double.valueOf(bytes / 1.048576E06)}, 1));
   }

   public static int resolveCategoryColor(Context context, String category, String customColor) {
      // A null, blank or unparsable custom color falls through to the category color.
      if (customColor != null && !Strings.isBlank(customColor)) {
         try {
            return Color.parseColor(customColor);
         } catch (IllegalArgumentException e) {
         }
      }

      // Null, unknown categories and "General" all resolve to the general color.
      int colorRes = R.color.category_general;
      if (category != null) {
         // Hash codes only narrow the choice. The equals check decides, so a colliding string
         // falls back to the general color.
         switch (category.hashCode()) {
            case -1813183603:
               if (!category.equals("Social")) {
                  break;
               }
               colorRes = R.color.category_social;
               break;
            case 2702129:
               if (!category.equals("Work")) {
                  break;
               }
               colorRes = R.color.category_work;
               break;
            case 507808352:
               if (!category.equals("Personal")) {
                  break;
               }
               colorRes = R.color.category_personal;
               break;
            case 811395002:
               if (!category.equals("Finance")) {
                  break;
               }
               colorRes = R.color.category_finance;
               break;
            case 1298968424:
               if (!category.equals("Entertainment")) {
                  break;
               }
               colorRes = R.color.category_entertainment;
               break;
            case 1584505032:
               {
                  category.equals("General");
                  break;
               }
            default:
               break;
         }
      }

      return context.getColor(colorRes);
   }

   public static final Object[] insertTwoAt(Object[] array, int index, Object item1, Object item2) {
      // Elements from index onward shift right by two. For [a,b,c] at index 1 the result is
      // [a,x,y,b,c], and index must lie in 0..length.
      Object[] result = new Object[array.length + 2];
      ArrayUtils.copyIntoDefaults(array, result, 0, index, 6);
      ArrayUtils.copyRangeInto(array, result, index + 2, index, array.length);
      result[index] = item1;
      result[index + 1] = item2;
      return result;
   }

   public static final Object[] removeTwoAt(Object[] array, int index) {
      // This removes the elements at index and index + 1. For [a,b,c,d] at index 1 the result is
      // [a,d], and the array needs at least two elements.
      Object[] result = new Object[array.length - 2];
      ArrayUtils.copyIntoDefaults(array, result, 0, index, 6);
      ArrayUtils.copyRangeInto(array, result, index, index + 2, array.length);
      return result;
   }

   public static final Class boxedClassOf(ReflectedClass type) {
      Class javaClass = ((ClassRef) type).javaClass();
      // Non-primitive classes are returned as they are. void maps to Void.
      if (javaClass.isPrimitive()) {
         switch (javaClass.getName()) {
            case "double":
               return Double.class;
            case "int":
               return Integer.class;
            case "byte":
               return Byte.class;
            case "char":
               return Character.class;
            case "long":
               return Long.class;
            case "void":
               return Void.class;
            case "boolean":
               return Boolean.class;
            case "float":
               return Float.class;
            case "short":
               return Short.class;
            default:
               break;
         }
      }

      return javaClass;
   }

   public static boolean isFromSource(MotionEvent event, int source) {
      // Every bit of source must be set, not just one of them.
      return (event.getSource() & source) == source;
   }

   public static final long lastInsertRowId(RoomCursor db) {
      // If the last statement changed no rows, last_insert_rowid() could still report an older
      // insert, so -1 is returned instead.
      if (changesCount(db) == 0) {
         return -1L;
      }
      DbStatement stmt = db.prepare("SELECT last_insert_rowid()");
      long rowId;
      try {
         stmt.step();
         rowId = stmt.getLong(0);
      } catch (Throwable ex) {
         try {
            throw ex;
         } finally {
            RuntimeHelpers.closeFinally(stmt, ex);
         }
      }
      RuntimeHelpers.closeFinally(stmt, null);
      return rowId;
   }

   public static final int changesCount(RoomCursor db) {
      DbStatement stmt = db.prepare("SELECT changes()");
      long changes;
      try {
         stmt.step();
         changes = stmt.getLong(0);
      } catch (Throwable ex) {
         try {
            throw ex;
         } finally {
            RuntimeHelpers.closeFinally(stmt, ex);
         }
      }
      RuntimeHelpers.closeFinally(stmt, null);
      return (int) changes;
   }

   public static final ContainerEntry firstEntry(EntryContainer container) {
      return (ContainerEntry) CollectionsUtils.first(container.entries);
   }

   public static final int resolveColorAttrOr(Context context, int attrResId, int defaultValue) {
      TypedValue typedValue = new TypedValue();
      // A nonzero resourceId means the attribute points to a color resource. Otherwise data holds
      // the color value itself.
      if (context.getTheme().resolveAttribute(attrResId, typedValue, true)) {
         if (typedValue.resourceId != 0) {
            Resources resources = context.getResources();
            int resourceId = typedValue.resourceId;
            Resources.Theme theme = context.getTheme();
            ThreadLocal cache = ColorResources.cache;
            return resources.getColor(resourceId, theme);
         }
         return typedValue.data;
      }
      // The fallback is used only when the theme does not define the attribute.
      return defaultValue;
   }

   public static final int resolveColorAttr(Context context, int attrResId) {
      TypedValue typedValue = new TypedValue();
      if (context.getTheme().resolveAttribute(attrResId, typedValue, true)) {
         int resourceId = typedValue.resourceId;
         if (resourceId != 0) {
            return context.getColor(resourceId);
         }
         return typedValue.data;
      }
      // When unresolved this returns 0, which cannot be told apart from a resolved transparent
      // color.
      return 0;
   }

   public static final Descriptor unwrapInlineDescriptor(Descriptor descriptor, ComparatorFactory module) {
      if (Outcome.areEqual(descriptor.kind(), ContextualKind.INSTANCE)) {
         ContextualLookup.resolve(descriptor);
         return descriptor;
      }
      // Inline descriptors are unwrapped through element 0 repeatedly until a non-inline
      // descriptor is reached. Contextual descriptors are returned unchanged.
      return descriptor.isInline() ? unwrapInlineDescriptor(descriptor.elementDescriptor(0), module) : descriptor;
   }

   // A signature wrapped in one outer pair of parentheses also matches its trimmed inner text.
   public static final boolean matchesSignature(String signature, String retSig) {
      if (signature.equals(retSig)) {
         return true;
      }
      if (signature.length() != 0) {
         int index = 0;
         int balance = 0;
         int position = 0;
         while (index < signature.length()) {
            char current = signature.charAt(index);
            int nextPosition = position + 1;
            // Any text that does not open with '(' cannot match once the exact comparison above
            // has failed.
            if (position == 0 && current != '(') {
               return false;
            }
            if (current != '(') {
               // When the depth returns to zero before the last character, the first '(' closes
               // early and does not wrap the whole text, so "(a)(b)" gives false. Only one outer
               // pair is stripped, so "((x))" is compared as "(x)".
               if (current == ')' && --balance == 0 && position != signature.length() - 1) {
                  return false;
               }
            } else {
               balance++;
            }
            index++;
            position = nextPosition;
         }
         // An unbalanced text such as "(a" ends with a nonzero depth and never matches. For a
         // match, "( int )" against "int" gives true after trimming.
         if (balance == 0) {
            return Outcome.areEqual(Strings.trim(signature.substring(1, signature.length() - 1)).toString(), retSig);
         }
         return false;
      }
      return false;
   }

   public static void checkNonNegative(int value) {
      if (value < 0) {
         throw new IllegalArgumentException();
      }
   }

   public static void checkNotNull(Object value, String message) {
      if (value == null) {
         throw new NullPointerException(message);
      }
   }

   public static final void applyWindowInsetsPadding(ViewGroup view, int... sides) {
      int initialPaddingLeft = view.getPaddingLeft();
      int initialPaddingTop = view.getPaddingTop();
      int initialPaddingRight = view.getPaddingRight();
      int initialPaddingBottom = view.getPaddingBottom();
      // Padding is captured once, at call time, and handed to the listener.
      InitialPadding initialPadding = new InitialPadding();
      initialPadding.left = initialPaddingLeft;
      initialPadding.top = initialPaddingTop;
      initialPadding.right = initialPaddingRight;
      initialPadding.bottom = initialPaddingBottom;
      view.setOnApplyWindowInsetsListener(new InsetsPaddingListener(sides, initialPadding));
      // Insets are dispatched only to attached views, so a detached view requests them once it is
      // attached.
      if (view.isAttachedToWindow()) {
         view.requestApplyInsets();
         return;
      }
      view.addOnAttachStateChangeListener(new AttachInsetsRequester((byte) 0));
   }

   // Reads a 5-bit value starting at the given bit offset.
   public static final int extractBits(int bits, int shift) {
      // For example, bits 352 (binary 101100000) with shift 5 gives 11.
      return bits >> shift & 31;
   }

   public static View findViewInChildren(View view, int id) {
      if (view instanceof ViewGroup) {
         ViewGroup group = (ViewGroup) view;
         int childCount = group.getChildCount();
         for (int i = 0; i < childCount; i++) {
            // Only the children's subtrees are searched, never the view itself. The first match in
            // child order wins.
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
               return found;
            }
         }
      }

      return null;
   }

   public static List decodeCustomFields(PasswordEntry entry) {
      if (entry.getCustomFieldsCipher() != null && entry.getCustomFieldsIv() != null) {
         // Both cipher and IV are required. Any decrypt or parse failure yields an empty list
         // rather than an error.
         try {
            String cipher = entry.getCustomFieldsCipher();
            String iv = entry.getCustomFieldsIv();
            String json = MigrationStep.decryptKeystore(cipher, iv);
            JsonFormat format = JsonFormat.DEFAULT;
            format.getClass();
            CustomFieldsPayload payload = (CustomFieldsPayload) format.decode((Codec) CustomFieldsPayload.Companion.serializer(), json);
            return payload.getFields();
         } catch (Exception e) {
         }
      }

      return NoElements.INSTANCE;
   }

   public static FlowSource toFlow(ExecutionContext context, SuspendBlock block) {
      return RuntimeHelpers.wrapFlow(new BlockFlow(context, 1, block));
   }

   public static DescriptorImpl buildSerialDescriptorPlain(String serialName, AnimProperty kind, Descriptor[] typeParameters) {
      if (!Strings.isBlank(serialName)) {
         if (!kind.equals(ClassKind.INSTANCE)) {
            DescriptorBuilder sdBuilder = new DescriptorBuilder(serialName);
            return new DescriptorImpl(serialName, kind, sdBuilder.elementNames.size(), ArrayUtils.asList(typeParameters), sdBuilder);
         }
         Checks.throwIllegalArgument("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
         return null;
      }
      Checks.throwIllegalArgument("Blank serial names are prohibited");
      return null;
   }

   public static ImportRecord toImportRecord(PasswordEntry entry) {
      String password = "";
      // An empty cipher means no password. Unlike exportEntries, a decrypt failure here propagates
      // to the caller.
      if (entry.getPasswordCipher().length() > 0) {
         password = MigrationStep.decryptKeystore(entry.getPasswordCipher(), entry.getPasswordIv());
      }

      String title = entry.getTitle();
      String username = entry.getUsername();
      String email = entry.getEmail();
      String url = entry.getUrl();
      String category = entry.getCategory();
      String notes = entry.getNotes();
      Long createdAt = Long.valueOf(entry.getCreatedAt());
      Long updatedAt = Long.valueOf(entry.getUpdatedAt());
      List customFields = decodeCustomFields(entry);
      return new ImportRecord(title, username, password, email, url, category, notes, createdAt, updatedAt, customFields, entry.getType().name());
   }

   public static PasswordEntry toPasswordEntry(ImportRecord record) {
      // The password is always encrypted, even when it is empty.
      ValuePair encrypted = MigrationStep.encryptKeystore(record.getPassword());
      String cipher = (String) encrypted.first;
      String iv = (String) encrypted.second;
      String customCipher;
      String customIv;
      // Custom fields are encrypted only when present. Otherwise both cipher and IV stay null,
      // which decodeCustomFields reads as "no fields".
      if (!record.getCustomFields().isEmpty()) {
         CustomFieldsPayload payload = new CustomFieldsPayload(0, record.getCustomFields(), 1, null);
         JsonFormat json = JsonFormat.DEFAULT;
         json.getClass();
         ValuePair enc = MigrationStep.encryptKeystore(json.encode((Codec) CustomFieldsPayload.Companion.serializer(), payload));
         customCipher = (String) enc.first;
         customIv = (String) enc.second;
      } else {
         customCipher = null;
         customIv = null;
      }

      String title = record.getTitle();
      String username = record.getUsername();
      String email = record.getEmail();
      String url = record.getUrl();
      String category = record.getCategory();
      if (category == null) {
         category = "General";
      }

      String notes = record.getNotes();
      Long createdAt = record.getCreatedAt();
      // Missing timestamps become the current time.
      long createdAtMs = createdAt != null ? createdAt.longValue() : System.currentTimeMillis();
      Long updatedAtMs = record.getUpdatedAt();
      long updatedAt = updatedAtMs != null ? updatedAtMs.longValue() : System.currentTimeMillis();
      EntryType itemType;
      try {
         String typeName = record.getType();
         // EntryType.valueOf throws on an unknown name, and the catch below turns that into
         // PASSWORD.
         if (typeName == null || (itemType = EntryType.valueOf(typeName)) == null) {
            // Without a stored type, an entry with no password, username or URL is a note.
            if (record.getPassword().length() == 0) {
               String recordUsername = record.getUsername();
               if (recordUsername == null || recordUsername.length() == 0) {
                  String recordUrl = record.getUrl();
                  if (recordUrl == null || recordUrl.length() == 0) {
                     itemType = EntryType.NOTE;
                  } else {
                     itemType = EntryType.PASSWORD;
                  }
               } else {
                  itemType = EntryType.PASSWORD;
               }
            } else {
               itemType = EntryType.PASSWORD;
            }
         }
      } catch (Exception e) {
         itemType = EntryType.PASSWORD;
      }
      // Id 0 is passed for every converted record.
      return new PasswordEntry(0L, title, username, cipher, iv, notes, email, url, category, createdAtMs, updatedAt, customCipher, customIv, itemType, false, null, 49153, null);
   }

   public static final DescriptorImpl buildSerialDescriptor(String serialName, AnimProperty kind, Descriptor[] typeParameters, Callbacks builderAction) {
      // Blank serial names and the CLASS kind are both rejected by throwing.
      if (!Strings.isBlank(serialName)) {
         if (!kind.equals(ClassKind.INSTANCE)) {
            DescriptorBuilder sdBuilder = new DescriptorBuilder(serialName);
            // The builder action runs before the element count is read, so the count includes
            // elements it adds.
            builderAction.invoke(sdBuilder);
            return new DescriptorImpl(serialName, kind, sdBuilder.elementNames.size(), ArrayUtils.asList(typeParameters), sdBuilder);
         }
         Checks.throwIllegalArgument("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
         return null;
      }
      Checks.throwIllegalArgument("Blank serial names are prohibited");
      return null;
   }

   // Stores the summed elevation of all parent views when the overlay is enabled.
   public static void applyParentElevation(View view, ShapedDrawable drawable) {
      ElevationOverlay overlay = drawable.state.overlay;
      if (overlay != null && overlay.enabled) {
         ViewParent parent = view.getParent();
         float elevation = 0.0F;
         // The walk stops at the first parent that is not a View.
         for (; parent instanceof View; parent = parent.getParent()) {
            elevation += ((View) parent).getElevation();
         }
         ShapedDrawableState state = drawable.state;
         // The drawable is invalidated only when the sum changes, which avoids redundant redraws.
         if (state.parentElevation != elevation) {
            state.parentElevation = elevation;
            drawable.invalidateElevation();
         }
      }
   }

   // Each set bit of the mask that was not seen marks a missing required field.
   public static final void throwMissingFields(int seenMask, int requiredMask, Descriptor descriptor) {
      ArrayList missingFields = new ArrayList<>();
      // Required bits that were not seen. With seen 0b101 and required 0b111, only bit 1 is
      // missing, so element 1 is reported.
      int missingBits = ~seenMask & requiredMask;
      for (int bit = 0; bit < 32; bit++) {
         if ((missingBits & 1) != 0) {
            missingFields.add(descriptor.elementName(bit));
         }
         // The unsigned shift makes bit 31 count like any other and leaves zero after 32 rounds.
         missingBits >>>= 1;
      }
      String serialName = descriptor.serialName();
      String message = missingFields.size() == 1
            ? "Field '" + (String) missingFields.get(0) + "' is required for type with serial name '" + serialName
            + "', but it was missing"
            : "Fields " + missingFields + " are required for type with serial name '" + serialName + "', but they were missing";
      // This always throws. With no missing bits the list is empty and the plural message is used.
      throw new MissingFieldsException(missingFields, message, null);
   }

   public static final EntryTimes readTimes(XmlNode node) {
      XmlNode creationNode = node.child("CreationTime");
      Instant expiryTime = null;
      // Each missing time node leaves its value null.
      Instant creationTime = creationNode != null ? XmlDates.parseInstant(creationNode) : null;
      XmlNode lastAccessNode = node.child("LastAccessTime");
      Instant lastAccessTime = lastAccessNode != null ? XmlDates.parseInstant(lastAccessNode) : null;
      XmlNode lastModificationNode = node.child("LastModificationTime");
      Instant lastModificationTime = lastModificationNode != null ? XmlDates.parseInstant(lastModificationNode) : null;
      XmlNode locationChangedNode = node.child("LocationChanged");
      Instant locationChanged = locationChangedNode != null ? XmlDates.parseInstant(locationChangedNode) : null;
      XmlNode expiryNode = node.child("ExpiryTime");
      if (expiryNode != null) {
         expiryTime = XmlDates.parseInstant(expiryNode);
      }
      XmlNode expiresNode = node.child("Expires");
      int usageCount = 0;
      String expiresText;
      boolean expires;
      // A missing or textless Expires node means false. Any text other than "true", in any case,
      // is also false.
      if (expiresNode != null && (expiresText = Outcome.textOf(expiresNode)) != null) {
         expires = Boolean.parseBoolean(expiresText);
      } else {
         expires = false;
      }
      XmlNode usageNode = node.child("UsageCount");
      if (usageNode != null) {
         String usageText = Outcome.textOf(usageNode);
         if (usageText != null) {
            // A missing UsageCount is 0. Non-numeric text throws NumberFormatException.
            usageCount = Integer.parseInt(usageText);
         }
      }
      return new EntryTimes(creationTime, lastAccessTime, lastModificationTime, locationChanged, expiryTime, expires, usageCount);
   }

   // Binds arguments to 1-based statement positions by their runtime type.
   public static void bindArgs(BindableStatement statement, Object[] args) {
      // A null array binds nothing. The index is incremented before binding, so positions start at
      // 1.
      if (args != null) {
         int length = args.length;
         int index = 0;
         while (index < length) {
            Object arg = args[index];
            index++;
            if (arg == null) {
               statement.bindNull(index);
               continue;
            }
            if (arg instanceof byte[]) {
               statement.bindBlob(index, (byte[]) arg);
               continue;
            }
            if (arg instanceof Float) {
               // Floats are widened and bound as doubles.
               statement.bindDouble(index, ((Number) arg).floatValue());
               continue;
            }
            if (arg instanceof Double) {
               statement.bindDouble(index, ((Number) arg).doubleValue());
               continue;
            }
            if (arg instanceof Long) {
               statement.bindLong(index, ((Number) arg).longValue());
               continue;
            }
            if (arg instanceof Integer) {
               statement.bindLong(index, ((Number) arg).intValue());
               continue;
            }
            if (arg instanceof Short) {
               statement.bindLong(index, ((Number) arg).shortValue());
               continue;
            }
            if (arg instanceof Byte) {
               statement.bindLong(index, ((Number) arg).byteValue());
               continue;
            }
            if (arg instanceof String) {
               statement.bindText((String) arg, index);
               continue;
            }
            if (!(arg instanceof Boolean)) {
               throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index
                     + " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String");
            }
            // Booleans are stored as 1 or 0.
            statement.bindLong(index, ((Boolean) arg).booleanValue() ? 1L : 0L);
         }
      }
   }

   public static ModeHandler handlerFor(int mode) {
      if (mode != 0) {
         // Only mode 1 gets the secondary handler. Zero and any other value get the default one.
         if (mode != 1) {
            return new DefaultModeHandler();
         }
         return new SecondaryModeHandler();
      }
      return new DefaultModeHandler();
   }

   public static Resumable interceptedOrSelf(Resumable continuation) {
      InterceptableResumable interceptable;
      if (continuation instanceof InterceptableResumable) {
         interceptable = (InterceptableResumable) continuation;
      } else {
         interceptable = null;
      }
      // The continuation is returned unchanged when it is not interceptable or interception yields
      // null.
      if (interceptable != null) {
         Resumable intercepted = interceptable.intercepted();
         if (intercepted != null) {
            return intercepted;
         }
      }
      return continuation;
   }
}
