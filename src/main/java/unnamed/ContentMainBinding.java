/*
 * Groups the three views of the main list area as final fields set once by the constructor, so
 * callers reach the list, the illustration and the message text directly without looking them up
 * again.
 */
package unnamed;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

/**
 * The views of layout/content_main, the list part of activity_main included as contentMain: the
 * list and its empty state.
 */
public final class ContentMainBinding {
    public final ImageView ivIllustration;
    public final RecyclerView recyclerView;
    public final MaterialTextView tvMessage;

    public ContentMainBinding(ImageView ivIllustration, RecyclerView recyclerView, MaterialTextView tvMessage) {
        this.ivIllustration = ivIllustration;
        this.recyclerView = recyclerView;
        this.tvMessage = tvMessage;
    }
}
