/*
 * Lists the launchable apps and launches the one the user taps. The manager builds the entry list
 * once in onCreate and the adapter shows it. The click handler looks up the tapped position
 * through adapter.getItem, so the entry launched is the same object the row displays.
 */
package com.zalmetix.library.common.launch;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import launcher.Id;
import launcher.Layout;

public class LauncherActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(Layout.launcherActivity);
        
        ListView listView = findViewById(Id.appList);

        final LaunchableAppManager manager = new LaunchableAppManager(LauncherActivity.this);
        
        // The app list is read once, synchronously, each time onCreate runs.
        final AppListAdapter adapter = new AppListAdapter(manager.getLauncherItems());
        
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int index, long id)
            {
                manager.launchApp((LaunchableAppManager.AppEntry) adapter.getItem(index));
            }
        });
    }
}
