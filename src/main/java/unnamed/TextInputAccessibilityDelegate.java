/*
 * Fills an EditText's accessibility node from its TextInputLayout, after the framework delegate
 * has set its defaults. It sets the text or hint, hint text, max length, error and label links.
 * Events are populated by the superclass first. Both methods then pass the node or event on to the
 * handler from activeIconHandler.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Implements accessibility behavior for {@code TextInputLayout}.
 */
public final class TextInputAccessibilityDelegate extends ViewAccessibilityDelegate {

    public final TextInputLayout textInputLayout;

    public TextInputAccessibilityDelegate(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, NodeInfo info) {
        AccessibilityNodeInfo nodeInfo = info.nodeInfo;
        this.frameworkDelegate.onInitializeAccessibilityNodeInfo(host, nodeInfo);
        EditText editText = textInputLayout.getEditText();
        CharSequence text = editText != null ? editText.getText() : null;
        CharSequence hint = textInputLayout.getHint();
        CharSequence error = textInputLayout.getError();
        CharSequence placeholder = textInputLayout.getPlaceholderText();
        int counterMaxLength = textInputLayout.getCounterMaxLength();
        CharSequence counterOverflowDescription =
                textInputLayout.getCounterOverflowDescription();
        boolean isEmpty = TextUtils.isEmpty(text);
        boolean isHintEmpty = TextUtils.isEmpty(hint);
        boolean showingPlaceholder = textInputLayout.C0;
        boolean errorShowing = !TextUtils.isEmpty(error);
        // True when an error or a counter overflow description is present. Either one makes the
        // node report an error, and the error wins when both are present.
        boolean hasErrorNotAvailable = errorShowing || !TextUtils.isEmpty(counterOverflowDescription);
        String hintString = !isHintEmpty ? hint.toString() : "";

        InputLayout inputLayout = textInputLayout.i;
        // Set the EditText label for accessibility.
        View labelView = inputLayout.labelView;
        if (labelView.getVisibility() == View.VISIBLE) {
            nodeInfo.setLabelFor(labelView);
            nodeInfo.setTraversalAfter(labelView);
        } else {
            nodeInfo.setTraversalAfter(inputLayout.helperView);
        }

        // Set the EditText text and hint for accessibility.
        if (!isEmpty) {
            nodeInfo.setText(text);
        } else if (!TextUtils.isEmpty(hintString)) {
            nodeInfo.setText(hintString);
            if (!showingPlaceholder && placeholder != null) {
                nodeInfo.setText(hintString + ", " + placeholder);
            }
        } else if (placeholder != null) {
            nodeInfo.setText(placeholder);
        }
        if (!TextUtils.isEmpty(hintString)) {
            nodeInfo.setHintText(hintString);
            // Reported as showing hint text only while the field is empty.
            nodeInfo.setShowingHintText(isEmpty);
        }
        // Set the maximum length of the EditText.
        if (text == null || text.length() != counterMaxLength) {
            counterMaxLength = -1;
        }
        nodeInfo.setMaxTextLength(counterMaxLength);

        // Set the EditText error for accessibility.
        if (hasErrorNotAvailable) {
            nodeInfo.setError(errorShowing ? error : counterOverflowDescription);
        }
        LabelView counterLabel = textInputLayout.r.indicatorView;
        if (counterLabel != null) {
            // setLabelFor keeps one view, so a present counter label replaces the label view set
            // above.
            nodeInfo.setLabelFor(counterLabel);
        }
        textInputLayout.j.activeIconHandler().onInitializeAccessibilityNodeInfo(info);
    }

    @Override
    public final void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(host, event);
        textInputLayout.j.activeIconHandler().onPopulateAccessibilityEvent(event);
    }
}
