/*
 * Routes one Callbacks.invoke to one of several unrelated actions chosen by the kind byte, with
 * first and second holding that action's captured values and the invoke argument supplying the
 * rest. Several kinds fill an XML node for a database file: timestamps, field values with optional
 * protection, booleans and whole group subtrees, where a group adds nested kind 7 dispatchers for
 * its child groups. Other kinds insert categories on a SQLite connection, build a Database,
 * refresh the main notes list, launch intents or run a settings action.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.sqlite.SQLiteConnection;

import com.welvino.passvault.data.enums.Action;
import com.welvino.passvault.data.local.dao.CategoryDao_Impl;
import com.welvino.passvault.presentation.main.MainActivity;
import com.welvino.passvault.presentation.settings.SettingsActivity;
import com.welvino.passvault.presentation.settings.SettingsFragment;
import com.welvino.passvault.presentation.settings.VaultManagementActivity;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;
import okio.ByteString;

/**
 * A single Callbacks implementation whose invoke behaviour is chosen by kind. The types of first
 * and second differ per kind; kinds without a case of their own do nothing.
 */
public final class TaskDispatcher implements Callbacks {
    /**
     * Set by the general constructor, or fixed to 3 or 6 by the typed constructors.
     */
    public final byte kind;
    public final Object first;
    public final Object second;

    public TaskDispatcher(Object obj, Object obj2, byte kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Kind 3: first holds the context keys and second the string passed on to the Database
     * constructor when invoke runs.
     */
    public TaskDispatcher(kotlinx.coroutines.CoroutineScope scope, ContextKeys contextKeys, String str) {
        this.kind = (byte) 3;
        this.first = contextKeys;
        this.second = str;
    }

    /**
     * Kind 6: first is the value to write and second the context whose protected stream encrypts
     * it.
     */
    public TaskDispatcher(FieldValue fieldValue, XmlContext pwDatabase2, String str) {
        this.kind = (byte) 6;
        this.first = fieldValue;
        this.second = pwDatabase2;
    }

    @Override
    public final Object invoke(Object e) {
        // Each branch casts first, second and the argument to fixed types. A dispatcher built with
        // the wrong kind fails with ClassCastException only when invoke runs.
        switch (kind) {
            // Kind 0: first is the DAO, second the list to insert, and the argument the connection
            // it is inserted on.
            case 0:
                CategoryDao_Impl this$0 = (CategoryDao_Impl) this.first;
                List list = (List) this.second;
                SQLiteConnection cursor = (SQLiteConnection) e;

                // Kind 0 returns whatever insertAllOnConnection produces rather than Unit.
                return CategoryDao_Impl.insertAllOnConnection(this$0, list, cursor);
            // Kinds 1, 2 and 4 differ only in the timestamp source: a custom data item's last
            // modification, a custom icon's last modification, or a deleted object's deletion
            // time, each written to the argument node through the XmlContext in first.
            case 1:
                final XmlContext pwDatabase = (XmlContext) this.first;
                final CustomDataItem customDataItem = (CustomDataItem) this.second;
                XmlValues.writeTime((XmlNode) e, pwDatabase, customDataItem.lastModified);
                return Unit.INSTANCE;
            case 2:
                final XmlContext iconDatabase = (XmlContext) this.first;
                final CustomIcon customIcon = (CustomIcon) this.second;
                XmlValues.writeTime((XmlNode) e, iconDatabase, customIcon.lastModified);
                return Unit.INSTANCE;
            // The settings come from the Meta argument; the keys and string come from the
            // constructor.
            case 3:
                final ContextKeys contextKeys = (ContextKeys) this.first;
                final String str = (String) this.second;
                // Kind 3 returns the new Database instead of Unit.
                return new Database(contextKeys, ((Meta) e).settings, str);
            case 4:
                final XmlContext pwDatabase2 = (XmlContext) this.first;
                final DeletedObject deletedObject = (DeletedObject) this.second;
                XmlValues.writeTime((XmlNode) e, pwDatabase2, deletedObject.deletionTime);
                return Unit.INSTANCE;
            case 6:
                final FieldValue fieldValue = (FieldValue) this.first;
                final XmlContext pwDatabase3 = (XmlContext) this.second;

                XmlNode node = (XmlNode) e;

                // A ProtectedString is UTF-8 encoded, run through the context's protected stream,
                // stored as base64 text and marked Protected="True"; any other value is written as
                // plain text.
                if (fieldValue instanceof ProtectedString) {
                    final String text = fieldValue.getText();
                    final byte[] encrypted =
                            pwDatabase3.protectedStream.process(text.getBytes(Charsets.UTF_8));

                    XmlNode.addAttribute(node, "Protected", "True");
                    node.setText(ByteString.of(encrypted).base64());
                } else {
                    node.setText(fieldValue.getText());
                }
                return Unit.INSTANCE;
            case 7:
                // Kind 7: first is the group to write, second the shared context, whose format
                // version gates some fields below.
                final Group group = (Group) this.first;
                final XmlContext pwDatabase4 = (XmlContext) this.second;

                final FormatVersion g = pwDatabase4.formatVersion;

                final XmlNode node3 = (XmlNode) e;

                // Child elements are added in a fixed order, each value supplied by a
                // GroupFieldWriter whose kind byte picks the field.
                XmlNode.addElement(node3, "UUID", new GroupFieldWriter(group, (byte) 3), 2);
                XmlNode.addElement(node3, "Name", new GroupFieldWriter(group, (byte) 6), 2);
                XmlNode.addElement(node3, "Notes", new GroupFieldWriter(group, (byte) 7), 2);
                XmlNode.addElement(node3, "IconID", new GroupFieldWriter(group, (byte) 8), 2);

                final UUID customIconUuid = group.customIconUuid;

                final Map map = group.customData;

                // CustomIconUUID and LastTopVisibleEntry are left out when null, and CustomData
                // when the map is empty.
                if (customIconUuid != null) {
                    XmlNode.addElement(node3, "CustomIconUUID", new GroupFieldWriter(group, (byte) 9), 2);
                }

                TimeData timeData = group.times;
                if (timeData != null) {
                    node3.addChild(
                            XmlBuilder.node("Times", new MetadataWriter(pwDatabase4, timeData, (byte) 0))
                    );
                }

                XmlNode.addElement(node3, "IsExpanded", new GroupFieldWriter(group, (byte) 10), 2);
                XmlNode.addElement(node3, "DefaultAutoTypeSequence", new GroupFieldWriter(group, (byte) 11), 2);
                XmlNode.addElement(node3, "EnableAutoType", new GroupFieldWriter(group, (byte) 0), 2);
                XmlNode.addElement(node3, "EnableSearching", new GroupFieldWriter(group, (byte) 1), 2);

                if (group.lastTopVisibleEntry != null) {
                    XmlNode.addElement(node3, "LastTopVisibleEntry", new GroupFieldWriter(group, (byte) 2), 2);
                }
                // PreviousParentGroup and Tags are written only for format 4.1 or later;
                // PreviousParentGroup also needs a non-null value.
                if (g.isAtLeast4Point1()) {
                    if (group.previousParentGroup != null) {
                        XmlNode.addElement(node3, "PreviousParentGroup", new GroupFieldWriter(group, (byte) 4), 2);
                    }
                }
                if (g.isAtLeast4Point1()) {
                    XmlNode.addElement(node3, "Tags", new GroupFieldWriter(group, (byte) 5), 2);
                }


                if (!map.isEmpty()) {
                    node3.addChild(
                            XmlBuilder.node("CustomData", new CustomDataWriter(map, pwDatabase4, (byte) 0))
                    );
                }

                // Each child group gets a new kind 7 dispatcher sharing the same context, so
                // subgroups nest to any depth; entries follow after all child groups.
                for (final Group child : (List<Group>) group.groups) {
                    node3.addChild(XmlBuilder.node("Group", new TaskDispatcher(child, pwDatabase4, (byte) 7)));
                }

                for (final VaultEntry vaultEntry : (List<VaultEntry>) group.entries) {
                    node3.addChild(XmlBuilder.node("Entry", new EntryWriter(vaultEntry, pwDatabase4, (byte) 0)));
                }

                return Unit.INSTANCE;
            case 11:
                // Kind 11: first is the activity, second a holder for the delayed runnable shared
                // between calls, and the argument the new notes list, where null counts as empty.
                final MainActivity mainActivity = (MainActivity) this.first;
                final Ref.ObjectRef runnableRef = (Ref.ObjectRef) this.second;
                final List notes = (List) e;

                final NoteAdapter adapter = mainActivity.adapter;

                NoteAdapter adapter2 = adapter;
                if (adapter == null) adapter2 = null;

                adapter2.getClass();
                List list1;
                if (notes == null) {
                    list1 = CollectionsKt.emptyList();
                } else {
                    list1 = notes;
                }
                adapter2.items = list1;
                adapter2.notifyChanged();

                // Any runnable posted by an earlier empty result is removed first. Example: an
                // empty list posts the runnable to run 150 ms later; if a non-empty list arrives
                // within that time, it cancels that runnable and hides the message and
                // illustration instead.
                Runnable runnable = (Runnable) runnableRef.element;
                if (runnable != null) {
                    ActivityMainBinding binding = mainActivity.binding;
                    binding.rootView.removeCallbacks(runnable);
                }

                if (!list1.isEmpty()) {
                    ActivityMainBinding binding = mainActivity.binding;
                    binding.contentMain.tvMessage.setVisibility(
                            View.GONE);

                    binding = mainActivity.binding;

                    ImageView imageView = binding.contentMain.ivIllustration;

                    imageView.setVisibility(View.GONE);
                } else {
                    MainPostRunnable runnable2 = new MainPostRunnable(mainActivity, (byte) 1);
                    // Stored in the holder so the next call can cancel it.
                    runnableRef.element = runnable2;

                    ActivityMainBinding binding = mainActivity.binding;

                    binding.rootView.postDelayed(runnable2, 150L);
                }
                return Unit.INSTANCE;
            case 12:
                // Kind 12 writes true when the field is in the set, false otherwise.
                final Set set = (Set) this.first;
                final ProtectedField protectedField = (ProtectedField) this.second;

                boolean z = set.contains(protectedField);

                XmlValues.writeBoolean((XmlNode) e, z);
                return Unit.INSTANCE;
            case 15:
                // Kinds 15 and 18 launch the stored intent through the activity's launcher.
                final SettingsActivity settingsActivity = (SettingsActivity) this.first;
                final Intent intent = (Intent) this.second;
                settingsActivity.launcher.launch(intent);
                return Unit.INSTANCE;
            case 16:
                final Action action = (Action) this.first;
                final SettingsFragment f = (SettingsFragment) this.second;

                // EXPORT and PRINT do nothing while vaultActions is null. Any other Action throws
                // NoWhenBranchMatchedException.
                switch (action) {
                    // IMPORT opens a new ImportDialog on the parent fragment manager whether or
                    // not vaultActions is set.
                    case IMPORT:
                        final ImportDialog importDialog = new ImportDialog();
                        importDialog.show(f.getParentFragmentManager(), "ImportDialog");
                        return Unit.INSTANCE;
                    case EXPORT:
                        final VaultActions exportActions = f.vaultActions;

                        if (exportActions != null) {
                            exportActions.export();
                        }
                        return Unit.INSTANCE;

                    case PRINT:
                        final VaultActions printActions = f.vaultActions;

                        if (printActions != null) {
                            printActions.print();
                        }
                        return Unit.INSTANCE;
                    default:
                        throw new NoWhenBranchMatchedException();
                }

            case 18:
                final VaultManagementActivity vaultManagementActivity = (VaultManagementActivity) this.first;
                final Intent intent1 = (Intent) this.second;
                vaultManagementActivity.launcher.launch(intent1);
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
