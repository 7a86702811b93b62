/*
 * A mutable holder for three views of the trash screen; its fields start as null and stay null
 * until something assigns them.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * The views of layout/activity_trash that TrashActivity keeps: emptyView is layoutEmpty and
 * secondaryView the toolbar.
 */
public final class ActivityTrashBinding {
    public LinearLayout emptyView;
    public RecyclerView recyclerView;
    public MaterialToolbar secondaryView;
}
