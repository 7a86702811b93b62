/*
 * Gathers unrelated static helpers. Several read SQLite schema and state through DbStatement: they
 * step a statement, read columns by index, and those that prepare it close it through
 * RuntimeHelpers.closeFinally on success and on failure. Others build kotlinx.serialization
 * descriptors, choose a JSON encoding mode or report missing fields, parse KDBX entry times, bind
 * statement arguments, move the WorkManager database files, and adjust views for insets, elevation
 * and theme colours. The methods share no state; lastInsertRowId builds on changesCount, and
 * selectEncodeMode builds on unwrapInlineDescriptor.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import java.io.File;
import java.lang.reflect.Method;
import java.time.Instant;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Library functions moved out of CommonUtils: WorkManager, Room, sqlite, kotlinx.serialization,
 * KDBX, material, AboutLibraries, kotlin, core and flow helpers, plus a few unidentified ones. No
 * app code calls them. The build leaves this file out, like the other library copies.
 */
public abstract class CommonUtilsLibraryCases {
   public static boolean reflectionChecked;
   public static Method reflectedMethod;

   // Moves the WorkManager database files into the no-backup directory.
   public static final void migrateWorkDatabase(Context context) {
      // Nothing happens unless the old database file exists.
      if (context.getDatabasePath("androidx.work.workdb").exists()) {
         WorkLogger logger = WorkLogger.get();
         String[] loggedSuffixes = WorkDatabaseFiles.suffixes;
         logger.getClass();
         // The source is the database file in the app's database folder; each companion file sits
         // beside it and is named by adding a suffix.
         File dbPath = context.getDatabasePath("androidx.work.workdb");
         File noBackupDbPath = context.getNoBackupFilesDir();
         String[] suffixes = WorkDatabaseFiles.suffixes;
         int capacity = MapSizes.capacityFor(suffixes.length);
         // The map capacity is never below 16.
         int initialCapacity = capacity < 16 ? 16 : capacity;
         // Pairs are built in suffix order: for a suffix s, the file at the database path plus s
         // maps to the no-backup path plus s.
         Map paths = new LinkedHashMap<>(initialCapacity);
         for (String suffix : suffixes) {
            paths.put(new File(dbPath.getPath() + suffix), new File(noBackupDbPath.getPath() + suffix));
         }
         // The main database file is added after its companion files. LinkedHashMap keeps that
         // order, so the companions are moved before the main file.
         Map migrations;
         if (paths.isEmpty()) {
            // With no suffixes, only the main database file is moved.
            migrations = Collections.singletonMap(dbPath, noBackupDbPath);
         } else {
            LinkedHashMap merged = new LinkedHashMap<>(paths);
            merged.put(dbPath, noBackupDbPath);
            migrations = merged;
         }
         for (Map.Entry element : (Set<Map.Entry>) migrations.entrySet()) {
            File oldFile = (File) element.getKey();
            File newFile = (File) element.getValue();
            // Source files that no longer exist are skipped, so a run after a partial move only
            // handles what is still in place.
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
      // Column indices are looked up by name once, before stepping, so the order of columns in the
      // result does not matter.
      int fromId = ColumnLookup.indexOf(statement, "id");
      int fromSeq = ColumnLookup.indexOf(statement, "seq");
      int fromTable = ColumnLookup.indexOf(statement, "from");
      int fromTo = ColumnLookup.indexOf(statement, "to");
      GrowableList foreignKeys = RuntimeHelpers.newListBuilder();

      // The statement is stepped to its end but not closed here. Closing is the caller's job.
      while (statement.step()) {
         // id and seq are read as long and narrowed to int; from and to are the child and parent
         // column names.
         foreignKeys.add(new ForeignKeyRow((int) statement.getLong(fromId), (int) statement.getLong(fromSeq), statement.getText(fromTable), statement.getText(fromTo)));
      }

      // Rows are returned in the natural order of ForeignKeyRow.
      return CollectionsUtils.sorted(RuntimeHelpers.buildList(foreignKeys));
   }

   public static final IndexDescription readIndexInfo(RoomCursor db, String name, boolean unique) {
      DbStatement stmt = db.prepare("PRAGMA index_xinfo(`" + name + "`)");
      // Breaking out of this labelled block skips the success return and lands on the
      // close-and-return-null path below it.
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

            // Both maps are keyed by seqno, the position of a column within the index.
            LinkedHashMap results = new LinkedHashMap<>();
            LinkedHashMap orders = new LinkedHashMap<>();

            while (stmt.step()) {
               // Negative column ids belong to hidden key columns.
               if ((int) stmt.getLong(cidIndex) < 0) {
                  continue;
               }
               int seqno = (int) stmt.getLong(seqnoIndex);
               String colName = stmt.getText(nameIndex);
               // A nonzero desc marks a descending column. For an index on (b DESC, a), the rows
               // seqno 0 b desc 1 and seqno 1 a desc 0 give names [b, a] and orders [DESC, ASC],
               // while a row with cid -1 is skipped.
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
         // On success the statement is closed with no cause before the index is returned.
         RuntimeHelpers.closeFinally(stmt, null);
         return index;
      }

      RuntimeHelpers.closeFinally(stmt, null);
      return null;
   }

   /**
    * Resolves the AboutLibraries styled attributes from the current theme and hands the TypedArray
    * to action.
    */
   public static void applyStyledAttributes(Context context, Callbacks action) {
      // With a null AttributeSet, values come from the theme's aboutLibrariesStyle attribute, and
      // R.style.AboutLibrariesStyle applies only when the theme does not set that attribute.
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

   /**
    * Chooses how a value with this descriptor is written to JSON.
    */
   public static final EncodeMode selectEncodeMode(JsonFormat json, Descriptor descriptor) {
      AnimProperty kind = descriptor.kind();
      // The checks run in a fixed order and the first match decides; a polymorphic kind is tested
      // before the list and map kinds.
      if (kind instanceof PolyKind) {
         return EncodeMode.POLY_OBJ;
      }
      if (Outcome.areEqual(kind, ListKind.INSTANCE)) {
         return EncodeMode.LIST;
      }
      // A map descriptor's element 0 is its key; element 1 would be its value.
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
      // Every other kind, such as a class or an object, is written as a JSON object.
      return EncodeMode.OBJ;
   }

   public static final String formatCollection(Collection collection) {
      if (!collection.isEmpty()) {
         // Each element goes on its own line, joined by ",\n" and wrapped in leading and trailing
         // newlines; the block is then indented and closed with "},". An empty collection gives "
         // }" on the same line.
         return TextBlocks.indent(CollectionsUtils.joinToString(collection, ",\n", "\n", "\n", null, 56)).concat("},");
      }
      return " }";
   }

   public static final Object[] insertTwoAt(Object[] array, int index, Object item1, Object item2) {
      // Elements from index onward shift right by two. For [a,b,c] at index 1 the result is
      // [a,x,y,b,c], and index must lie in 0..length.
      Object[] result = new Object[array.length + 2];
      ArrayUtils.copyIntoDefaults(array, result, 0, index, 6);
      // The tail array[index..length) lands at result[index+2..), which leaves the slots at index
      // and index + 1 for the new items.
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
      // The tail array[index+2..length) moves down to result[index..), which closes the gap left
      // by the removed pair.
      ArrayUtils.copyRangeInto(array, result, index, index + 2, array.length);
      return result;
   }

   /**
    * The argument must be a ClassRef; any other ReflectedClass throws ClassCastException at the
    * cast. For example, int gives Integer and String stays String.
    */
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

   /**
    * With an event source of 0b0110, a source of 0b0010 gives true, while 0b0011 gives false
    * because bit 0 is not set.
    */
   public static boolean isFromSource(MotionEvent event, int source) {
      // Every bit of source must be set, not just one of them.
      return (event.getSource() & source) == source;
   }

   /**
    * Returns the rowid of the most recent insert on this connection, or -1.
    */
   public static final long lastInsertRowId(RoomCursor db) {
      // If the last statement changed no rows, last_insert_rowid() could still report an older
      // insert, so -1 is returned instead.
      if (changesCount(db) == 0) {
         return -1L;
      }
      // The query runs on the same connection as the changes() check, so both describe the same
      // latest statement.
      DbStatement stmt = db.prepare("SELECT last_insert_rowid()");
      long rowId;
      try {
         // The single result row is stepped to, and its column 0 holds the value.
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

   /**
    * Returns the number of rows changed by the most recent INSERT, UPDATE or DELETE on this
    * connection, as SQLite's changes() reports it.
    */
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
      // The long result is narrowed to int.
      return (int) changes;
   }

   public static final ContainerEntry firstEntry(EntryContainer container) {
      return (ContainerEntry) CollectionsUtils.first(container.entries);
   }

   /**
    * Resolves a colour theme attribute, following references, to a colour int.
    */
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
            // Reading through the theme lets a colour resource that refers to theme attributes
            // resolve; a colour state list gives its default colour.
            return resources.getColor(resourceId, theme);
         }
         return typedValue.data;
      }
      // The fallback is used only when the theme does not define the attribute.
      return defaultValue;
   }

   /**
    * Resolves the same way as resolveColorAttrOr, except that a colour resource is read through
    * context.getColor, which applies the context's own theme.
    */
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

   /**
    * Finds the descriptor that carries the data beneath any inline wrappers. An inline class Id
    * over a Long unwraps to the Long descriptor, and an inline class over Id unwraps twice to the
    * same result.
    */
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
      // Exact equality is tested first, so an empty signature matches only an empty retSig.
      if (signature.equals(retSig)) {
         return true;
      }
      if (signature.length() != 0) {
         // balance counts the open parentheses; position always equals index, and nextPosition is
         // only its next value.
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
            // For "(int)" against "int", the only ')' is the last character, so the loop ends with
            // balance 0 and the inner text "int" is compared.
            return Outcome.areEqual(Strings.trim(signature.substring(1, signature.length() - 1)).toString(), retSig);
         }
         return false;
      }
      return false;
   }

   /**
    * Zero passes; only negative values throw, and the exception carries no message.
    */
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

   /**
    * Installs an insets listener built from sides and the view's current padding, then makes sure
    * insets get dispatched to it.
    */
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
      // This replaces any earlier insets listener, since a view holds only one.
      view.setOnApplyWindowInsetsListener(new InsetsPaddingListener(sides, initialPadding));
      // Insets are dispatched only to attached views, so a detached view requests them once it is
      // attached.
      if (view.isAttachedToWindow()) {
         // An attached view has already had its insets dispatched, so a new pass is requested for
         // the listener just set.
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

   /**
    * A view that is not a ViewGroup, or has no children, gives null.
    */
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

   /**
    * Wraps block in a BlockFlow tied to context, which turns the suspend block into a flow source.
    */
   public static FlowSource toFlow(ExecutionContext context, SuspendBlock block) {
      return RuntimeHelpers.wrapFlow(new BlockFlow(context, 1, block));
   }

   /**
    * Builds a descriptor without running any builder action, so the element count is whatever a
    * fresh builder holds.
    */
   public static DescriptorImpl buildSerialDescriptorPlain(String serialName, AnimProperty kind, Descriptor[] typeParameters) {
      // A blank name is empty or whitespace only, so "  " is rejected just like "".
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

   /**
    * Builds a serial descriptor for any kind except CLASS, letting builderAction add elements
    * first.
    */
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
      // With no overlay, or an overlay that is off, nothing changes and the stored elevation keeps
      // its old value.
      if (overlay != null && overlay.enabled) {
         ViewParent parent = view.getParent();
         // For parents with elevations 4 and 2 below a root that is not a View, the sum is 6.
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
      // Exactly 32 bits are checked, one for each possible element index from 0 to 31.
      for (int bit = 0; bit < 32; bit++) {
         if ((missingBits & 1) != 0) {
            // Bit n names element n, so missingFields keeps element order.
            missingFields.add(descriptor.elementName(bit));
         }
         // The unsigned shift makes bit 31 count like any other and leaves zero after 32 rounds.
         missingBits >>>= 1;
      }
      String serialName = descriptor.serialName();
      // With one missing field named "id", the message reads "Field 'id' is required for type with
      // serial name ..."; any other count uses the list form.
      String message = missingFields.size() == 1
            ? "Field '" + (String) missingFields.get(0) + "' is required for type with serial name '" + serialName
            + "', but it was missing"
            : "Fields " + missingFields + " are required for type with serial name '" + serialName + "', but they were missing";
      // This always throws. With no missing bits the list is empty and the plural message is used.
      throw new MissingFieldsException(missingFields, message, null);
   }

   /**
    * Builds an EntryTimes from the time child elements of an XML node.
    */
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
         // parseInt does not trim, so text such as " 3" throws as well.
         if (usageText != null) {
            // A missing UsageCount is 0. Non-numeric text throws NumberFormatException.
            usageCount = Integer.parseInt(usageText);
         }
      }
      // The arguments follow the EntryTimes constructor order: creation, last access, last
      // modification, location changed, expiry, the expires flag and the usage count.
      return new EntryTimes(creationTime, lastAccessTime, lastModificationTime, locationChanged, expiryTime, expires, usageCount);
   }

   // Binds arguments to 1-based statement positions by their runtime type.
   public static void bindArgs(BindableStatement statement, Object[] args) {
      // A null array binds nothing. The index is incremented before binding, so positions start at
      // 1.
      if (args != null) {
         // For args {null, 5, "x"}, the calls are bindNull(1), bindLong(2, 5) and bindText("x",
         // 3).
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
               // bindText takes the text before the index, the reverse of the other bind calls.
               statement.bindText((String) arg, index);
               continue;
            }
            if (!(arg instanceof Boolean)) {
               // Any other type, such as a Character or a Date, throws with its 1-based position
               // in the message.
               throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index
                     + " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String");
            }
            // Booleans are stored as 1 or 0.
            statement.bindLong(index, ((Boolean) arg).booleanValue() ? 1L : 0L);
         }
      }
   }

   public static ModeHandler handlerFor(int mode) {
      // For example, 1 gives the secondary handler, while 0, 2 or -1 all give the default one.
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
