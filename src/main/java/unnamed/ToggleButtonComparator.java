package unnamed;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

/**
 * A {@link Comparator} for {@link MaterialButton} instances in a {@link MaterialButtonToggleGroup}.
 *
 * <p><b>Comparison logic:</b></p>
 * <ul>
 *   <li>Compares the {@code v} flag of the buttons first (false before true).</li>
 *   <li>If equal, compares {@link MaterialButton#isPressed()} state (false before true).</li>
 *   <li>If still equal, compares their order within {@link MaterialButtonToggleGroup}.</li>
 * </ul>
 */
public final class ToggleButtonComparator implements Comparator {

  public final MaterialButtonToggleGroup group;

  public ToggleButtonComparator(MaterialButtonToggleGroup group) {
    this.group = group;
  }

  @Override
  public final int compare(Object o, Object o1) {
    MaterialButton buttonA = (MaterialButton) o;
    MaterialButton buttonB = (MaterialButton) o1;

    // Boolean.compareTo puts false before true, so buttons with v set sort after those without.
    int checkCompare = Boolean.valueOf(buttonA.v)
            .compareTo(Boolean.valueOf(buttonB.v));
    if (checkCompare != 0) {
      return checkCompare;
    }

    // Pressed state only breaks ties between buttons with equal v.
    int pressedCompare = Boolean.valueOf(buttonA.isPressed())
            .compareTo(Boolean.valueOf(buttonB.isPressed()));
    if (pressedCompare != 0) {
      return pressedCompare;
    }

    ViewGroup group = this.group;
    // indexOfChild returns -1 for a button not in the group, so such a button sorts before every
    // child.
    return Integer.compare(
            group.indexOfChild(buttonA),
            group.indexOfChild(buttonB));
  }
}
