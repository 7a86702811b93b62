/*
 * Holds one int constant, NONE, fixed at zero when the class loads.
 */
package unnamed;

import java.util.Locale;

public abstract class LocaleConstants {
    public static final int NONE;

    static {
        new Locale("en", "XA");
        new Locale("ar", "XB");
        NONE = 0;
    }
}
