/*
 * Converts stored password entries to and from export text: a pretty-printed JSON list, a reduced
 * CSV in ChromeRecord columns, or, for any other format name, a CSV of the full record. Export
 * turns each PasswordEntry into an ImportRecord, passing the password and custom-field ciphers
 * through KeystoreManager, and then serializes the list. Import parses text into ImportRecords and
 * turns each into a new PasswordEntry through toPasswordEntry, which encrypts the password and
 * custom fields again. Both directions share one header-aware Csv instance, so an exported CSV
 * reads back with the same column handling. Two display helpers format byte counts and resolve
 * category colors.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.welvino.passvault.R;
import com.welvino.passvault.data.enums.EntryType;
import com.welvino.passvault.data.local.entity.CustomFieldsPayload;
import com.welvino.passvault.data.local.entity.PasswordEntry;
import com.welvino.passvault.data.model.ChromeRecord;
import com.welvino.passvault.data.model.ExportResult;
import com.welvino.passvault.data.model.ImportRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.csv.Csv;
import kotlinx.serialization.csv.CsvKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

/**
 * Holds only static members, so no state is kept between calls.
 */
public abstract class CommonUtils {
   // The CSV files of every format start with a header record naming the columns.
   private static final Csv SHARED_CSV = CsvKt.Csv(builder -> {
      builder.setHasHeaderRecord(true);
      return kotlin.Unit.INSTANCE;
   });

   /**
    * Serializes entries in the given format; an entry whose conversion throws is left out of the
    * output and its title is reported in the result.
    */
   public static ExportResult exportEntries(List entries, String format, Function2<Integer, Integer, kotlin.Unit> onProgress) {
      // Locale.ROOT keeps the comparison independent of the device language, so "JSON" matches
      // "json" everywhere.
      String normalizedFormat = format.toLowerCase(Locale.ROOT);
      Json json = JsonKt.Json(Json.Default, builder -> {
         builder.setPrettyPrint(true);
         return kotlin.Unit.INSTANCE;
      });
      ArrayList records = new ArrayList<>();
      ArrayList<String> failed = new ArrayList<>();
      Iterator iterator = entries.iterator();
      // Used only by the chrome_csv loop below.
      int recordIndex = 0;
      int index = 0;

      while (true) {
         boolean hasNext = iterator.hasNext();
         // Reset on every pass, so an entry with an empty cipher exports an empty password rather
         // than the previous entry's.
         String password = "";
         if (!hasNext) {
            break;
         }

         Object item = iterator.next();
         int position = index + 1;
         // Guards against the int index wrapping negative on more than Integer.MAX_VALUE items.
         if (index < 0) {
            CollectionsKt.throwIndexOverflow();
            throw null;
         }

         PasswordEntry entry = (PasswordEntry) item;
         // Reported before the entry is converted, with a 1-based position: the third of ten
         // entries reports (3, 10).
         if (onProgress != null) {
            onProgress.invoke(position, entries.size());
         }

         Object result;
         // Any exception from the keystore call or from building the record is kept as the result,
         // so one bad entry does not abort the export.
         try {
            if (entry.getPasswordCipher().length() > 0) {
               password = KeystoreManager.decryptKeystore(entry.getPasswordCipher(), entry.getPasswordIv());
            }

            result = new ImportRecord(entry.getTitle(), entry.getUsername(), password, entry.getEmail(),
                  entry.getUrl(), entry.getCategory(), entry.getNotes(), Long.valueOf(entry.getCreatedAt()),
                  Long.valueOf(entry.getUpdatedAt()), decodeCustomFields(entry), entry.getType().name());
         } catch (Exception e) {
            result = e;
         }

         // Splits the results: records go to the output, and failures add only the entry title to
         // the failed list.
         if (result instanceof ImportRecord) {
            records.add(result);
         } else {
            if (!(result instanceof Exception)) {
               throw new NoWhenBranchMatchedException();
            }

            failed.add(entry.getTitle());
         }
         index = position;
      }

      String output;
      if (normalizedFormat.equals("json")) {
         // JSON export keeps every ImportRecord field, including type and decrypted custom fields.
         output = json.encodeToString((KSerializer) BuiltinSerializersKt.ListSerializer(ImportRecord.Companion.serializer()), records);
      } else if (normalizedFormat.equals("chrome_csv")) {
         // records is a list, so its exact size is used as the capacity.
         ArrayList chromeRecords = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(records, 10));
         int size = records.size();
         while (recordIndex < size) {
            Object item = records.get(recordIndex);
            recordIndex++;
            ImportRecord it = (ImportRecord) item;
            String url;
            String username;
            String notes;
            // Null url, username and notes become empty strings; email, category, timestamps,
            // custom fields and type are not carried into this format.
            chromeRecords.add(new ChromeRecord(it.getTitle(), (url = it.getUrl()) == null ? "" : url,
                  (username = it.getUsername()) == null ? "" : username, it.getPassword(),
                  (notes = it.getNotes()) == null ? "" : notes));
         }
         Csv csv = SHARED_CSV;
         csv.getClass();
         output = csv.encodeToString((KSerializer) BuiltinSerializersKt.ListSerializer(ChromeRecord.Companion.serializer()), chromeRecords);
      } else {
         Csv csv = SHARED_CSV;
         csv.getClass();
         // Any format other than json and chrome_csv writes the full ImportRecord columns.
         output = csv.encodeToString((KSerializer) BuiltinSerializersKt.ListSerializer(ImportRecord.Companion.serializer()), records);
      }

      // With 5 entries of which 1 fails, the result carries 4 exported records, one failed title
      // and a total of 5.
      return new ExportResult(output, records.size(), failed, entries.size());
   }

   /**
    * Parses text in the given format and returns new entries whose password and custom fields are
    * encrypted again on the way in.
    */
   public static List parseImports(String content, String format) {
      String normalizedFormat = format.toLowerCase(Locale.ROOT);

      try {
         Iterable records;
         if (normalizedFormat.equals("json")) {
            Json json = Json.Default;
            json.getClass();
            records = (List) json.decodeFromString(BuiltinSerializersKt.ListSerializer(ImportRecord.Companion.serializer()), content);
         } else if (normalizedFormat.equals("chrome_csv")) {
            Csv csv = SHARED_CSV;
            csv.getClass();
            // The Chrome-style CSV is decoded into ChromeRecord first and then mapped to
            // ImportRecord.
            Iterable chromeRecords = (List) csv.decodeFromString(BuiltinSerializersKt.ListSerializer(ChromeRecord.Companion.serializer()), content);
            ArrayList converted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(chromeRecords, 10));

            for (ChromeRecord it : (Iterable<ChromeRecord>) chromeRecords) {
               String title = it.getName();
               // The title falls back to the URL, then to a fixed label: a record with a blank
               // name and a blank URL gets "Untitled".
               if (StringsKt.isBlank(title)) {
                  title = it.getUrl();
               }

               if (StringsKt.isBlank(title)) {
                  title = "Untitled";
               }

               String username = it.getUsername();
               String password = it.getPassword();
               String url = it.getUrl();
               String note = it.getNote();
               // Chrome rows carry no timestamps, so both are set to the time of import.
               Long createdAt = System.currentTimeMillis();
               Long updatedAt = System.currentTimeMillis();
               // Null category and type are left for toPasswordEntry to fill in, which gives
               // "General" and an inferred type.
               converted.add(new ImportRecord(title, username, password, null, url, null, note, createdAt, updatedAt,
                     CollectionsKt.emptyList(), null));
            }

            records = converted;
         } else {
            Csv csv = SHARED_CSV;
            csv.getClass();
            records = (List) csv.decodeFromString(BuiltinSerializersKt.ListSerializer(ImportRecord.Companion.serializer()), content);
         }

         ArrayList entries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(records, 10));
         // Each record goes through toPasswordEntry, so an exception from the encryption step also
         // reaches the catch below.
         for (ImportRecord it : (Iterable<ImportRecord>) records) {
            entries.add(toPasswordEntry(it));
         }

         return entries;
      } catch (Exception e) {
         // Only the json format gets a second attempt; CSV failures go straight to the caller.
         if (!normalizedFormat.equals("json")) {
            throw e;
         }
         // Fall back to a JSON list of raw password entries.
         Json json = Json.Default;
         json.getClass();
         // The fallback returns the decoded PasswordEntry objects as they are, without
         // toPasswordEntry, so their stored cipher and IV fields are kept; if this parse also
         // fails, its exception reaches the caller.
         return (List) json.decodeFromString(BuiltinSerializersKt.ListSerializer(PasswordEntry.Companion.serializer()), content);
      }
   }

   /**
    * 500 gives "500 B", 1536 gives "1.50 KB" (1536 / 1024), and 2097152 gives "2.00 MB".
    */
   public static String formatFileSize(long bytes) {
      if (bytes < 1024L) {
         return bytes + " B";
      }
      if (bytes < 1048576L) {
         // The default locale decides the decimal separator, so the same size may read "1,50 KB"
         // on some devices.
         return String.format(Locale.getDefault(), "%.2f KB",
               Arrays.copyOf(new Object[]{Double.valueOf(bytes / 1024.0)}, 1));
      }
      return String.format(Locale.getDefault(), "%.2f MB",
            Arrays.copyOf(new Object[]{Double.valueOf(bytes / 1.048576E06)}, 1));
   }

   /**
    * A custom color string that Color.parseColor accepts, such as "#FF0000", wins over the
    * category color.
    */
   public static int resolveCategoryColor(Context context, String category, String customColor) {
      if (customColor != null && !StringsKt.isBlank(customColor)) {
         try {
            // An unparseable custom color throws IllegalArgumentException, and the method then
            // falls back to the category color.
            return Color.parseColor(customColor);
         } catch (IllegalArgumentException e) {
         }
      }

      int colorRes = R.color.category_general;
      if (category != null) {
         // The switch selects by hash code and then confirms with equals, so matching is
         // case-sensitive: "work" gets the general color.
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
                  // "General", unknown names and a null category all keep the category_general
                  // default set above.
                  category.equals("General");
                  break;
               }
            default:
               break;
         }
      }

      return context.getColor(colorRes);
   }

   /**
    * Returns the decoded custom fields, or an empty list when the cipher or IV is null or when the
    * keystore call or JSON parse throws.
    */
   public static List decodeCustomFields(PasswordEntry entry) {
      if (entry.getCustomFieldsCipher() != null && entry.getCustomFieldsIv() != null) {
         try {
            String cipher = entry.getCustomFieldsCipher();
            String iv = entry.getCustomFieldsIv();
            String json = KeystoreManager.decryptKeystore(cipher, iv);
            kotlinx.serialization.json.Json format = kotlinx.serialization.json.Json.Default;
            format.getClass();
            CustomFieldsPayload payload = format.decodeFromString(CustomFieldsPayload.Companion.serializer(), json);
            return payload.getFields();
         } catch (Exception e) {
         }
      }

      // A failed decode gives an empty list, so export carries an entry with broken custom fields
      // without its fields instead of counting it as failed.
      return CollectionsKt.emptyList();
   }

   /**
    * Builds the same record that exportEntries builds for each entry, but an exception from the
    * password keystore call reaches the caller here.
    */
   public static ImportRecord toImportRecord(PasswordEntry entry) {
      String password = "";
      if (entry.getPasswordCipher().length() > 0) {
         password = KeystoreManager.decryptKeystore(entry.getPasswordCipher(), entry.getPasswordIv());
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

   /**
    * Creates a new PasswordEntry from an imported record, storing the password and any custom
    * fields as cipher and IV pairs from KeystoreManager.encryptKeystore.
    */
   public static PasswordEntry toPasswordEntry(ImportRecord record) {
      Pair encrypted = KeystoreManager.encryptKeystore(record.getPassword());
      String cipher = (String) encrypted.getFirst();
      String iv = (String) encrypted.getSecond();
      String customCipher;
      String customIv;
      // An empty custom-field list stores a null cipher and IV, which decodeCustomFields reads
      // back as an empty list.
      if (!record.getCustomFields().isEmpty()) {
         CustomFieldsPayload payload = new CustomFieldsPayload(1, record.getCustomFields());
         Json json = Json.Default;
         json.getClass();
         Pair enc = KeystoreManager.encryptKeystore(json.encodeToString(CustomFieldsPayload.Companion.serializer(), payload));
         customCipher = (String) enc.getFirst();
         customIv = (String) enc.getSecond();
      } else {
         customCipher = null;
         customIv = null;
      }

      String title = record.getTitle();
      String username = record.getUsername();
      String email = record.getEmail();
      String url = record.getUrl();
      String category = record.getCategory();
      // A missing category defaults to "General", the name whose color is the fallback in
      // resolveCategoryColor.
      if (category == null) {
         category = "General";
      }

      String notes = record.getNotes();
      Long createdAt = record.getCreatedAt();
      // Missing timestamps default to the current time.
      long createdAtMs = createdAt != null ? createdAt.longValue() : System.currentTimeMillis();
      Long updatedAtMs = record.getUpdatedAt();
      long updatedAt = updatedAtMs != null ? updatedAtMs.longValue() : System.currentTimeMillis();
      EntryType itemType;
      try {
         String typeName = record.getType();
         // valueOf returns a constant or throws, so the inference runs only when typeName is null:
         // a null type with password "", a null username and URL "" gives NOTE, and any non-empty
         // one of the three gives PASSWORD.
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
         // A type name that matches no EntryType constant, such as "Card" or a lowercase "note",
         // ends here as PASSWORD.
         itemType = EntryType.PASSWORD;
      }
      return new PasswordEntry(0L, title, username, cipher, iv, notes, email, url, category, createdAtMs, updatedAt, customCipher, customIv, itemType, false, null);
   }

}
