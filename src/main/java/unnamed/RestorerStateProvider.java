/*
 * Supplies a Bundle to a saved-state registry in one of two modes. Kind 0 wraps a StateStore and
 * calls its onSaveState on each save. Kind 1 registers itself under the restarter key at
 * construction and saves its LinkedHashSet as the string list classes_to_restore.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public final class RestorerStateProvider implements SavedStateProvider {
   public final byte kind;
   public final Object target;

   public RestorerStateProvider(StateRegistry registry) {
      this.kind = 1;
      this.target = new LinkedHashSet();
      // Registration happens in the constructor, so the registry can call save as soon as
      // construction finishes.
      registry.registerProvider("androidx.savedstate.Restarter", this);
   }

   public final Bundle save() {
      byte kind = this.kind;
      Object target = this.target;
      switch(kind) {
      case 0: {
         Bundle bundle = new Bundle();
         ((StateStore)target).onSaveState();
         return bundle;
      }
      default: {
         Bundle bundle = ContextKeys.fromPairs(Arrays.copyOf(new Pair[0], 0));
         List classes = CollectionsUtils.copyToList((LinkedHashSet)target);
         // Reuses the list when it is already an ArrayList, since putStringArrayList requires that
         // type.
         bundle.putStringArrayList("classes_to_restore",
               classes instanceof ArrayList ? (ArrayList)classes : new ArrayList(classes));
         return bundle;
      }
      }
   }

   public RestorerStateProvider(StateStore store) {
      this.kind = 0;
      this.target = store;
   }
}
