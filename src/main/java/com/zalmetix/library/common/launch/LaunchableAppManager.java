/*
 * Asks the package manager for every activity that handles the main action with the launcher
 * category. Each match becomes an AppEntry holding its label, icon, package and class name, and
 * the entries are sorted case-insensitively by label. launchApp starts a chosen entry's activity
 * by its explicit component. The context given to the constructor is used both for the query and
 * for the launch.
 */
package com.zalmetix.library.common.launch;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LaunchableAppManager
{
    private Context context;

    /**
     * Get the list of all apps which have a launcher activity.
     */
    public List getLauncherItems()
    {
        Intent mainIntent = new Intent();
        mainIntent.setAction(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        final PackageManager pm = context.getPackageManager();
        // MATCH_ALL turns off any filtering the platform would otherwise apply to the results.
        List<ResolveInfo> list = pm.queryIntentActivities(mainIntent, PackageManager.MATCH_ALL);

        // Sort the app list alphabetically by app name
        Collections.sort(list, new Comparator<ResolveInfo>()
        {
            public int compare(ResolveInfo o1, ResolveInfo o2)
            {
                // Labels are loaded afresh on every comparison. The loop below then loads each
                // label once more for the entry.
                return String.CASE_INSENSITIVE_ORDER.compare(o1.loadLabel(pm).toString(), o2.loadLabel(pm).toString());
            }
        });

        List appList = new ArrayList();

        for (ResolveInfo info : list)
        {
            AppEntry entry = new AppEntry();

            entry.label = info.loadLabel(pm).toString();
            entry.icon = info.loadIcon(pm);
            ActivityInfo activityInfo = info.activityInfo;
            entry.packageName = activityInfo.packageName;
            entry.className = activityInfo.name;

            appList.add(entry);
        }

        return appList;
    }

    /**
     * Launch the corresponding app for the given app entry.
     */
    public void launchApp(AppEntry entry)
    {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        // Setting package and class makes the intent explicit, so only the stored activity can
        // answer it. FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the context is
        // not an Activity.
        intent.setClassName(entry.packageName, entry.className);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    public LaunchableAppManager(Context context)
    {
        this.context = context;
    }

    /**
     * Holder filled by getLauncherItems and read by AppListAdapter and launchApp. Its fields are
     * package-private, so only classes in this package can set them.
     */
    public static class AppEntry
    {
        String label;
        Drawable icon;
        String packageName;
        String className;
    }
}
