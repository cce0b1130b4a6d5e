/*
 * Plain mutable bean filled through setters, so every field is null or 0 until set. ShareAdapter
 * reads name and icon; ShareObserver reads packageName, activityName and appName.
 */
package app.base.core.share;

/**
 * One target of the share grid: the label and icon shown, and the app and activity the share
 * intent is sent to.
 */
public class ShareItem {

    private String name;
    /**
     * Used in the install prompt, while name is the grid label.
     */
    private String appName;
    /**
     * A drawable resource id; 0 shows no icon.
     */
    private int icon;
    private String packageName;
    private String activityName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
}
