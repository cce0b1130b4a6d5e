/*
 * Fixed constants for this release build: debug off, the application id, the build type, the
 * flavor, and the version code and name.
 */
package app.state;

public final class BuildInfo {
  public static final boolean debug = false;
  public static final String applicationId = "com.zq.huolient.globalstatic";
  public static final String buildType = "release";
  public static final String flavor = "";
  public static final int versionCode = 24;
  public static final String versionName = "2.4";
}
