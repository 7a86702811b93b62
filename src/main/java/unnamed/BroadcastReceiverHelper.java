/*
 * Shares one base between unrelated helpers, which keep their state in the two untyped fields
 * registration and target. Which constructor ran decides what those fields hold: a ReceiverHost
 * with a ReceiverAdapter, an AnimationState with an Observer, a Context with a lazily built
 * ItemMap, or a list of Segments. Each method casts the fields to the types its own constructor
 * stored, so calling a method on an instance built by a different constructor fails with
 * ClassCastException. register always calls unregister first and then installs a fresh adapter for
 * whatever createFilter returns.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;
import java.util.Set;

public abstract class BroadcastReceiverHelper {
   /**
    * Holds the ReceiverAdapter, AnimationState or Context, depending on the constructor used;
    * unregister resets it to null.
    */
   public Object registration;
   /**
    * Holds the Segment list, Observer, ItemMap or ReceiverHost that matches what registration
    * holds.
    */
   public Object target;

   /**
    * Fills target with count new Segment objects; a count of zero leaves an empty list.
    */
   public BroadcastReceiverHelper(int count) {
      this.target = new ArrayList();

      for(int index = 0; index < count; ++index) {
         ((ArrayList)this.target).add(new Segment());
      }

   }

   /**
    * Gives the position of value inside a window that begins at start and spans length, clamped to
    * 0..1; for example, value 15, start 10, length 20 gives 0.25, and value 5 gives -0.25, which
    * is clamped to 0.
    */
   public static float computeFraction(int value, int start, int length) {
      return MathUtils.clamp((float)(value - start) / (float)length, 0.0F, 1.0F);
   }

   /**
    * Does nothing when no adapter is stored, so calling it twice is harmless.
    */
   public void unregister() {
      ReceiverAdapter adapter = (ReceiverAdapter) this.registration;
      if (adapter != null) {
         // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
         // registered; the exception is swallowed so the field below is still cleared.
         try {
            ((ReceiverHost)this.target).context.unregisterReceiver(adapter);
         } catch (IllegalArgumentException e) {
         }
         this.registration = null;
      }
   }

   /**
    * Calls onEmpty only when this observer was actually removed and that removal left the set
    * empty; removing an absent observer triggers nothing.
    */
   public void removeFrom() {
      AnimationState state = (AnimationState)this.registration;
      Observer observer = (Observer)this.target;
      Set observers = state.observers;
      if (observers.remove(observer) && observers.isEmpty()) {
         state.onEmpty();
      }
   }

   /**
    * Returns one cached wrapper per SupportMenuItem, built with the stored Context and creating
    * the ItemMap on first use; any other MenuItem comes back unchanged.
    */
   public MenuItem wrapMenuItem(MenuItem item) {
      if (item instanceof SupportMenuItem) {
         SupportMenuItem supportItem = (SupportMenuItem)item;
         ItemMap items = (ItemMap)this.target;
         if (items == null) {
            items = new ItemMap(0);
            this.target = items;
         }

         MenuItem wrapped = (MenuItem)items.get(supportItem);
         if (wrapped == null) {
            wrapped = new MenuItemWrapper((Context)this.registration, supportItem);
            ((ItemMap)this.target).put(supportItem, wrapped);
         }

         return wrapped;
      }

      return item;
   }

   /**
    * Maps the fragment view to a state code: VISIBLE with alpha 0 stays 4, VISIBLE otherwise
    * becomes 2, INVISIBLE stays 4 and GONE becomes 3.
    */
   public boolean isVisibilityMatching() {
      AnimationState state = (AnimationState)this.registration;
      View view = state.fragment.view;
      float alpha = view.getAlpha();
      int visibilityState = 4;
      if (alpha != 0.0F || view.getVisibility() != 0) {
         int visibility = view.getVisibility();
         if (visibility != 0) {
            if (visibility != 4) {
               if (visibility != 8) {
                  // Any other visibility value is reported through Preconditions.fail and counts
                  // as not matching.
                  Preconditions.fail(Argon2Type.concat("Unknown visibility ", visibility));
                  return false;
               }

               visibilityState = 3;
            }
         } else {
            visibilityState = 2;
         }
      }

      int finalState = state.finalState;
      // Matches when the codes are equal or neither is 2; for example, GONE (3) against a
      // finalState of 4 matches, while VISIBLE (2) against 4 does not.
      return visibilityState == finalState || visibilityState != 2 && finalState != 2;
   }

   public void onBind(BindInfo info) {
   }

   public void onReset() {
   }

   /**
    * Replaces any earlier registration, so a changed filter never leaves the old receiver
    * registered alongside the new one.
    */
   public void register() {
       this.unregister();
       IntentFilter filter = this.createFilter();
       // An empty filter leaves the helper unregistered.
       if (filter.countActions() == 0) {
           return;
       }
       ReceiverAdapter adapter = (ReceiverAdapter) this.registration;
       // unregister has just cleared the field, so a new adapter is created here and stored for
       // the next unregister.
       if (adapter == null) {
           adapter = new ReceiverAdapter(this, (byte) 0);
           this.registration = adapter;
       }
       ((ReceiverHost) this.target).context.registerReceiver(adapter, filter);
   }

   public void onDestroy() {
   }

   /**
    * Stores the Context that wrapMenuItem passes to each MenuItemWrapper.
    */
   public BroadcastReceiverHelper(Context context) {
      this.registration = context;
   }

   /**
    * Pairs an AnimationState with one Observer for removeFrom and isVisibilityMatching.
    */
   public BroadcastReceiverHelper(AnimationState state, Observer observer) {
      this.registration = state;
      this.target = observer;
   }

   /**
    * Keeps the host whose context register and unregister use.
    */
   public BroadcastReceiverHelper(ReceiverHost host) {
      this.target = host;
   }

   /**
    * Supplies the actions register listens for; a filter with no actions makes register do
    * nothing.
    */
   public abstract IntentFilter createFilter();

   public abstract int getSize();

   public abstract void onCreate();

   public abstract void onStart();

   public abstract void onStop();

   public abstract void onUnbind();
}
