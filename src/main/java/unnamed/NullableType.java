/*
 * Wraps a type description so that it reads as the nullable form of the same type. Every member
 * defers to delegate except the name, isNullable, toString, equals and hashCode. The name and the
 * supertype set are computed once in the constructor and reused, while toString is rebuilt from
 * the delegate on each call. Equality and hashing depend only on the delegate, so wrappers of
 * equal delegates act as the same map key.
 */
package unnamed;

import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

/**
 * A type that delegates most members to its [delegate], but it's marked nullable.
 *
 * [isNullable] always returns `true` for an object of this type, and its name and
 * [toString] representation end with a question mark.
 */
public final class NullableType implements TypeDescriptor, SupertypeSource {

    public final TypeDescriptor delegate;
    public final String nullableName;
    public final Set supertypes;

    public NullableType(TypeDescriptor delegate) {
        this.delegate = delegate;
        // The name is built eagerly, so a null delegate fails here at construction; a delegate
        // named "Int" gives "Int?".
        this.nullableName = delegate.getName() + "?";
        // The supertype set is taken from the delegate once and is not recomputed later.
        this.supertypes = ContextKeys.supertypesOf(this.delegate);
    }

    @Override
    public String getName() {
        return this.nullableName;
    }

    @Override
    public Set getSupertypes() {
        return this.supertypes;
    }

    @Override
    public String toString() {
        return this.delegate.toString() + '?';
    }

    @Override
    public boolean equals(Object other) {
        // Intrinsics.areEqual also treats two null delegates as equal, and a wrapper never equals
        // an unwrapped type, not even its own delegate.
        return this == other || (other instanceof NullableType && Intrinsics.areEqual(this.delegate, ((NullableType) other).delegate));
    }

    @Override
    public int hashCode() {
        // The result is the delegate's hash times 31, wrapping on overflow: a delegate hash of 2
        // gives 62, so equal wrappers always share a hash.
        int h = this.delegate.hashCode();
        h = h * 31;
        return h;
    }

    @Override
    public int getArgumentCount() {
        return this.delegate.getArgumentCount();
    }

    @Override
    public AnimProperty getClassId() {
        return this.delegate.getClassId();
    }

    @Override
    public int indexOf(String varName) {
        return this.delegate.indexOf(varName);
    }

    @Override
    public TypeDescriptor getArgumentType(int index) {
        return this.delegate.getArgumentType(index);
    }

    @Override
    public String getParameterName(int index) {
        return this.delegate.getParameterName(index);
    }

    @Override
    public boolean isArgumentNullable(int index) {
        return this.delegate.isArgumentNullable(index);
    }

    @Override
    public boolean isInline() {
        return this.delegate.isInline();
    }

    @Override
    public List getAnnotations() {
        return this.delegate.getAnnotations();
    }

    @Override
    public boolean isNullable() {
        return true;
    }

    @Override
    public List getArgumentAnnotations(int index) {
        return this.delegate.getArgumentAnnotations(index);
    }
}
