/*
 * Obtains a data source by delegating to the given HTTP data source factory.
 */
package androidx.media3.datasource;

public abstract class DataSourceFactoryUtil {

    public static DataSource createDataSource(HttpDataSource.Factory httpDataSourceFactory) {
        return httpDataSourceFactory.createDataSource();
    }
}
