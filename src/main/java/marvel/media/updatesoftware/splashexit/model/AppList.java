/*
 * Plain holder for one listed app: its display name and the package name that the adapter turns
 * into a store link. Both fields stay null until their setters run.
 */
package marvel.media.updatesoftware.splashexit.model;

/**
 * One entry of the app-list service's "data" array.
 */
public class AppList {
    private String appName;
    private String packageName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
