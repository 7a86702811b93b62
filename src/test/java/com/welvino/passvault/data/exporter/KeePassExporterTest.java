/*
 * Builds vault entries whose password and custom fields are sealed with KeystoreManager, exports
 * them with KeePassExporter, and opens the bytes with the library's DOM loader to check every
 * field. The same bytes are then loaded with a wrong passphrase. A separate entry with unreadable
 * custom fields shows how failures are reported. The provider is installed and the key ensured
 * before any entry is built, because the entry helper encrypts at once.
 */
package com.welvino.passvault.data.exporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import com.welvino.passvault.AndroidKeyStoreProvider;
import com.welvino.passvault.data.local.entity.CustomField;
import com.welvino.passvault.data.local.entity.CustomFieldsPayload;
import com.welvino.passvault.data.local.entity.PasswordEntry;
import com.welvino.passvault.data.model.ExportResult;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import kotlin.Pair;
import kotlinx.serialization.json.Json;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linguafranca.pwdb.Entry;
import org.linguafranca.pwdb.Group;
import org.linguafranca.pwdb.kdbx.KdbxCreds;
import org.linguafranca.pwdb.kdbx.dom.DomDatabaseWrapper;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import unnamed.KeystoreManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeePassExporterTest {
    /**
     * The custom fields are stored as JSON of a CustomFieldsPayload, encrypted apart from the
     * password; createdAt and updatedAt differ by 100,000 ms, so the exported times can be told
     * apart.
     */
    private static PasswordEntry entry(String title, String username, String password, String url, String notes,
            String category, List<CustomField> fields, boolean deleted) {
        Pair<String, String> sealed = KeystoreManager.encryptKeystore(password);
        Pair<String, String> custom = KeystoreManager.encryptKeystore(Json.Default.encodeToString(
                CustomFieldsPayload.Companion.serializer(), new CustomFieldsPayload(1, fields)));
        return new PasswordEntry(0, title, username, sealed.getFirst(), sealed.getSecond(), notes, null, url, category,
                1_700_000_000_000L, 1_700_000_100_000L, custom.getFirst(), custom.getSecond(),
                com.welvino.passvault.data.enums.EntryType.PASSWORD, deleted, null);
    }

    @Test
    public void keePassOpensTheExportWithThePassphraseOnly() throws Exception {
        AndroidKeyStoreProvider.install();
        KeystoreManager.ensureKey();
        List<PasswordEntry> entries = Arrays.asList(
                entry("Mail", "ann", "s3cret", "https://mail.example", "work <notes> & more", "General",
                        Arrays.asList(new CustomField("1", "PIN", "4711", true, Collections.emptyMap(), 0),
                                new CustomField("2", "Recovery", "mum's maiden name", false, Collections.emptyMap(), 1)),
                        false),
                entry("Bank", " ", "pä55 wörd", null, null, "Finance", Collections.emptyList(), false),
                entry("Gone", "x", "y", null, null, null, Collections.emptyList(), true));

        Pair<byte[], ExportResult> export = KeePassExporter.INSTANCE.export(entries, "correct horse");
        ExportResult result = export.getSecond();
        // The trashed Gone entry is left out before counting, so both the total and the successes
        // are 2 rather than 3.
        assertEquals(2, result.getSuccessCount());
        assertEquals(2, result.getTotal());
        assertFalse(result.getHasFailures());

        DomDatabaseWrapper database = DomDatabaseWrapper.load(
                new KdbxCreds("correct horse".getBytes(StandardCharsets.UTF_8)), new ByteArrayInputStream(export.getFirst()));
        Group root = database.getRootGroup();
        // General entries sit directly in the root group, named PassVault, while other categories
        // become child groups; Mail is the root's only entry and Finance its only group.
        assertEquals("PassVault", root.getName());
        Entry mail = (Entry) root.getEntries().get(0);
        // Notes with markup characters come back unchanged, and each custom field becomes a
        // property named after the field, whether or not it was marked protected.
        assertEquals(Arrays.asList("Mail", "ann", "s3cret", "https://mail.example", "work <notes> & more", "4711", "mum's maiden name"),
                Arrays.asList(mail.getTitle(), mail.getUsername(), mail.getPassword(), mail.getUrl(), mail.getNotes(),
                        mail.getProperty("PIN"), mail.getProperty("Recovery")));
        // Creation time is createdAt and last modification is updatedAt; the expiry time also
        // carries updatedAt, but expiry stays off.
        assertEquals(Arrays.asList(new Date(1_700_000_000_000L), new Date(1_700_000_100_000L), new Date(1_700_000_100_000L), false),
                Arrays.asList(mail.getCreationTime(), mail.getLastModificationTime(), mail.getExpiryTime(), mail.getExpires()));
        Group finance = (Group) root.getGroups().get(0);
        Entry bank = (Entry) finance.getEntries().get(0);
        // A username of a single space is exported as no username, while the non-ASCII password
        // survives the round trip.
        assertEquals(Arrays.asList("Finance", 1, 1, "Bank", "pä55 wörd", null),
                Arrays.asList(finance.getName(), root.getGroups().size(), root.getEntries().size(), bank.getTitle(),
                        bank.getPassword(), bank.getUsername()));

        // The same bytes fail to load with a different passphrase, so opening the export depends
        // on the passphrase alone.
        assertThrows(Exception.class, () -> DomDatabaseWrapper.load(
                new KdbxCreds("wrong horse".getBytes(StandardCharsets.UTF_8)), new ByteArrayInputStream(export.getFirst())));

        // custom fields that cannot be read count the entry as failed
        Pair<String, String> unreadable = KeystoreManager.encryptKeystore("{");
        // The custom field slots reuse the ciphertext of a lone brace, which decrypts but does not
        // parse as a payload, so the export lists this entry's title among the failed entries.
        PasswordEntry broken = new PasswordEntry(0, "Broken", "b", unreadable.getFirst(), unreadable.getSecond(), null, null,
                null, null, 1L, 1L, unreadable.getFirst(), unreadable.getSecond(),
                com.welvino.passvault.data.enums.EntryType.PASSWORD, false, null);
        assertEquals(Collections.singletonList("Broken"),
                ((ExportResult) KeePassExporter.INSTANCE.export(Collections.singletonList(broken), "x").getSecond()).getFailedEntries());
    }
}
