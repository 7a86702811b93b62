/*
 * Builds a saved-state Bundle, either through the target's V (kind 0) or by flushing a StateHandle
 * (any other kind). For a handle, the current values of its value holders and the bundles of its
 * nested providers are first written into the handle with put. Every entry of the handle's pairs
 * map is then turned into a Pair and packed into the result. The holders and providers are
 * iterated over copies, so the loops never walk the live maps while put runs.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class StateSaver implements SavedStateProvider {
   public final byte kind;
   public final Object target;

   public StateSaver(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   public final Bundle save() {
      byte kind = this.kind;
      Object target = this.target;
      switch(kind) {
      case 0:
         return ((androidx.fragment.app.d)target).V();
      default:
         StateHandle handle = (StateHandle)target;
         LinkedHashMap valueHolders = (LinkedHashMap)handle.valueHolders;
         int holderCount = valueHolders.size();
         Map providersCopy = EmptyMap.INSTANCE;
         Map holdersCopy;
         // Size 0 uses the shared empty map, size 1 a singleton map, and larger sizes a
         // LinkedHashMap copy that keeps insertion order.
         if (holderCount != 0) {
            if (holderCount != 1) {
               holdersCopy = new LinkedHashMap(valueHolders);
            } else {
               Map.Entry first = (Map.Entry)valueHolders.entrySet().iterator().next();
               holdersCopy = Collections.singletonMap(first.getKey(), first.getValue());
            }
         } else {
            holdersCopy = providersCopy;
         }

         for (Map.Entry entry : (Set<Map.Entry>)holdersCopy.entrySet()) {
            String key = (String)entry.getKey();
            ValueHolder holder = (ValueHolder)entry.getValue();
            // Dereferences the holder so that a null entry fails here.
            holder.getClass();
            Sentinel unset = Coroutines.UNSET;
            // Reads the holder's value with volatile semantics at VALUE_OFFSET; the UNSET sentinel
            // is saved as null, so an unset holder and a null value look the same.
            Object value = UnsafeAccess.UNSAFE.getObjectVolatile(holder, ValueHolder.VALUE_OFFSET);
            if (value == unset) {
               value = null;
            }

            // put takes the value first and the key second.
            handle.put(value, key);
         }

         LinkedHashMap providers = (LinkedHashMap)handle.providers;
         int providerCount = providers.size();
         // providersCopy already holds the empty map, so only non-empty provider maps are copied.
         if (providerCount != 0) {
            if (providerCount != 1) {
               providersCopy = new LinkedHashMap(providers);
            } else {
               Map.Entry first = (Map.Entry)providers.entrySet().iterator().next();
               providersCopy = Collections.singletonMap(first.getKey(), first.getValue());
            }
         }

         for (Map.Entry entry : (Set<Map.Entry>)providersCopy.entrySet()) {
            String key = (String)entry.getKey();
            // Each nested provider's own bundle is saved under its key.
            handle.put(((SavedStateProvider)entry.getValue()).save(), key);
         }

         LinkedHashMap pairs = (LinkedHashMap)handle.pairs;
         Pair[] pairArray;
         // An empty pairs map produces an empty Bundle.
         if (pairs.isEmpty()) {
            pairArray = new Pair[0];
         } else {
            ArrayList list = new ArrayList(pairs.size());

            for (Map.Entry entry : (Set<Map.Entry>)pairs.entrySet()) {
               String key = (String)entry.getKey();
               Object value = entry.getValue();
               list.add(new Pair(key, value));
            }

            pairArray = (Pair[])list.toArray(new Pair[0]);
         }

         return ContextKeys.fromPairs(Arrays.copyOf(pairArray, pairArray.length));
      }
   }
}
