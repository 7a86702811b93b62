/*
 * Holds the nine fields of an entry form, with value equality, hashing and a readable string over
 * all of them. equals and hashCode treat username, email and url as nullable but call the other
 * fields directly. Those other fields must therefore be non-null, or both methods throw
 * NullPointerException.
 */
package unnamed;

import com.welvino.passvault.data.enums.EntryType;

import java.util.List;
import java.util.Objects;

public final class EntryForm {
    public final String title;
    public final String username;
    public final String password;
    public final String notes;
    public final String category;
    public final String email;
    public final String url;
    public final EntryType type;

    public final List customFields;

    public EntryForm(String title, String username, String password, String notes, String category, String email, String url, EntryType type, List customFields) {
        this.title = title;
        this.username = username;
        this.password = password;
        this.notes = notes;
        this.category = category;
        this.email = email;
        this.url = url;
        this.type = type;
        this.customFields = customFields;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof EntryForm) {
                EntryForm otherVal = (EntryForm) obj;
                // Fields are compared in declaration order; type is an enum, so == is enough.
                if (title.equals(otherVal.title) && Objects.equals(username, otherVal.username) && password.equals(otherVal.password) && notes.equals(otherVal.notes) && category.equals(otherVal.category) && Objects.equals(email, otherVal.email) && Objects.equals(url, otherVal.url) && type == otherVal.type) {
                    if (customFields.equals(otherVal.customFields)) return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = title.hashCode() * 31;
        String str = username;
        // Folds each field in declaration order with the multiplier 31, and a null username, email
        // or url adds 0. Every field that equals compares is included, so equal forms get equal
        // hashes.
        return customFields.hashCode() + (type.hashCode() + ((ObjectHelpers.addHash(category, ObjectHelpers.addHash(notes, ObjectHelpers.addHash(password, (hashCode + (str == null ? 0 : str.hashCode())) * 31, 31), 31), 31) + (email == null ? 0 : email.hashCode())) * 31 + (url != null ? url.hashCode() : 0)) * 31) * 31;
    }

    @Override
    public final String toString() {
        // Builds EntryForm(title=..., ..., customFields=...) listing every field in declaration
        // order, the password included.
        StringBuilder builder = new StringBuilder("EntryForm(title=");
        builder.append(this.title);
        builder.append(", username=");
        builder.append(this.username);
        builder.append(", password=");
        ObjectHelpers.appendAll(builder, this.password, ", notes=", this.notes, ", category=");
        ObjectHelpers.appendAll(builder, this.category, ", email=", this.email, ", url=");
        builder.append(this.url);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", customFields=");
        builder.append(this.customFields);
        builder.append(")");
        return builder.toString();
    }
}
