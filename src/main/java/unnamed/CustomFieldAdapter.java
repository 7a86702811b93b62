/*
 * Feeds a list of CustomField rows into item_custom_field views. ListAdapter diffs each submitted
 * list against the previous one, so only rows that changed are rebound. On each bind, the copy,
 * edit, remove and drag controls are shown or hidden by whether their callback exists, and wired
 * to the field at that position.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.welvino.passvault.R;
import com.welvino.passvault.data.local.entity.CustomField;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

/**
 * Lists custom fields. Each callback gets the row's field (onDrag gets the row's ItemHolder when
 * its handle is touched); a null callback hides its control, so the view screen passes only onCopy.
 * Secret values are masked.
 */
public final class CustomFieldAdapter extends ListAdapter<CustomField, ItemHolder> {
    public final Function1 onEdit;
    public final Function1 onRemove;
    public final Function1 onCopy;
    public final Function1 onDrag;

    public CustomFieldAdapter(Function1 onEdit, Function1 onRemove, Function1 onCopy, Function1 onDrag) {
        // Items are matched by id, so an edited field keeps its row and is only rebound, while a
        // new id counts as an insertion.
        super(new DiffUtil.ItemCallback<CustomField>() {
            @Override
            public boolean areItemsTheSame(CustomField oldItem, CustomField newItem) {
                return oldItem.getId().equals(newItem.getId());
            }

            @Override
            public boolean areContentsTheSame(CustomField oldItem, CustomField newItem) {
                // Contents are compared through CustomField.equals; when it reports equal, the row
                // is not rebound.
                return Objects.equals(oldItem, newItem);
            }
        });
        this.onEdit = onEdit;
        this.onRemove = onRemove;
        this.onCopy = onCopy;
        this.onDrag = onDrag;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_field, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        CustomField field = getItem(position);
        holder.tvFieldName.setText(field.getName());
        // A secret value always shows the same eight dots, so the mask does not reveal the value's
        // length.
        holder.tvFieldValue.setText(field.isSecret() ? "••••••••" : field.getValue());
        bind(holder.btnCopyField, onCopy, field);
        bind(holder.btnEditField, onEdit, field);
        bind(holder.btnRemoveField, onRemove, field);
        holder.tvDragHandle.setVisibility(onDrag == null ? View.GONE : View.VISIBLE);
        // Holders are recycled, so passing null here clears a drag listener left over from an
        // earlier bind.
        holder.tvDragHandle.setOnTouchListener(onDrag == null ? null : (v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                onDrag.invoke(holder);
            }
            // Returning false leaves the touch unconsumed. onDrag fires once per gesture, on
            // ACTION_DOWN, not on every move.
            return false;
        });
    }

    private static void bind(View control, Function1 action, CustomField field) {
        control.setVisibility(action == null ? View.GONE : View.VISIBLE);
        // The lambda captures the field bound now. A recycled holder gets a fresh listener on its
        // next bind, and a null action removes the old one.
        control.setOnClickListener(action == null ? null : v -> action.invoke(field));
    }
}
