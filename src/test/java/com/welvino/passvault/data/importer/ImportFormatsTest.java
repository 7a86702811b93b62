/*
 * Round-trips entries through each format the import accepts and compares the results field by
 * field. CommonUtils exports PasswordEntry lists as JSON or CSV, and parseImports reads them back.
 * ChromeImporter and ImportViewModel.parseEntries handle foreign CSV and JSON, and KeePassImporter
 * reads a KDBX file that KeePassExporter wrote. The keystore key is ensured before each test,
 * because PasswordEntry holds its password encrypted and the conversions cross that boundary.
 */
package com.welvino.passvault.data.importer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import androidx.test.core.app.ApplicationProvider;
import com.welvino.passvault.AppTestRule;
import com.welvino.passvault.data.enums.EntryType;
import com.welvino.passvault.data.exporter.KeePassExporter;
import com.welvino.passvault.data.local.entity.CustomField;
import com.welvino.passvault.data.local.entity.PasswordEntry;
import com.welvino.passvault.data.model.ImportRecord;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.CommonUtils;
import unnamed.ImportViewModel;
import unnamed.KeystoreManager;

/** Each import format read into the records the import inserts. */
@RunWith(RobolectricTestRunner.class)
public class ImportFormatsTest {
    @Rule public AppTestRule rule = new AppTestRule();

    private static final List<CustomField> PIN = Collections.singletonList(
            new CustomField("1", "PIN", "4711", true, Collections.emptyMap(), 0));

    @Before
    public void key() {
        KeystoreManager.ensureKey();
    }

    /** Title, username, password, url, category, notes, type and custom fields of each record. */
    private static List<List<Object>> fields(List<?> entries) {
        List<List<Object>> rows = new ArrayList<>();
        for (Object item : entries) {
            // Items may be ImportRecords or PasswordEntries; entries are turned back into records
            // first, so both kinds compare as the same eight-item rows.
            ImportRecord r = item instanceof ImportRecord ? (ImportRecord) item : CommonUtils.toImportRecord((PasswordEntry) item);
            rows.add(Arrays.asList(r.getTitle(), r.getUsername(), r.getPassword(), r.getUrl(), r.getCategory(), r.getNotes(),
                    r.getType(), r.getCustomFields()));
        }
        return rows;
    }

    @Test
    public void passVaultJsonAndCsvReadBackWhatTheExportWrote() {
        // Mail's password holds a comma and a quote and its notes a line break, characters CSV
        // must quote; Memo has an empty password, no url and no category.
        List<PasswordEntry> vault = Arrays.asList(
                CommonUtils.toPasswordEntry(new ImportRecord("Mail", "ann", "p,\"w", null, "https://mail.example", "Work",
                        "two\nlines", 1L, 2L, PIN, null)),
                CommonUtils.toPasswordEntry(new ImportRecord("Memo", null, "", null, null, null, "text", 3L, 4L,
                        Collections.emptyList(), null)));
        // Whichever format carries them, Memo comes back in General as a NOTE and Mail as a
        // PASSWORD.
        List<List<Object>> expected = Arrays.asList(
                Arrays.asList("Mail", "ann", "p,\"w", "https://mail.example", "Work", "two\nlines", "PASSWORD", PIN),
                Arrays.asList("Memo", null, "", null, "General", "text", "NOTE", Collections.emptyList()));
        List<Integer> progress = new ArrayList<>();
        for (String format : Arrays.asList("json", "csv")) {
            // Each export reports progress after each of the two entries, and current * 10 + total
            // packs one call into one number: (1, 2) gives 12 and (2, 2) gives 22, so the two
            // formats together give 12, 22, 12, 22.
            String text = CommonUtils.exportEntries(vault, format, (current, total) -> {
                progress.add(current * 10 + total);
                return kotlin.Unit.INSTANCE;
            }).getSerializedData();
            assertEquals(format, expected, fields(CommonUtils.parseImports(text, format)));
        }
        assertEquals(Arrays.asList(12, 22, 12, 22), progress);
    }

    @Test
    public void browserBitwardenAndKeePassCsvFilesMapToRecords() {
        // a browser row without a name takes its address, then "Untitled"
        assertEquals(Arrays.asList(
                Arrays.asList("Bank", "bob", "b1", "https://bank.example", "General", "", "PASSWORD", Collections.emptyList()),
                Arrays.asList("https://shop.example", "eve", "s2", "https://shop.example", "General", "n", "PASSWORD", Collections.emptyList()),
                Arrays.asList("Untitled", "joe", "x", "", "General", "", "PASSWORD", Collections.emptyList())),
                fields(new ChromeImporter().parse("name,url,username,password,note\nBank,https://bank.example,bob,b1,\n"
                        + ",https://shop.example,eve,s2,n\n,,joe,x,\n")));

        // parseEntries chooses the parser from the format key and returns PasswordEntries, which
        // fields turns back into records.
        ImportViewModel viewModel = new ImportViewModel(ApplicationProvider.getApplicationContext());
        String bitwarden = "{\"encrypted\":false,\"folders\":[],\"items\":["
                + "{\"id\":\"a\",\"type\":1,\"name\":\"Forum\",\"notes\":null,\"favorite\":false,\"revisionDate\":\"2024-01-02T00:00:00.000Z\","
                + "\"login\":{\"uris\":[{\"match\":null,\"uri\":\"https://forum.example\"}],\"username\":\"kim\",\"password\":\"f0\",\"totp\":null}},"
                + "{\"id\":\"b\",\"type\":2,\"name\":\"Wifi\",\"notes\":\"code 1234\",\"secureNote\":{\"type\":0}}]}";
        // Item type 1 carries a login and becomes a PASSWORD with its uri as url; type 2, a secure
        // note, becomes a NOTE with an empty password, and its null-free notes are kept while the
        // login's null notes stay null.
        List<PasswordEntry> entries = viewModel.parseEntries(bitwarden, "bitwarden_json");
        assertEquals(Arrays.asList(
                Arrays.asList("Forum", "kim", "f0", "https://forum.example", "General", null, "PASSWORD", Collections.emptyList()),
                Arrays.asList("Wifi", null, "", null, "General", "code 1234", "NOTE", Collections.emptyList())),
                fields(entries));
        // updatedAt comes from revisionDate, read as UTC and given in epoch milliseconds.
        assertEquals(1704153600000L, entries.get(0).getUpdatedAt());

        // A doubled quote inside a quoted field unescapes to one, and the group path's part below
        // Root becomes the category, so Root/Work gives Work.
        String keePass = "\"Group\",\"Title\",\"Username\",\"Password\",\"URL\",\"Notes\"\n"
                + "\"Root/Work\",\"VPN\",\"kai\",\"v\"\"pn\",\"https://vpn.example\",\"\"\n"
                + "\"Root\",\"Home\",\"kai\",\"h\",\"\",\"\"\n";
        // the root group alone gives no category (General)
        assertEquals(Arrays.asList(
                Arrays.asList("VPN", "kai", "v\"pn", "https://vpn.example", "Work", "", "PASSWORD", Collections.emptyList()),
                Arrays.asList("Home", "kai", "h", "", "General", "", "PASSWORD", Collections.emptyList())),
                fields(viewModel.parseEntries(keePass, "keepass_csv")));
    }

    @Test
    public void kdbxWrittenByTheExporterReadsBackWithItsPassword() throws Exception {
        List<PasswordEntry> vault = Arrays.asList(
                CommonUtils.toPasswordEntry(new ImportRecord("Mail", "ann", "s3cret", null, "https://mail.example", "General",
                        null, 1L, 2L, PIN, null)),
                CommonUtils.toPasswordEntry(new ImportRecord("Bank", "bob", "pä55", null, null, "Finance", "note", 1L, 2L,
                        Collections.emptyList(), null)));
        // The exporter puts General entries into the root group, so Mail comes back from the file
        // without a category.
        byte[] file = (byte[]) KeePassExporter.INSTANCE.export(vault, "correct horse").getFirst();

        // Records read from the file carry no type, and the PIN comes back with its name as id and
        // protection off; toPasswordEntry still makes Mail a PASSWORD.
        List<ImportRecord> records = KeePassImporter.INSTANCE.read(new ByteArrayInputStream(file), "correct horse");
        assertEquals(Arrays.asList(
                Arrays.asList("Mail", "ann", "s3cret", "https://mail.example", null, null, null,
                        Collections.singletonList(new CustomField("PIN", "PIN", "4711", false, Collections.emptyMap(), 0))),
                Arrays.asList("Bank", "bob", "pä55", null, "Finance", "note", null, Collections.emptyList())),
                fields(records));
        assertEquals(EntryType.PASSWORD, CommonUtils.toPasswordEntry(records.get(0)).getType());
        // With a different password the read throws.
        assertThrows(Exception.class, () -> KeePassImporter.INSTANCE.read(new ByteArrayInputStream(file), "wrong"));
    }
}
