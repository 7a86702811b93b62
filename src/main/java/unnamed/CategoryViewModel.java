/*
 * Exposes every category as LiveData, obtained from the category repository of the application's
 * container.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.welvino.passvault.PassVaultApplication;
import com.welvino.passvault.data.AppContainer;
import com.welvino.passvault.data.local.entity.Category;
import com.welvino.passvault.data.repository.CategoryRepository;

import java.util.List;

public final class CategoryViewModel extends AndroidViewModel {
    public final LiveData<List<Category>> categories;
    public final CategoryRepository categoryRepository;

    public CategoryViewModel(Application application) {
        super(application);
        // The application must be a PassVaultApplication, or this cast fails.
        AppContainer appContainer = ((PassVaultApplication) application).container;
        this.categoryRepository = appContainer.getCategoryRepository();
        // The LiveData is fetched once at construction and then kept for the view model's
        // lifetime.
        this.categories = this.categoryRepository.getAllCategories();
    }
}
