/*
 * Loads the password generator's saved options from the private "password_generator" preferences
 * when the view model is created. It keeps them in options for the dialog to read and change.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;

/**
 * The generator dialog's view model. Its options start from the preferences that the Generate
 * button (DispatchClickListener kind 4) last saved.
 */
public final class PasswordGeneratorViewModel extends AndroidViewModel {
    public final SharedPreferences preferences;
    public GeneratorOptions options;

    public PasswordGeneratorViewModel(Application application) {
        super(application);
        preferences = application.getSharedPreferences("password_generator", Context.MODE_PRIVATE);
        // Defaults apply key by key when nothing is saved: length 16, with all four character
        // classes on. The preferences are read only here, so later writes reach options only in a
        // new view model.
        options = new GeneratorOptions(preferences.getInt("length", 16), preferences.getBoolean("uppercase", true),
                preferences.getBoolean("lowercase", true), preferences.getBoolean("numbers", true),
                preferences.getBoolean("symbols", true));
    }
}
