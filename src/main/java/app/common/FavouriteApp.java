/*
 * Serializable pair of a package name and its display label; AppListAdapter compares entries by
 * packageName.
 */
package app.common;

import java.io.Serializable;

public class FavouriteApp implements Serializable {

  public String packageName;
  public String appLabel;

  public FavouriteApp(String packageName, String appLabel) {
    this.packageName = packageName;
    this.appLabel = appLabel;
  }
}
