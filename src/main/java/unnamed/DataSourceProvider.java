/*
 * Contract for any object that can hand out a data source reference.
 */
package unnamed;

public interface DataSourceProvider {
    DataSourceRef getDataSource();
}
