/*
 * Maps Android state sets to StateValue entries, kept in insertion order in two parallel growable
 * arrays. Entries come from addStateValue, called directly, through withDefault, or through
 * inflateItems, which parses item tags from an XML resource. getValueForState returns the value of
 * the first matching entry, then falls back to a wildcard entry and finally to the default.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;

import com.welvino.passvault.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public final class StateListValues {
    /**
     * Number of slots in use in stateSets and values; both arrays share this index.
     */
    public int count;
    public StateValue defaultValue;
    public int[][] stateSets = new int[10][];
    public StateValue[] values = new StateValue[10];

    public static StateListValues withDefault(StateValue defaultValue) {
        StateListValues item = new StateListValues();
        item.addStateValue(StateSet.WILD_CARD, defaultValue);
        return item;
    }

    public final void addStateValue(int[] stateSet, StateValue value) {
        int i = this.count;
        // The first entry, or any later entry with an empty state set, becomes the default. A
        // later empty set replaces an earlier default.
        if (i == 0 || stateSet.length == 0) {
            this.defaultValue = value;
        }
        int[][] iArr = this.stateSets;
        // When full, both arrays grow by 10 slots. For example, adding the eleventh entry at
        // capacity 10 makes them 20 long.
        if (i >= iArr.length) {
            int newLength = i + 10;
            int[][] newStateSets = new int[newLength][];
            System.arraycopy(iArr, 0, newStateSets, 0, i);
            this.stateSets = newStateSets;
            StateValue[] newItems = new StateValue[newLength];
            System.arraycopy(this.values, 0, newItems, 0, i);
            this.values = newItems;
        }
        int[][] iArr2 = this.stateSets;
        int i2 = this.count;
        iArr2[i2] = stateSet;
        this.values[i2] = value;
        this.count = i2 + 1;
    }

    public final StateValue getValueForState(int[] stateSet) {
        int bestIndex = -1;
        int[][] iArr = this.stateSets;
        int i2 = 0;
        while (true) {
            // First pass finds the index of the first entry, in insertion order, whose set matches
            // the requested state, or -1 if none does.
            if (i2 >= this.count) {
                i2 = -1;
                break;
            }
            if (StateSet.stateSetMatches(iArr[i2], stateSet)) {
                break;
            }
            i2++;
        }
        // No exact match: fall back to the first wildcard entry.
        if (i2 < 0) {
            int[] stateSetWild = StateSet.WILD_CARD;
            int[][] iArr2 = this.stateSets;
            int j = 0;
            while (true) {
                if (j >= this.count) {
                    break;
                }
                if (StateSet.stateSetMatches(iArr2[j], stateSetWild)) {
                    bestIndex = j;
                    break;
                }
                j++;
            }
            i2 = bestIndex;
        }
        if (i2 < 0) {
            return this.defaultValue;
        }
        return this.values[i2];
    }

    public final void inflateItems(Context context, XmlResourceParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        TypedArray a;
        // Items are read only one level below the parser's current depth, and deeper start tags
        // are skipped.
        int depth = parser.getDepth() + 1;
        while (true) {
            int min = parser.next();
            // XmlPullParser event 1 is END_DOCUMENT, 2 is START_TAG and 3 is END_TAG. An end tag
            // shallower than the items ends this element.
            if (min == 1) {
                return;
            }
            int depth2 = parser.getDepth();
            if (depth2 < depth && min == 3) {
                return;
            }
            if (min == 2 && depth2 <= depth && parser.getName().equals("item")) {
                Resources res = context.getResources();
                int[] iArr = StyleAttrs.STATE_ITEM;
                if (theme == null) {
                    a = res.obtainAttributes(attrs, iArr);
                } else {
                    a = theme.obtainStyledAttributes(attrs, iArr, 0, 0);
                }
                StateValue defaultDimension = StyleResolver.resolveValue(a, 5, new Dimension(0.0f));
                a.recycle();
                // Every attribute except cornerSize adds its resource id, negated when its boolean
                // value is false, so state_checked=false yields -id. The array is then trimmed to
                // the i ids actually written.
                int[] stateSet = new int[attrs.getAttributeCount()];
                int i = 0;
                for (int i2 = 0; i2 < attrs.getAttributeCount(); i2++) {
                    int attrResId = attrs.getAttributeNameResource(i2);
                    if (attrResId != R.attr.cornerSize) {
                        int i3 = i + 1;
                        if (!attrs.getAttributeBooleanValue(i2, false)) {
                            attrResId = -attrResId;
                        }
                        stateSet[i] = attrResId;
                        i = i3;
                    }
                }
                addStateValue(StateSet.trimStateSet(stateSet, i), defaultDimension);
            }
        }
    }
}
