package unnamed;

import com.welvino.passvault.data.local.entity.PasswordEntry;

import java.util.Comparator;
import java.util.Locale;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders password entries. Kinds 7 and 11: title A to Z and Z to A, ignoring case; 8 and 12:
 * created oldest and newest first; 9 and 13: modified oldest and newest first; 10: category A to Z
 * (no category first). Kind 5, for the health audit, puts the most recently modified first.
 */
public final class EntryComparator implements Comparator<Object> {
    public final byte kind;

    public EntryComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        PasswordEntry a = (PasswordEntry) first;
        PasswordEntry b = (PasswordEntry) second;
        switch (kind) {
            case 7:
                return ComparisonsKt.compareValues(a.getTitle().toLowerCase(Locale.ROOT), b.getTitle().toLowerCase(Locale.ROOT));
            case 11:
                return ComparisonsKt.compareValues(b.getTitle().toLowerCase(Locale.ROOT), a.getTitle().toLowerCase(Locale.ROOT));
            case 8:
                return Long.compare(a.getCreatedAt(), b.getCreatedAt());
            case 12:
                return Long.compare(b.getCreatedAt(), a.getCreatedAt());
            case 9:
                return Long.compare(a.getUpdatedAt(), b.getUpdatedAt());
            case 10:
                return ComparisonsKt.compareValues(a.getCategory(), b.getCategory());
            default:
                return Long.compare(b.getUpdatedAt(), a.getUpdatedAt());
        }
    }
}
