/*
 * Builds a KeePass KDBX 4 database file in memory from the app's password entries. export decrypts
 * each non-deleted entry's password and custom fields through KeystoreManager. It turns each one
 * into a vault entry whose password and secret fields are protected strings, and files it under a
 * subgroup named after its category, or directly under the root group when it has none. The header
 * is then re-keyed with fresh random values, and a key is derived from the passphrase hash and the
 * KDF settings. The outer header with its SHA-256 digest and HMAC, the inner header and the XML
 * are written, the payload is gzipped and KdbxEncoder encrypts it. The caller gets the file bytes
 * paired with an ExportResult that counts the exported entries and lists the titles that failed.
 */
package com.welvino.passvault.data.exporter;

import com.welvino.passvault.data.local.entity.CustomField;
import com.welvino.passvault.data.local.entity.CustomFieldsPayload;
import com.welvino.passvault.data.local.entity.PasswordEntry;
import com.welvino.passvault.data.model.ExportResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import unnamed.KeyTransformer;
import unnamed.XmlIndenter;
import unnamed.DatabaseHeader;
import unnamed.XorBytesFactory;
import unnamed.XorBytes;
import unnamed.IntValue;
import unnamed.InnerStream;
import unnamed.LongValue;
import unnamed.KdbxEncoder;
import okio.Okio;
import unnamed.DatabaseContent;
import unnamed.KeystoreManager;
import unnamed.AesKdfParameters;
import unnamed.KdfType;
import unnamed.Compression;
import okio.BufferedSink;
import unnamed.Argon2Parameters;
import unnamed.HeaderV3;
import unnamed.DatabaseV3;
import okio.ByteString;
import unnamed.HeaderV4;
import unnamed.DatabaseV4;
import unnamed.EntryIcon;
import unnamed.HeaderConstants;
import unnamed.InnerHeaders;
import unnamed.KdbxException;
import kotlin.collections.MapsKt;
import unnamed.InnerCipherType;
import kotlin.NoWhenBranchMatchedException;
import unnamed.KdbxUtils;
import unnamed.BasicField;
import kotlin.Pair;
import unnamed.CryptoException;
import unnamed.XmlDocumentWriter;
import unnamed.VaultEntry;
import unnamed.FormatVersion;
import unnamed.EntriesIterator;
import unnamed.InvalidFormatException;
import unnamed.EntryFields;
import unnamed.TimeData;
import unnamed.ByteBuilder;
import unnamed.Meta;
import unnamed.XmlDocuments;
import kotlinx.serialization.json.Json;
import unnamed.Group;
import unnamed.KdfParameters;
import unnamed.ProtectedField;
import unnamed.ProtectedString;
import unnamed.XmlContext;
import unnamed.PlainString;
import kotlin.text.StringsKt;
import unnamed.FieldValue;
import kotlin.collections.ArraysKt;
import okio.Buffer;
import unnamed.Credentials;
import kotlin.collections.CollectionsKt;
import unnamed.HashUtils;
import unnamed.CipherSuite;
import unnamed.Binary;
import kotlin.text.Charsets;
import kotlin.jvm.internal.Intrinsics;
import kotlin.io.CloseableKt;
import unnamed.EnumEntryList;
import unnamed.FileSignature;
import unnamed.BytesValue;

/**
 * Holds no state besides the singleton; every buffer, key and random source is a local of export,
 * so calls do not share data through this class.
 */
public final class KeePassExporter {
    /**
     * export reaches the private helper getCustomFields through this instance.
     */
    public static final KeePassExporter INSTANCE = new KeePassExporter();

    private KeePassExporter() {}

    /**
     * Custom fields are read only when both the cipher and the IV are present. A decryption or
     * JSON failure is thrown to the caller, which counts the entry as failed.
     */
    private final List<CustomField> getCustomFields(PasswordEntry entry) {
        // If only one of the two is set, the entry is still exported, just without custom fields.
        if (entry.getCustomFieldsCipher() != null && entry.getCustomFieldsIv() != null) {
            String json = KeystoreManager.decryptKeystore(entry.getCustomFieldsCipher(), entry.getCustomFieldsIv());
            Json format = Json.Default;
            // The payload's field order is kept, because the entry's field map below is a
            // LinkedHashMap filled in this order.
            return ((CustomFieldsPayload) format.decodeFromString(
                    CustomFieldsPayload.Companion.serializer(), json)).getFields();
        }
        return CollectionsKt.emptyList();
    }

    /**
     * Returns a Pair of the finished file bytes and an ExportResult. A failure on a single entry
     * is caught and recorded, while a failure in header building, key derivation, compression or
     * encryption propagates out of this method and no bytes are returned.
     */
    public final Pair export(List<PasswordEntry> entries, String passphrase) throws IOException,
            NoSuchAlgorithmException, KdbxException, CryptoException, InvalidFormatException {
        // 1. Setup Credentials: SHA-256 of the passphrase, kept masked with a random pad
        XorBytesFactory secrets = XorBytes.Companion;
        // The passphrase is turned into XorBytes to get its bytes, and only its SHA-256 digest
        // enters the credentials.
        byte[] passwordHash = HashUtils.sha256(secrets.fromString(passphrase).getBytes());
        SecureRandom random = new SecureRandom();
        // The pad has the digest's length, 32 bytes for SHA-256, so every digest byte gets its own
        // pad byte.
        byte[] pad = new byte[passwordHash.length];
        random.nextBytes(pad);
        int length = passwordHash.length;
        for (int i = 0; i < length; i++) {
            // Masking works byte by byte: digest byte 0x5A XOR pad 0x3C gives 0x66, and XOR with
            // 0x3C again restores 0x5A, so XorBytes can rebuild the digest from the masked array
            // and the pad it keeps.
            passwordHash[i] ^= pad[i];
        }
        XorBytes maskedHash = new XorBytes(passwordHash, pad);
        Credentials credentials = new Credentials(maskedHash, (byte) 18);

        // 2. Construct Database Structure
        Instant settingsChanged = Instant.now();
        Instant nameChanged = Instant.now();
        Instant descriptionChanged = Instant.now();
        Instant defaultUserChanged = Instant.now();
        // Only the Password field is listed as memory-protected in the metadata; custom secret
        // fields get protection through ProtectedString instead.
        Set memoryProtectedFields = Collections.singleton(ProtectedField.Password);
        LinkedHashMap unknownData = new LinkedHashMap<>();
        Map emptyMap = MapsKt.emptyMap();
        // Generator and database name are both "PassVault", and the description and default user
        // name are empty strings.
        Meta metadata = new Meta("PassVault", null, settingsChanged, "PassVault", nameChanged, "",
                descriptionChanged, "", defaultUserChanged, 365, null, null, -1, -1, false, null, null, null, null, 10,
                6291456, null, null, memoryProtectedFields, emptyMap, emptyMap, unknownData);
        SecureRandom headerRandom = new SecureRandom();
        FileSignature signature = FileSignature.DEFAULT;
        FormatVersion version = new FormatVersion((short) 4, (short) 1);
        UUID cipherId = CipherSuite.Aes.uuid;
        // The seed, IV and salt made here only fill the first header; the encoding step replaces
        // all three with values from writeRandom before anything is written.
        ByteString masterSeed = KdfParameters.randomBytes(headerRandom, 32);
        ByteString encryptionIv = KdfParameters.randomBytes(headerRandom, 16);
        ByteString kdfSalt = KdfParameters.randomBytes(headerRandom, 32);
        KdfType kdfType = KdfType.Argon2d;
        // By the field order used when the parameters are copied further down, this is parallelism
        // 2, memory 33554432, iterations 8 and version 19, with no secret key and no associated
        // data.
        Argon2Parameters kdfParameters = new Argon2Parameters(kdfType, kdfSalt, 2, 33554432L, 8L, 19, null, null);
        Compression compression = Compression.GZip;
        HeaderV4 header = new HeaderV4(signature, version, cipherId, compression, masterSeed, encryptionIv,
                kdfParameters, emptyMap);
        UUID rootId = UUID.randomUUID();
        // Acts as a template: its id and name are carried into the real root group built once the
        // subgroups and root entries are known.
        Group rootTemplate = new Group(rootId, "PassVault", null, 64764);
        // Like the header randoms, this 64-byte inner key is replaced by a fresh one before
        // writing.
        ByteString innerKey = KdfParameters.randomBytes(headerRandom, 64);
        LinkedHashMap innerBinaries = new LinkedHashMap<>();
        InnerCipherType innerCipher = InnerCipherType.ChaCha20;
        // The binaries map stays empty, so the inner header later gets no attachment records.
        InnerHeaders innerHeaders = new InnerHeaders(innerCipher, innerKey, innerBinaries);
        ArrayList activeEntries = new ArrayList<>();
        Iterator<PasswordEntry> iterator = entries.iterator();
        // Deleted entries are dropped here and never counted; the total in the result is the size
        // of this filtered list.
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (!((PasswordEntry) next).isDeleted()) {
                activeEntries.add(next);
            }
        }
        ArrayList exportedTitles = new ArrayList<>();
        ArrayList<String> failedTitles = new ArrayList<>();
        // Maps a group name to its list of vault entries; as a LinkedHashMap it keeps categories
        // in order of first appearance, which becomes the order of the subgroups.
        LinkedHashMap groupedEntries = new LinkedHashMap<>();
        int size = activeEntries.size();
        int i = 0;
        List noItems;
        // Group name and password are reset at the top of each pass, so a password or category
        // from the previous entry can never leak into the next one.
        while (true) {
            noItems = CollectionsKt.emptyList();
            String groupName = "General";
            String password = "";
            if (i >= size) {
                break;
            }
            Object item = activeEntries.get(i);
            i++;
            PasswordEntry entry = (PasswordEntry) item;
            // Any exception while building one entry, from decryption, JSON decoding or field
            // building, is caught below, so one bad entry does not stop the export of the rest.
            try {
                // An empty password cipher skips decryption, leaving password as "", and then
                // no Password field is written.
                if (entry.getPasswordCipher().length() > 0) {
                    password = KeystoreManager.decryptKeystore(entry.getPasswordCipher(), entry.getPasswordIv());
                }
                Iterable customFields = INSTANCE.getCustomFields(entry);
                // Field names are map keys, so a later put with the same name replaces the earlier
                // value while keeping its original position.
                Map fields = new LinkedHashMap<>();
                BasicField[] basicFields = BasicField.values();
                String title = entry.getTitle();
                // Title is added for every entry that reaches this point, even when empty; the
                // other standard fields are added only when they carry text.
                fields.put("Title", new PlainString(title));
                String username = entry.getUsername();
                // A username of only whitespace, such as "  ", counts as blank and leaves out the
                // UserName field.
                if (username != null && !StringsKt.isBlank(username)) {
                    fields.put("UserName", new PlainString(entry.getUsername()));
                }
                // The password goes in as a ProtectedString, so it is held as XorBytes rather than
                // as plain text.
                if (password.length() > 0) {
                    XorBytes protectedPassword = secrets.fromString(password);
                    fields.put("Password", new ProtectedString(protectedPassword));
                }
                String url = entry.getUrl();
                if (url != null && !StringsKt.isBlank(url)) {
                    fields.put("URL", new PlainString(entry.getUrl()));
                }
                String notes = entry.getNotes();
                if (notes != null && !StringsKt.isBlank(notes)) {
                    fields.put("Notes", new PlainString(entry.getNotes()));
                }
                // Custom Fields
                for (CustomField field : (Iterable<CustomField>) customFields) {
                    String name = field.getName();
                    FieldValue value;
                    // Secret custom fields become protected strings like the password; all others
                    // stay plain.
                    if (field.isSecret()) {
                        XorBytes secret = secrets.fromString(field.getValue());
                        value = new ProtectedString(secret);
                    } else {
                        String plainValue = field.getValue();
                        value = new PlainString(plainValue);
                    }
                    fields.put(name, value);
                }
                // Only creation time comes from createdAt; the three other timestamps all take
                // updatedAt.
                Instant created = Instant.ofEpochMilli(entry.getCreatedAt());
                Instant modified = Instant.ofEpochMilli(entry.getUpdatedAt());
                Instant accessed = Instant.ofEpochMilli(entry.getUpdatedAt());
                Instant expires = Instant.ofEpochMilli(entry.getUpdatedAt());
                TimeData times = new TimeData(created, accessed, modified, null, expires, false, 0);
                // A new random UUID is drawn for each entry on every export, so the same entry
                // gets a different id in each exported file.
                UUID entryId = UUID.randomUUID();
                EntryFields strings = new EntryFields(fields);
                EntryIcon icon = EntryIcon.Key;
                // History, attachments and the other list-valued parts are all the shared empty
                // list, and every entry uses the key icon.
                VaultEntry vaultEntry = new VaultEntry(entryId, icon, null, null, null, "", times, null, strings,
                        noItems, noItems, noItems, emptyMap, null, true);
                String category = entry.getCategory();
                if (category != null) {
                    // A blank category is treated like a missing one. "  " becomes null, and the
                    // entry stays in the "General" bucket.
                    if (StringsKt.isBlank(category)) {
                        category = null;
                    }
                    if (category != null) {
                        groupName = category;
                    }
                }
                // Looks up the bucket for this group name and creates it on first use.
                Object group = groupedEntries.get(groupName);
                if (group == null) {
                    group = new ArrayList<>();
                    groupedEntries.put(groupName, group);
                }
                ((List) group).add(vaultEntry);
                // The title is recorded only after the entry is filed, so a title never ends up in
                // both the exported and the failed lists.
                exportedTitles.add(entry.getTitle());
            } catch (Exception e) {
                // The partly built field map is discarded; only the title is kept, for the result.
                e.printStackTrace();
                failedTitles.add(entry.getTitle());
            }
        }
        // Entries without a category stay in the root group
        List generalEntries = (List) groupedEntries.remove("General");
        // With no uncategorised entries the root gets an empty list rather than null.
        List rootEntries = generalEntries == null ? new ArrayList<>() : generalEntries;
        int groupCount = groupedEntries.size();
        // One subgroup is made per remaining category. Categories "Work", "Bank", "Work" give two
        // subgroups, Work with two entries and Bank with one.
        ArrayList subGroups = new ArrayList<>(groupCount);
        for (Map.Entry groupEntry : (Set<Map.Entry>) groupedEntries.entrySet()) {
            String key = (String) groupEntry.getKey();
            List value = (List) groupEntry.getValue();
            UUID groupId = UUID.randomUUID();
            subGroups.add(new Group(groupId, key, value, 49148));
        }
        // Main Root Group
        UUID rootUuid = rootTemplate.id;
        String rootName = rootTemplate.name;
        String rootNotes = rootTemplate.notes;
        EntryIcon rootIcon = rootTemplate.icon;
        UUID rootCustomIcon = rootTemplate.customIconUuid;
        TimeData rootTimes = rootTemplate.times;
        boolean rootExpanded = rootTemplate.expanded;
        String rootAutoTypeSequence = rootTemplate.defaultAutoTypeSequence;
        int rootEnableAutoType = rootTemplate.enableAutoType;
        int rootEnableSearching = rootTemplate.enableSearching;
        UUID rootLastTopVisibleEntry = rootTemplate.lastTopVisibleEntry;
        UUID rootPreviousParent = rootTemplate.previousParentGroup;
        List rootTags = rootTemplate.tags;
        Map rootCustomData = rootTemplate.customData;
        Group rootGroup = new Group(rootUuid, rootName, rootNotes, rootIcon, rootCustomIcon, rootTimes, rootExpanded,
                rootAutoTypeSequence, rootEnableAutoType, rootEnableSearching, rootLastTopVisibleEntry,
                rootPreviousParent, rootTags, subGroups, rootEntries, rootCustomData);
        // 5 & 1 is 1, so the metadata built above is used.
        Meta contentMeta = (5 & 1) != 0 ? metadata : null;
        // 5 & 2 is 0, so the filled root group is used rather than the empty template.
        Group contentGroup = (5 & 2) == 0 ? rootGroup : rootTemplate;
        // The shared empty list serves as the list of deleted objects.
        DatabaseContent content = new DatabaseContent(contentMeta, contentGroup, noItems);
        DatabaseV4 database = new DatabaseV4(credentials, header, content, innerHeaders);

        // 3. Encode to KDBX
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        EnumEntryList cipherEntries = CipherSuite.ENTRIES;
        KeystoreManager keystore = KeystoreManager.INSTANCE;
        SecureRandom writeRandom = new SecureRandom();
        // Walks the known cipher suites to find the one whose UUID matches the header.
        EntriesIterator cipherIterator = new EntriesIterator(cipherEntries, (byte) 0);
        UUID headerCipherId;
        Object match;
        do {
            boolean hasNext = cipherIterator.hasNext();
            headerCipherId = header.cipherId;
            if (!hasNext) {
                match = null;
                break;
            }
            match = cipherIterator.next();
        } while (!Intrinsics.areEqual(((CipherSuite) match).getUuid(), headerCipherId));
        CipherSuite cipher = (CipherSuite) match;
        // A header cipher UUID that no suite claims stops the export with a KdbxException.
        if (cipher == null) {
            String message = "Unsupported cipher ID (" + headerCipherId + ").";
            throw new KdbxException(message, (byte) 2);
        }
        // Fresh master seed, IV, KDF salt and inner stream key for the written file
        int ivLength = cipher.getIvLength();
        ByteString newMasterSeed = KdfParameters.randomBytes(writeRandom, 32);
        ByteString newEncryptionIv = KdfParameters.randomBytes(writeRandom, ivLength);
        KdfParameters kdf = header.kdfParameters;
        KdfParameters newKdf;
        // AES-KDF parameters keep their round count and get a new 32-byte seed.
        if (kdf instanceof AesKdfParameters) {
            AesKdfParameters aesKdf = (AesKdfParameters) kdf;
            ByteString seed = KdfParameters.randomBytes(writeRandom, 32);
            long rounds = aesKdf.rounds;
            newKdf = new AesKdfParameters(rounds, seed);
        } else {
            // Any other kind of KDF parameters ends the export with NoWhenBranchMatchedException.
            if (!(kdf instanceof Argon2Parameters)) {
                throw new NoWhenBranchMatchedException();
            }
            // Argon2 keeps every cost setting and optional input and only draws a new 32-byte
            // salt.
            Argon2Parameters argon2 = (Argon2Parameters) kdf;
            ByteString salt = KdfParameters.randomBytes(writeRandom, 32);
            KdfType variant = argon2.variant;
            int parallelism = argon2.parallelism;
            long memory = argon2.memory;
            long iterations = argon2.iterations;
            int argonVersion = argon2.version;
            ByteString secretKey = argon2.secretKey;
            ByteString associatedData = argon2.associatedData;
            newKdf = new Argon2Parameters(variant, salt, parallelism, memory, iterations, argonVersion, secretKey,
                    associatedData);
        }
        FileSignature headerSignature = header.signature;
        FormatVersion headerVersion = header.version;
        Compression headerCompression = header.compression;
        Map publicCustomData = header.publicCustomData;
        // Signature, version, cipher, compression and public custom data carry over; only the
        // seed, IV and KDF parameters are new.
        HeaderV4 newHeader = new HeaderV4(headerSignature, headerVersion, headerCipherId, headerCompression,
                newMasterSeed, newEncryptionIv, newKdf, publicCustomData);
        // The inner stream cipher and binaries carry over with a new 64-byte key.
        ByteString newInnerKey = KdfParameters.randomBytes(writeRandom, 64);
        InnerHeaders oldInner = database.innerHeaders;
        InnerCipherType innerCipherType = oldInner.cipher;
        Map innerBinaryMap = oldInner.binaries;
        InnerHeaders newInner = new InnerHeaders(innerCipherType, newInnerKey, innerBinaryMap);
        Credentials dbCredentials = database.credentials;
        DatabaseContent dbContent = database.content;
        DatabaseV4 rekeyed = new DatabaseV4(dbCredentials, newHeader, dbContent, newInner);
        // The transformed key is used twice: for the header HMAC key below and for encrypting the
        // payload in KdbxEncoder.
        byte[] transformedKey = KeyTransformer.transformKey(keystore, rekeyed.getHeader(), rekeyed.getCredentials());

        // Outer header: signature, version, then typed fields closed by field 0
        Buffer headerWriter = new Buffer();
        DatabaseHeader outHeader = rekeyed.getHeader();
        FileSignature outSignature = outHeader.getSignature();
        // The file signature is written as its two parts, primary first.
        headerWriter.write(outSignature.primary);
        headerWriter.write(outSignature.secondary);
        FormatVersion outVersion = outHeader.getVersion();
        // Minor version goes before major, each as a little-endian 16-bit value.
        headerWriter.writeShortLe(outVersion.minor);
        headerWriter.writeShortLe(outVersion.major);
        // field 2: cipher id
        headerWriter.writeByte(2);
        // KDBX 4 headers use 4-byte field lengths and older headers 2-byte ones. The cipher field
        // is byte 2 then 10 00 00 00 in version 4, or byte 2 then 10 00 otherwise.
        boolean isV4 = outHeader instanceof HeaderV4;
        if (isV4) {
            headerWriter.writeIntLe(16);
        } else {
            headerWriter.writeShortLe(16);
        }
        // ByteBuffer is big-endian by default, so the UUID goes out most significant byte first,
        // in its usual 16-byte order.
        ByteBuffer uuidBuffer = ByteBuffer.allocate(16);
        uuidBuffer.putLong(outHeader.getCipherId().getMostSignificantBits());
        uuidBuffer.putLong(outHeader.getCipherId().getLeastSignificantBits());
        byte[] uuidBytes = uuidBuffer.array();
        headerWriter.write(uuidBytes);
        // field 3: compression
        headerWriter.writeByte(3);
        if (isV4) {
            headerWriter.writeIntLe(4);
        } else {
            headerWriter.writeShortLe(4);
        }
        // The compression setting is stored as its enum ordinal in a 4-byte little-endian integer.
        headerWriter.writeIntLe(outHeader.getCompression().ordinal());
        // field 4: master seed
        int masterSeedLength = outHeader.getMasterSeed().size();
        headerWriter.writeByte(4);
        if (isV4) {
            headerWriter.writeIntLe(masterSeedLength);
        } else {
            headerWriter.writeShortLe(masterSeedLength);
        }
        headerWriter.write(outHeader.getMasterSeed());
        // field 7: encryption IV
        int ivSize = outHeader.getEncryptionIv().size();
        headerWriter.writeByte(7);
        if (isV4) {
            headerWriter.writeIntLe(ivSize);
        } else {
            headerWriter.writeShortLe(ivSize);
        }
        headerWriter.write(outHeader.getEncryptionIv());
        // Version 3 headers carry the transform seed (5), transform rounds (6), inner stream
        // cipher (10), protected stream key (8) and stream start bytes (9) as separate fields.
        if (outHeader instanceof HeaderV3) {
            HeaderV3 v3Header = (HeaderV3) outHeader;
            ByteString streamStartBytes = v3Header.streamStartBytes;
            ByteString protectedStreamKey = v3Header.protectedStreamKey;
            ByteString transformSeed = v3Header.transformSeed;
            int seedLength = transformSeed.size();
            headerWriter.writeByte(5);
            if (isV4) {
                headerWriter.writeIntLe(seedLength);
            } else {
                headerWriter.writeShortLe(seedLength);
            }
            headerWriter.write(transformSeed);
            headerWriter.writeByte(6);
            if (isV4) {
                headerWriter.writeIntLe(8);
            } else {
                headerWriter.writeShortLe(8);
            }
            // Rounds take a fixed 8-byte little-endian value, which matches the length 8 just
            // written.
            headerWriter.writeLongLe(v3Header.transformRounds);
            headerWriter.writeByte(10);
            if (isV4) {
                headerWriter.writeIntLe(4);
            } else {
                headerWriter.writeShortLe(4);
            }
            headerWriter.writeIntLe(v3Header.innerStreamCipher.ordinal());
            int streamKeyLength = protectedStreamKey.size();
            headerWriter.writeByte(8);
            if (isV4) {
                headerWriter.writeIntLe(streamKeyLength);
            } else {
                headerWriter.writeShortLe(streamKeyLength);
            }
            headerWriter.write(protectedStreamKey);
            int startBytesLength = streamStartBytes.size();
            headerWriter.writeByte(9);
            if (isV4) {
                headerWriter.writeIntLe(startBytesLength);
            } else {
                headerWriter.writeShortLe(startBytesLength);
            }
            headerWriter.write(streamStartBytes);
        } else {
            if (!isV4) {
                throw new NoWhenBranchMatchedException();
            }
            // Version 4 headers put all KDF settings into one variant dictionary in field 11; any
            // other header type throws.
            HeaderV4 v4Header = (HeaderV4) outHeader;
            KdfParameters v4Kdf = v4Header.kdfParameters;
            Map kdfDictionary;
            // AES-KDF needs three keys: the KDF UUID under "$UUID", rounds under "R" and seed
            // under "S".
            if (v4Kdf instanceof AesKdfParameters) {
                Pair[] items = new Pair[3];
                AesKdfParameters aesKdf = (AesKdfParameters) v4Kdf;
                ByteString kdfUuid = aesKdf.uuid;
                BytesValue uuidValue = new BytesValue(kdfUuid);
                items[0] = new Pair("$UUID", uuidValue);
                long rounds = aesKdf.rounds;
                LongValue roundsValue = new LongValue(rounds);
                items[1] = new Pair("R", roundsValue);
                ByteString seed = aesKdf.seed;
                BytesValue seedValue = new BytesValue(seed);
                items[2] = new Pair("S", seedValue);
                // The map is sized for exactly three entries before the pairs are copied in order.
                int capacity = MapsKt.mapCapacity(3);
                kdfDictionary = new LinkedHashMap<>(capacity);
                for (int index = 0; index < 3; index++) {
                    Pair dictionaryItem = items[index];
                    kdfDictionary.put(dictionaryItem.getFirst(), dictionaryItem.getSecond());
                }
            } else {
                if (!(v4Kdf instanceof Argon2Parameters)) {
                    throw new NoWhenBranchMatchedException();
                }
                // Argon2 keys are "$UUID", "S", "P", "M", "I" and "V", with "K" and "A" added only
                // when non-null. The parameters built here leave both null, so the dictionary has
                // six keys.
                Map builder = new LinkedHashMap<>();
                Argon2Parameters argon2 = (Argon2Parameters) v4Kdf;
                ByteString kdfUuid = argon2.uuid;
                builder.put("$UUID", new BytesValue(kdfUuid));
                ByteString salt = argon2.salt;
                builder.put("S", new BytesValue(salt));
                int parallelism = argon2.parallelism;
                builder.put("P", new IntValue(parallelism));
                long memory = argon2.memory;
                builder.put("M", new LongValue(memory));
                long iterations = argon2.iterations;
                builder.put("I", new LongValue(iterations));
                int argonVersion = argon2.version;
                builder.put("V", new IntValue(argonVersion));
                ByteString secretKey = argon2.secretKey;
                if (secretKey != null) {
                    builder.put("K", new BytesValue(secretKey));
                }
                ByteString associatedData = argon2.associatedData;
                if (associatedData != null) {
                    builder.put("A", new BytesValue(associatedData));
                }
                kdfDictionary = builder;
            }
            // field 11: KDF parameters
            ByteString kdfBytes = KdbxUtils.encodeVariantDictionary(kdfDictionary);
            int kdfLength = kdfBytes.size();
            headerWriter.writeByte(11);
            headerWriter.writeIntLe(kdfLength);
            headerWriter.write(kdfBytes);
            // field 12: public custom data
            ByteString customDataBytes = KdbxUtils.encodeVariantDictionary(v4Header.publicCustomData);
            int customDataLength = customDataBytes.size();
            headerWriter.writeByte(12);
            headerWriter.writeIntLe(customDataLength);
            headerWriter.write(customDataBytes);
        }
        // field 0: end of header
        ByteString endOfHeader = HeaderConstants.END_OF_HEADER;
        int terminatorLength = endOfHeader.size();
        headerWriter.writeByte(0);
        if (isV4) {
            headerWriter.writeIntLe(terminatorLength);
        } else {
            headerWriter.writeShortLe(terminatorLength);
        }
        headerWriter.write(endOfHeader);
        // The SHA-256 digest and, below, the HMAC cover every header byte up to and including the
        // field 0 terminator. They must be computed before the writes below append them, or they
        // would hash themselves.
        ByteString headerHash = headerWriter.sha256();
        byte[] bytes;
        // Version 3 files keep the header hash inside the XML metadata rather than after the
        // header.
        if ((Object) rekeyed instanceof DatabaseV3) {
            DatabaseV3 v3Database = (DatabaseV3) (Object) rekeyed;
            HeaderV3 v3Header = v3Database.header;
            InnerCipherType streamCipher = v3Header.innerStreamCipher;
            ByteString streamKey = v3Header.protectedStreamKey;
            int ordinal = streamCipher.ordinal();
            InnerStream innerStream;
            // Only inner stream cipher ordinals 2 and 3 are accepted: ordinal 2 sets up the stream
            // in mode 1 and ordinal 3 in mode 0, and any other ordinal throws.
            if (ordinal != 2) {
                if (ordinal != 3) {
                    throw new KdbxException("Unsupported inner random stream cipher.", (byte) 2);
                }
                byte[] keyBytes = streamKey.toByteArray();
                innerStream = new InnerStream(keyBytes, (byte) 0);
            } else {
                byte[] keyBytes = streamKey.toByteArray();
                innerStream = new InnerStream(keyBytes, (byte) 1);
            }
            FormatVersion v3Version = v3Header.version;
            // Binaries are gathered from the whole database so the XML writer can refer to them.
            Map binaries = KdbxEncoder.collectBinaries(rekeyed);
            XmlContext xmlContext = new XmlContext(v3Version, binaries, innerStream);
            DatabaseContent v3Content = v3Database.content;
            // KDBX 3 stores the header hash in the metadata
            Meta meta = v3Content.meta;
            String metaGenerator = meta.generator;
            Instant metaSettingsCreated = meta.settingsCreated;
            String metaName = meta.name;
            Instant metaNameChanged = meta.nameChanged;
            String metaDescription = meta.description;
            Instant metaDescriptionChanged = meta.descriptionChanged;
            String metaDefaultUserName = meta.defaultUserName;
            Instant metaDefaultUserChanged = meta.defaultUserChanged;
            int metaMaintenanceHistoryDays = meta.maintenanceHistoryDays;
            String metaColor = meta.color;
            Instant metaMasterKeyChanged = meta.masterKeyChanged;
            int metaMasterKeyChangeRec = meta.masterKeyChangeRec;
            int metaMasterKeyChangeForce = meta.masterKeyChangeForce;
            boolean metaRecycleBinEnabled = meta.recycleBinEnabled;
            UUID metaRecycleBinUuid = meta.recycleBinUuid;
            Instant metaRecycleBinChanged = meta.recycleBinChanged;
            UUID metaEntryTemplatesGroup = meta.entryTemplatesGroup;
            Instant metaEntryTemplatesGroupChanged = meta.entryTemplatesGroupChanged;
            int metaHistoryMaxItems = meta.historyMaxItems;
            int metaHistoryMaxSize = meta.historyMaxSize;
            UUID metaLastSelectedGroup = meta.lastSelectedGroup;
            UUID metaLastTopVisibleGroup = meta.lastTopVisibleGroup;
            Set metaMemoryProtectedFields = meta.memoryProtectedFields;
            Map metaCustomIcons = meta.customIcons;
            Map metaCustomData = meta.customData;
            Map metaUnknownData = meta.unknownData;
            // A copy of the metadata with headerHash passed in the second position and every other
            // value unchanged.
            Meta hashedMeta = new Meta(metaGenerator, headerHash, metaSettingsCreated, metaName,
                    metaNameChanged, metaDescription, metaDescriptionChanged, metaDefaultUserName,
                    metaDefaultUserChanged, metaMaintenanceHistoryDays, metaColor, metaMasterKeyChanged,
                    metaMasterKeyChangeRec, metaMasterKeyChangeForce, metaRecycleBinEnabled, metaRecycleBinUuid,
                    metaRecycleBinChanged, metaEntryTemplatesGroup, metaEntryTemplatesGroupChanged,
                    metaHistoryMaxItems, metaHistoryMaxSize, metaLastSelectedGroup, metaLastTopVisibleGroup,
                    metaMemoryProtectedFields, metaCustomIcons, metaCustomData, metaUnknownData);
            // 6 & 1 is 0, so the copy holding the header hash is used.
            Meta finalMeta = (6 & 1) != 0 ? v3Content.meta : hashedMeta;
            // 6 & 2 is 2, so the original group tree is kept.
            Group finalGroup = (6 & 2) != 0 ? v3Content.group : null;
            List deletedObjects = v3Content.deletedObjects;
            DatabaseContent hashedContent = new DatabaseContent(finalMeta, finalGroup, deletedObjects);
            // The XML is serialized and encoded as UTF-8; these bytes are the whole version 3
            // payload before compression.
            bytes = XmlDocuments.build("KeePassFile", new XmlDocumentWriter(hashedContent, xmlContext, (byte) 0), 8)
                    .toXmlString(new XmlIndenter(28, false)).getBytes(Charsets.UTF_8);
        } else {
            if (!(rekeyed instanceof DatabaseV4)) {
                throw new NoWhenBranchMatchedException();
            }
            // Version 4 takes the inner stream cipher and key from the inner headers instead of
            // the outer header, with the same ordinal rules.
            InnerHeaders inner = rekeyed.innerHeaders;
            InnerCipherType streamCipher = inner.cipher;
            ByteString streamKey = inner.key;
            int ordinal = streamCipher.ordinal();
            InnerStream innerStream;
            if (ordinal != 2) {
                if (ordinal != 3) {
                    throw new KdbxException("Unsupported inner random stream cipher.", (byte) 2);
                }
                byte[] keyBytes = streamKey.toByteArray();
                innerStream = new InnerStream(keyBytes, (byte) 0);
            } else {
                byte[] keyBytes = streamKey.toByteArray();
                innerStream = new InnerStream(keyBytes, (byte) 1);
            }
            HeaderV4 v4Header = rekeyed.header;
            FormatVersion v4Version = v4Header.version;
            Map binaries = KdbxEncoder.collectBinaries(rekeyed);
            XmlContext xmlContext = new XmlContext(v4Version, binaries, innerStream);
            // Header HMAC key = SHA-512(0xFF x 8 || SHA-512(masterSeed || transformedKey || 0x01))
            byte[] seedBytes = v4Header.masterSeed.toByteArray();
            ByteBuilder keyMaterial = new ByteBuilder((byte) 1);
            keyMaterial.append(seedBytes);
            keyMaterial.append(transformedKey);
            keyMaterial.append(new byte[] {1});
            byte[] hmacSeed = keyMaterial.toByteArray();
            // Each -1 is stored as 0xFF, so the eight bytes form the all-ones block index that
            // marks the header's HMAC key.
            byte[] blockIndex = new byte[8];
            for (int index = 0; index < 8; index++) {
                blockIndex[index] = -1;
            }
            byte[] headerHmacKey = HashUtils.sha512(ArraysKt.plus(blockIndex, HashUtils.sha512(hmacSeed)));
            // The buffer holding the master seed and the transformed key is zeroed once the hash
            // has been taken.
            HashUtils.wipe(hmacSeed);
            byte[] headerMac = headerWriter.hmacSha256(ByteString.of(headerHmacKey)).toByteArray();
            // After the terminator come the 32-byte SHA-256 hash and then the 32-byte HMAC, in
            // that order; both belong to the header bytes that are written unencrypted.
            headerWriter.write(headerHash);
            headerWriter.write(headerMac);
            DatabaseContent v4Content = rekeyed.content;
            // The XML writer gets the inner stream through xmlContext, which is built from the
            // same inner cipher and key that the inner header records.
            byte[] xmlBytes = XmlDocuments.build("KeePassFile", new XmlDocumentWriter(v4Content, xmlContext, (byte) 0), 8)
                    .toXmlString(new XmlIndenter(28, false)).getBytes(Charsets.UTF_8);
            // Inner header: stream cipher, stream key, binaries, end marker, then the XML
            Buffer innerWriter = new Buffer();
            // Inner field 1 holds the inner stream cipher's ordinal as a 4-byte value, and field 2
            // holds the stream key with its length.
            innerWriter.writeByte(1);
            innerWriter.writeIntLe(4);
            innerWriter.writeIntLe(streamCipher.ordinal());
            innerWriter.writeByte(2);
            innerWriter.writeIntLe(streamKey.size());
            innerWriter.write(streamKey);
            for (Map.Entry binaryEntry : (Set<Map.Entry>) inner.binaries.entrySet()) {
                Binary binary = (Binary) binaryEntry.getValue();
                byte[] binaryData = binary.getData();
                innerWriter.writeByte(3);
                // The length counts one extra byte for the flag, so a 10-byte attachment is
                // written with length 11, then the flag 1 if protected or 0 if not, then the data.
                innerWriter.writeIntLe(binaryData.length + 1);
                innerWriter.writeByte(binary.isProtected() ? 1 : 0);
                innerWriter.write(binaryData);
            }
            // Field 0 with a zero length closes the inner header, and the XML follows right after
            // it.
            innerWriter.writeByte(0);
            innerWriter.writeIntLe(0);
            innerWriter.write(xmlBytes);
            // Reads the whole buffer, which consumes it, so it is not reused afterwards.
            bytes = innerWriter.readByteArray(innerWriter.size());
        }
        // The payload is gzipped when the header's compression is GZip, which it is for the header
        // built in this method.
        if (rekeyed.getHeader().getCompression() == compression) {
            ByteArrayOutputStream compressed = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(compressed);
            try {
                gzip.write(bytes);
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    CloseableKt.closeFinally(gzip, e);
                }
            }
            // Closing writes the gzip trailer; reading the bytes before this would give a
            // truncated stream.
            gzip.close();
            bytes = compressed.toByteArray();
        }

        // 4. Write to Stream
        BufferedSink bufferedSink = Okio.buffer(Okio.sink(output));
        try {
            // For version 4 the header snapshot already ends with the hash and HMAC appended after
            // the terminator.
            bufferedSink.write(headerWriter.snapshot().toByteArray());
            // Encryption of the (compressed) payload uses the transformed key and the cipher
            // suites list to find the header's cipher again.
            KdbxEncoder.writeEncryptedPayload(bufferedSink, rekeyed.getHeader(), bytes, transformedKey, cipherEntries);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(bufferedSink, e);
            }
        }
        // Closing flushes the buffered sink; output holds the complete file only after this call.
        bufferedSink.close();
        int exportedCount = exportedTitles.size();
        int totalCount = activeEntries.size();
        // Each active entry lands in exactly one of the two lists, so exported plus failed equals
        // the total. With five active entries and one failure the result holds 4, one failed title
        // and 5.
        ExportResult result = new ExportResult("", exportedCount, failedTitles, totalCount);
        byte[] fileBytes = output.toByteArray();
        return new Pair(fileBytes, result);
    }
}
