/*
 * Binds application entries to rows that show each app's label and icon from the PackageManager.
 * Tapping a row adds that package to the static favourites list on AppHigh_Processs, unless an
 * entry with the same package name is already there, and then sets the favourites adapter on that
 * class's list view again. A theme number of 3 switches the label to a light text colour.
 */
package app.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnoria.multiwindow.floating.screen.tasking.AppHigh_Processs;
import com.ixnoria.multiwindow.floating.screen.tasking.R;

import java.util.List;

public class AppListAdapter extends ArrayAdapter<ApplicationInfo> {

  public Context context;
  public List<ApplicationInfo> apps = null;
  public int resource;
  public PackageManager packageManager;

  public AppListAdapter(Context context, int resource, List<ApplicationInfo> apps) {
    super(context, resource, apps);

    this.context = context;
    this.apps = apps;
    this.resource = resource;

    this.packageManager = context.getPackageManager();
  }

  @Override
  @SuppressLint("WrongConstant")
  public View getView(final int position, View convertView, ViewGroup parent) {

    // A recycled row is reused as it is; only a null convertView is inflated, with no parent
    // attached.
    if (convertView == null) {
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = inflater.inflate(resource, null);
    }

    // The listener is set on every bind, so a recycled row reports its current position rather
    // than the one it was first built for.
    convertView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String packageName = apps.get(position).packageName;

        boolean exists = false;
        // Duplicates are found by package name alone with a linear scan; the first match shows a
        // toast and ends the search.
        for (FavouriteApp favApp : AppHigh_Processs.favApps) {
          if (favApp.packageName.equals(packageName)) {
            exists = true;
            Toast.makeText(context,"Already in Favourite List", Toast.LENGTH_SHORT).show();
            break;
          }
        }

        if (!exists) {
          // If the package name is not in the list, add it to the array list
          // with its application label
          AppHigh_Processs.favApps.add(new FavouriteApp(packageName, (String) packageManager.getApplicationLabel(apps.get(position))));
          // Setting the adapter again makes the list view rebuild its rows and show the new
          // favourite.
          AppHigh_Processs.listView.setAdapter(AppHigh_Processs.favAdapter);
        }
      }
    });




    ApplicationInfo data = apps.get(position);
    if (data != null) {
      // get references to the label and icon views
      TextView appName = convertView.findViewById(R.id.appText);
      ImageView appIcon = convertView.findViewById(R.id.appicon);
      if (AppHigh_Processs.themeNumber==3){
        appName.setTextColor(Color.parseColor("#E6E1E1"));
      }
      appName.setText(packageManager.getApplicationLabel(data));
      appIcon.setImageDrawable(packageManager.getApplicationIcon(data));
    }

    return convertView;
  }



}
