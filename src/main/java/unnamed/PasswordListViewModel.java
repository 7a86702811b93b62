/*
 * Turns stored password entries into two observable outputs: a list filtered by category and
 * search text and then sorted, and a list of per-category entry counts. The constructor wires both
 * MediatorLiveData outputs to their inputs through FilterTrigger observers. The list follows the
 * entries, selected category, search query and sort option, while the counts follow the entries
 * and categories. applyFilters and updateCategoryCounts read the current input values, fall back
 * on defaults for nulls and publish a new list. setSortOption also saves the choice so the next
 * instance starts with it.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.welvino.passvault.PassVaultApplication;
import com.welvino.passvault.data.AppContainer;
import com.welvino.passvault.data.enums.SortOption;
import com.welvino.passvault.data.local.entity.Category;
import com.welvino.passvault.data.local.entity.PasswordEntry;
import com.welvino.passvault.data.repository.CategoryRepository;
import com.welvino.passvault.data.repository.PasswordRepository;
import com.welvino.passvault.data.repository.PreferenceRepository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class PasswordListViewModel extends AndroidViewModel {
    /**
     * Full entry list from the repository; a null value counts as an empty list in both
     * computations.
     */
    public final LiveData allEntries;
    public final MutableLiveData sortOption;
    public final PasswordRepository passwordRepository;
    public final PreferenceRepository preferenceRepository;
    public final LiveData categories;
    public final MutableLiveData searchQuery;
    public final MediatorLiveData filteredEntries;
    /**
     * Same object as filteredEntries; in this class it is written only through filteredEntries.
     */
    public final MediatorLiveData visibleEntries;
    /**
     * A null or empty category disables the category filter.
     */
    public final MutableLiveData selectedCategory;
    public final MediatorLiveData categoryCounts;
    /**
     * Same object as categoryCounts.
     */
    public final MediatorLiveData visibleCategoryCounts;

    public PasswordListViewModel(Application application) {
        super(application);
        PassVaultApplication passVaultApplication = (PassVaultApplication) application;
        AppContainer appContainer = passVaultApplication.container;
        this.passwordRepository = appContainer.getPasswordRepository();
        CategoryRepository categoryRepository = appContainer.getCategoryRepository();
        this.preferenceRepository = appContainer.getPreferenceRepository();
        this.allEntries = this.passwordRepository.getAll();
        this.categories = categoryRepository.getAllCategories();
        this.selectedCategory = new MutableLiveData(null);
        this.searchQuery = new MutableLiveData("");
        // The saved string is the enum name written by setSortOption, turned back into an option
        // by fromString.
        this.sortOption = new MutableLiveData(SortOption.Companion.fromString(this.preferenceRepository.getSortOption()));
        this.filteredEntries = new MediatorLiveData();
        this.visibleEntries = this.filteredEntries;
        this.categoryCounts = new MediatorLiveData();
        this.visibleCategoryCounts = this.categoryCounts;
        FilterTrigger entriesTrigger = new FilterTrigger(this, (byte) 0);
        LiveData entries = this.allEntries;
        MediatorLiveData entriesMediator = this.visibleEntries;
        // A MediatorLiveData observes its sources only while it has active observers itself, so
        // input changes made with no observer attached are not tracked until one subscribes.
        entriesMediator.addSource(entries, new LiveDataObserver(entriesTrigger, (byte) 4));
        FilterTrigger categoryTrigger = new FilterTrigger(this, (byte) 1);
        MutableLiveData category = this.selectedCategory;
        entriesMediator.addSource(category, new LiveDataObserver(categoryTrigger, (byte) 4));
        FilterTrigger queryTrigger = new FilterTrigger(this, (byte) 2);
        MutableLiveData query = this.searchQuery;
        entriesMediator.addSource(query, new LiveDataObserver(queryTrigger, (byte) 4));
        FilterTrigger sortTrigger = new FilterTrigger(this, (byte) 3);
        MutableLiveData sort = this.sortOption;
        entriesMediator.addSource(sort, new LiveDataObserver(sortTrigger, (byte) 4));
        FilterTrigger countEntriesTrigger = new FilterTrigger(this, (byte) 4);
        LiveData countEntries = this.allEntries;
        MediatorLiveData countsMediator = this.visibleCategoryCounts;
        // The counts mediator follows both entries and categories, so a change to either list is a
        // trigger for it.
        countsMediator.addSource(countEntries, new LiveDataObserver(countEntriesTrigger, (byte) 4));
        countsMediator.addSource(this.categories, new LiveDataObserver(new FilterTrigger(this, (byte) 5), (byte) 4));
    }

    /**
     * Filters by category first, then by search text, then sorts, so the search and the sort only
     * see entries left by earlier steps. It must run on the main thread because it ends with
     * setValue.
     */
    public final void applyFilters() {
        List list = (List) this.allEntries.getValue();
        Iterable entries = list != null ? list : CollectionsKt.emptyList();
        String category = (String) this.selectedCategory.getValue();
        String query = (String) this.searchQuery.getValue();
        if (query == null) {
            query = "";
        }
        SortOption sortOption = (SortOption) this.sortOption.getValue();
        if (sortOption == null) {
            sortOption = SortOption.NAME_ASC;
        }
        // Category match is exact and case-sensitive: with category "Work", an entry in "work" is
        // dropped.
        if (category != null && category.length() != 0) {
            ArrayList byCategory = new ArrayList();
            for (Object obj : entries) {
                if (Objects.equals(((PasswordEntry) obj).getCategory(), category)) {
                    byCategory.add(obj);
                }
            }
            entries = byCategory;
        }
        // The needle and each field are lowercased with Locale.ROOT, so matching doesn't vary with
        // the device language. An entry stays if any of title, username, email, url, notes or
        // category contains the needle, and null optional fields are skipped. Example: query
        // "Mail" becomes "mail" and keeps an entry titled "Email Account".
        if (query.length() > 0) {
            String needle = query.toLowerCase(Locale.ROOT);
            ArrayList matches = new ArrayList();
            for (Object obj : entries) {
                PasswordEntry passwordEntry = (PasswordEntry) obj;
                if (!StringsKt.contains(passwordEntry.getTitle().toLowerCase(Locale.ROOT), needle, false)) {
                    String username = passwordEntry.getUsername();
                    if (username == null || !StringsKt.contains(username.toLowerCase(Locale.ROOT), needle, false)) {
                        String email = passwordEntry.getEmail();
                        if (email == null || !StringsKt.contains(email.toLowerCase(Locale.ROOT), needle, false)) {
                            String url = passwordEntry.getUrl();
                            if (url == null || !StringsKt.contains(url.toLowerCase(Locale.ROOT), needle, false)) {
                                String notes = passwordEntry.getNotes();
                                if (notes == null || !StringsKt.contains(notes.toLowerCase(Locale.ROOT), needle, false)) {
                                    String entryCategory = passwordEntry.getCategory();
                                    if (entryCategory == null || !StringsKt.contains(entryCategory.toLowerCase(Locale.ROOT), needle, false)) {
                                        // No field matched, so the entry is left out.
                                        continue;
                                    }
                                }
                            }
                        }
                    }
                }
                matches.add(obj);
            }
            entries = matches;
        }
        List sorted;
        // Each sort option has its own comparator code. sortedWith returns a new list using a
        // stable sort, so entries that compare equal keep their filtered order.
        switch (sortOption) {
            case NAME_ASC:
                sorted = CollectionsKt.sortedWith(entries, new EntryComparator((byte) 7));
                break;
            case NAME_DESC:
                sorted = CollectionsKt.sortedWith(entries, new EntryComparator((byte) 11));
                break;
            case DATE_CREATED_DESC:
                sorted = CollectionsKt.sortedWith(entries, new EntryComparator((byte) 12));
                break;
            case DATE_CREATED_ASC:
                sorted = CollectionsKt.sortedWith(entries, new EntryComparator((byte) 8));
                break;
            case DATE_MODIFIED_DESC:
                sorted = CollectionsKt.sortedWith(entries, new EntryComparator((byte) 13));
                break;
            case DATE_MODIFIED_ASC:
                sorted = CollectionsKt.sortedWith(entries, new EntryComparator((byte) 9));
                break;
            case CATEGORY_ASC:
                sorted = CollectionsKt.sortedWith(entries, new EntryComparator((byte) 10));
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        this.filteredEntries.setValue(sorted);
    }

    /**
     * Builds one leading total row with a null name, then one row per category in the order
     * categories returns them, counting entries whose category equals that name exactly. Entries
     * with no matching category only add to the total. Example: entry categories Work, Work and
     * null with categories Work and Home give rows null 3, Work 2, Home 0. setValue requires the
     * main thread.
     */
    public final void updateCategoryCounts() {
        List list = (List) this.allEntries.getValue();
        List emptyList = CollectionsKt.emptyList();
        if (list == null) {
            list = emptyList;
        }
        List loadedCategories = (List) this.categories.getValue();
        List categoryList = loadedCategories != null ? loadedCategories : emptyList;
        ArrayList counts = new ArrayList();
        counts.add(new CategoryCount(null, list.size()));
        Iterator it = categoryList.iterator();
        while (it.hasNext()) {
            Category category = (Category) it.next();
            String name = category.getName();
            int count = 0;
            // With no entries the scan is skipped and the category shows 0.
            if (!list.isEmpty()) {
                Iterator entryIterator = list.iterator();
                while (entryIterator.hasNext()) {
                    if (Objects.equals(((PasswordEntry) entryIterator.next()).getCategory(), category.getName())) {
                        count++;
                        // A negative count means the int wrapped past Int.MAX_VALUE;
                        // throwCountOverflow then throws ArithmeticException.
                        if (count < 0) {
                            CollectionsKt.throwCountOverflow();
                            throw null;
                        }
                    }
                }
            }
            counts.add(new CategoryCount(name, count));
        }
        this.categoryCounts.setValue(counts);
    }

    /**
     * sortOption must be non-null since name() is called on it. The live update feeds the list
     * mediator, and the saved name restores the choice in the constructor.
     */
    public final void setSortOption(SortOption sortOption) {
        this.sortOption.setValue(sortOption);
        this.preferenceRepository.setSortOption(sortOption.name());
    }
}
