/*
 * Packs several unrelated helpers into one class whose two untyped fields, primary and secondary,
 * mean different things by role. The roles are: a SQL string with bind arguments, an insets
 * callback with saved padding, a document Context and Uri, a saved-state registry, a lock-guarded
 * token store, a work dispatcher, child-bounds checks for a layout, and item-info records keyed by
 * ItemHolder. Each method casts the fields to its own role's types, so calling it on an instance
 * built for another role throws ClassCastException. Only toString reads kind.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public final class ViewHolder implements SqlQuery, InsetsListener {
    // Selects which of the combined roles this instance plays
    public final byte kind;

    public final Object secondary;
    public final Object primary;

    /**
     * Kind 5 pairs an item-info map keyed by ItemHolder with a sparse list of delayed additions.
     * putCallback, takeCallback, clearPending and remove work on this pair.
     */
    public ViewHolder() {
        this.kind = 5;
        this.primary = new HolderMap(0);
        this.secondary = new SparseHolders();
    }

    public ViewHolder(Object primary, Object secondary, byte kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    public static ViewHolder fromUri(final Context context, final Uri uri) {
        // First assumes the Uri is a tree document Uri
        String documentId = DocumentsContract.getTreeDocumentId(uri);
        // When the Uri is also a document Uri, its own document id replaces the tree root id, so
        // the result points at that document inside the tree.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            documentId = DocumentsContract.getDocumentId(uri);
        }
        if (documentId != null) {
            final Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(uri, documentId);
            if (documentUri == null) {
                throw new NullPointerException("Failed to build documentUri from a tree: " + uri);
            }
            return new ViewHolder(context, documentUri, (byte) 3);
        }
        // With no id, the Uri is reported through Preconditions.throwWithValue; the null return is
        // reached only if that call returns.
        Preconditions.throwWithValue(uri, "Could not get document ID from Uri: ");
        return null;
    }

    /**
     * In the query role, primary is the SQL text and secondary its argument array, which bindTo
     * hands to CommonUtils.bindArgs.
     */
    @Override
    public String getSql() {
        return (String) this.primary;
    }

    @Override
    public void bindTo(SqlProgram builder) {
        CommonUtils.bindArgs(builder, (Object[]) this.secondary);
    }

    /**
     * Gets or creates the holder's record, stores action as its post info and sets flag 8, the bit
     * that takeCallback reads for post info.
     */
    public void putCallback(ItemHolder holder, ItemInfo action) {
        final HolderMap m = (HolderMap) this.primary;
        InfoRecord info = (InfoRecord) m.get(holder);
        if (info == null) {
            info = InfoRecord.obtain();
            m.put(holder, info);
        }
        info.postInfo = action;
        info.flags |= 8;
    }

    public boolean contains(WorkKey key) {
        boolean containsKey;
        // secondary is the lock object that the TokenStore constructor creates. contains, getEntry
        // and lookup all hold it, so their uses of the store never overlap.
        synchronized (this.secondary) {
            containsKey = ((TokenStore) this.primary).tokens.containsKey(key);
        }
        return containsKey;
    }

    @Override
    public WindowInsetsData onApplyWindowInsets(View v, WindowInsetsData insets) {
        final InsetsCallback listener = (InsetsCallback) this.primary;
        final RelativePadding initialPadding = (RelativePadding) this.secondary;
        // Copies the initial padding into a new object on every pass, so the callback may change
        // the copy while later passes still start from the saved values.
        final RelativePadding copy = new RelativePadding();
        final RelativePadding target = copy;
        target.start = initialPadding.start;
        target.top = initialPadding.top;
        target.end = initialPadding.end;
        target.bottom = initialPadding.bottom;
        return listener.apply(v, insets, copy);
    }

    public View findChildInRange(int fromIndex, int toInclusive, int snapPreference, final int sizeMaxFlag) {
        final BoundFlags helper = (BoundFlags) this.secondary;
        final BoundsCallback layoutHelper = (BoundsCallback) this.primary;
        final int containerStart = layoutHelper.getParentStart();
        final int containerEnd = layoutHelper.getParentEnd();
        // Walks toward toInclusive one step at a time and stops before reaching it. From 0 to 3 it
        // visits children 0, 1 and 2; from 3 to -1 it visits 3, 2, 1 and 0.
        final int inBetweenStep = (toInclusive > fromIndex) ? 1 : -1;
        View candidateMaxSize = null;
        for (int i = fromIndex; i != toInclusive; i += inBetweenStep) {
            final View child = layoutHelper.layoutManager.getChildAt(i);
            final int childStart = layoutHelper.getChildStart(child);
            final int childEnd = layoutHelper.getChildEnd(child);
            // The shared BoundFlags gets all four bounds and the flags rewritten before each
            // passes() call, so nothing carries over from an earlier child or from hitTest.
            helper.rvStart = containerStart;
            helper.rvEnd = containerEnd;
            helper.childStart = childStart;
            helper.childEnd = childEnd;
            // A child passing snapPreference is returned at once. One passing sizeMaxFlag only
            // becomes the fallback, and a later match replaces it. A flag of 0 skips its check.
            // For example, if children 1 and 2 pass only sizeMaxFlag, child 2 is returned.
            if (snapPreference != 0) {
                helper.flags = snapPreference;
                if (helper.passes()) {
                    return child;
                }
            }
            if (sizeMaxFlag != 0) {
                helper.flags = sizeMaxFlag;
                if (helper.passes()) {
                    candidateMaxSize = child;
                }
            }
        }
        return candidateMaxSize;
    }

    public String getDisplayName() {
        return KeyUtils.queryString((Context) this.primary, (Uri) this.secondary, "_display_name");
    }

    public Uri getUri() {
        return (Uri) this.secondary;
    }

    public boolean hitTest(final View view) {
        final BoundFlags helper = (BoundFlags) this.secondary;
        final BoundsCallback layoutHelper = (BoundsCallback) this.primary;
        final int containerStart = layoutHelper.getParentStart();
        final int containerEnd = layoutHelper.getParentEnd();
        final int childStart = layoutHelper.getChildStart(view);
        final int childEnd = layoutHelper.getChildEnd(view);
        helper.rvStart = containerStart;
        helper.rvEnd = containerEnd;
        helper.childStart = childStart;
        helper.childEnd = childEnd;
        helper.flags = 24579;
        return helper.passes();
    }

    @Override
    public String toString() {
        // Only kind 7 prints its lower and upper insets; every other kind uses Object.toString.
        switch (this.kind) {
            case 7: {
                return "Bounds{lower=" + (InsetValues) this.primary + " upper=" + (InsetValues) this.secondary + "}";
            }
            default: {
                return super.toString();
            }
        }
    }

    public ViewHolder[] listChildren() {
        final Context context = (Context) this.primary;
        final ContentResolver resolver = context.getContentResolver();
        final Uri self = (Uri) this.secondary;
        final Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(self, DocumentsContract.getDocumentId(self));
        final ArrayList results = new ArrayList();
        Cursor c = null;
        try {
            // Any failure, including a null cursor that makes moveToNext throw, is swallowed. The
            // result may then be empty, or hold only the rows read before the error.
            c = resolver.query(childrenUri, new String[] { "document_id" }, (String) null, (String[]) null, (String) null);
            while (c.moveToNext()) {
                results.add(DocumentsContract.buildDocumentUriUsingTree(self, c.getString(0)));
            }
        }
        catch (Exception e) {
            e.toString();
        }
        finally {
            if (c != null) {
                try {
                    Argon2Type.close(c);
                }
                catch (RuntimeException rethrown) {
                    throw rethrown;
                }
                catch (Exception ignored) {
                }
            }
        }
        final Uri[] result = (Uri[]) results.toArray(new Uri[0]);
        final ViewHolder[] resultFiles = new ViewHolder[result.length];
        for (int i = 0; i < result.length; ++i) {
            resultFiles[i] = new ViewHolder(context, result[i], (byte) 3);
        }
        return resultFiles;
    }

    /**
     * Restoring attaches the registry first if needed, and is allowed only once and only before
     * the owner reaches STARTED. The state is read from the fixed registry key; a missing bundle
     * or key leaves restoredState null.
     */
    public void performRestore(final Bundle savedState) {
        final SavedStateStore savedStateRegistry = (SavedStateStore) this.primary;
        final StateOwner lifecycle = savedStateRegistry.owner;
        if (!savedStateRegistry.attached) {
            savedStateRegistry.performAttach();
        }
        if (lifecycle.getDataSource().state.isAtLeast(LifecycleState.STARTED)) {
            throw new IllegalStateException("performRestore cannot be called when owner is " + lifecycle.getDataSource().state);
        }
        if (savedStateRegistry.restored) {
            Preconditions.throwIllegalState("SavedStateRegistry was already restored.");
        }
        else {
            savedStateRegistry.restoredState = ((savedState != null && savedState.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")) ? CoreUtils.readBundle(savedState, "androidx.lifecycle.BundlableSavedStateRegistry.key") : null);
            savedStateRegistry.restored = true;
        }
    }

    public void saveState(final Bundle outBundle) {
        final SavedStateStore savedStateRegistry = (SavedStateStore) this.primary;
        // Restored state is copied in first, so a provider saving under the same key replaces it.
        final Bundle i = ContextKeys.bundleOf(Arrays.copyOf(new Pair[0], 0));
        final Bundle bundle = savedStateRegistry.restoredState;
        if (bundle != null) {
            i.putAll(bundle);
        }
        synchronized (savedStateRegistry.lock) {
            for (Map.Entry entry : (Set<Map.Entry>) savedStateRegistry.providers.entrySet()) {
                i.putBundle((String) entry.getKey(), ((StateProvider) entry.getValue()).saveState());
            }
        }
        if (!i.isEmpty()) {
            outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", i);
        }
    }

    /**
     * type must be 4 (pre) or 8 (post). The bit is cleared and the matching info returned, and
     * once neither bit of 0xC is left the record is removed and recycled. For example, with flags
     * 12, taking 4 gives flags 8 and preInfo and keeps the record; taking 8 next gives flags 0 and
     * postInfo and releases the record. A missing record or unset bit returns null.
     */
    public ItemInfo takeCallback(ItemHolder key, int type) {
        ItemInfo cl = null;
        final HolderMap lifecycle = (HolderMap) this.primary;
        final int indexOfKey = lifecycle.indexOfKey(key);
        if (indexOfKey >= 0) {
            final InfoRecord info = (InfoRecord) lifecycle.valueAt(indexOfKey);
            if (info != null && (info.flags & type) != 0x0) {
                info.flags &= ~type;
                if (type == 4) {
                    cl = info.preInfo;
                }
                else {
                    if (type != 8) {
                        Preconditions.throwIllegalArgument("Must provide flag PRE or POST");
                        return null;
                    }
                    cl = info.postInfo;
                }
                if ((info.flags & 0xC) == 0x0) {
                    lifecycle.removeAt(indexOfKey);
                    info.flags = 0;
                    info.preInfo = null;
                    info.postInfo = null;
                    InfoRecord.pool.release(info);
                }
            }
        }
        return cl;
    }

    /**
     * Reads the store under the shared lock, while lookup calls take on it instead.
     */
    public WorkToken getEntry(final WorkKey key) {
        final TokenStore cache = (TokenStore) this.primary;
        synchronized (this.secondary) {
            return cache.get(key);
        }
    }

    /**
     * Clears only bit 1 and keeps the record, even when flags reach 0; a holder with no record is
     * ignored.
     */
    public void clearPending(ItemHolder key) {
        final InfoRecord orDefault = (InfoRecord) ((HolderMap) this.primary).get(key);
        if (orDefault == null) {
            return;
        }
        orDefault.flags &= 0xFFFFFFFE;
    }

    public void remove(final ItemHolder key) {
        final SparseHolders mDelayedAdditions = (SparseHolders) this.secondary;
        // Scans the delayed additions from the end for this exact instance, by identity rather
        // than equals. Only the first match is marked DELETED and sets garbage; a slot that is
        // already DELETED is left as is.
        for (int i = mDelayedAdditions.size() - 1; i >= 0; --i) {
            if (key == mDelayedAdditions.valueAt(i)) {
                final Object[] j = mDelayedAdditions.values;
                final Object o = j[i];
                final Object h = ContainerConstants.DELETED;
                if (o != h) {
                    j[i] = h;
                    mDelayedAdditions.garbage = true;
                    break;
                }
                break;
            }
        }
        final InfoRecord info = (InfoRecord) ((HolderMap) this.primary).remove(key);
        // Fields are reset before the record goes back to the pool, so a reused record starts
        // empty and keeps no old references.
        if (info != null) {
            info.flags = 0;
            info.preInfo = null;
            info.postInfo = null;
            InfoRecord.pool.release(info);
        }
    }

    public void dispatch(final WorkToken state, final int oldState) {
        final TaskDispatcher dispatcher = (TaskDispatcher) this.secondary;
        final WorkRunnable mViewStateRunnable = new WorkRunnable((WorkProcessor) this.primary, state, false, oldState);
        ((OrderedExecutor) dispatcher.executor).execute(mViewStateRunnable);
    }

    public WorkToken lookup(final WorkKey key) {
        final TokenStore mLruCache = (TokenStore) this.primary;
        synchronized (this.secondary) {
            return mLruCache.take(key);
        }
    }

    /**
     * Kind 0 holds the saved-state registry and a StateBridge built from it; performRestore and
     * saveState use it.
     */
    public ViewHolder(SavedStateStore registry) {
        this.kind = 0;
        this.primary = registry;
        this.secondary = new StateBridge(registry, (byte) 29);
    }

    /**
     * Kind 2 holds the token store, with a fresh private lock object in secondary.
     */
    public ViewHolder(TokenStore store) {
        this.kind = 2;
        this.primary = store;
        this.secondary = new Object();
    }

    /**
     * Kind 4 holds a layout-bounds callback and one reusable BoundFlags, which findChildInRange
     * and hitTest share.
     */
    public ViewHolder(BoundsCallback callback) {
        this.kind = 4;
        this.primary = callback;
        BoundFlags boundFlags = new BoundFlags();
        boundFlags.flags = 0;
        this.secondary = boundFlags;
    }
}
