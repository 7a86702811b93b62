package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.welvino.passvault.R;

/**
 * One row of layout/item_custom_field in a CustomFieldAdapter.
 */
public final class ItemHolder extends RecyclerView.ViewHolder {
    public final MaterialTextView tvDragHandle;
    public final MaterialTextView tvFieldName;
    public final MaterialTextView tvFieldValue;
    public final MaterialButton btnCopyField;
    public final MaterialButton btnEditField;
    public final MaterialButton btnRemoveField;

    public ItemHolder(View view) {
        super(view);
        tvDragHandle = view.findViewById(R.id.tvDragHandle);
        tvFieldName = view.findViewById(R.id.tvFieldName);
        tvFieldValue = view.findViewById(R.id.tvFieldValue);
        btnCopyField = view.findViewById(R.id.btnCopyField);
        btnEditField = view.findViewById(R.id.btnEditField);
        btnRemoveField = view.findViewById(R.id.btnRemoveField);
    }
}
