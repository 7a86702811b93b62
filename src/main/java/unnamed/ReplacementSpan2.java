/*
 * Abstract subtype of the platform ReplacementSpan that adds no members.
 */
package unnamed;

import android.text.style.ReplacementSpan;

public abstract class ReplacementSpan2 extends ReplacementSpan
{   

}
