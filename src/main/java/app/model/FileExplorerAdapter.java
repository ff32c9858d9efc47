/*
 * Base for the file-explorer adapters. The wrapped FileExplorer supplies the count and the file at
 * each position, and getToken maps each file to its integer token for the selection handling of
 * the parent adapters. Every CoreMissingException is logged instead of thrown, so the count falls
 * back to 0 and an item to a placeholder file. loadFileIcon gives subclasses the icon of an app
 * that can view a path.
 */
package app.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import app.util.FileOpener;

import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.decatur.object.FileExplorer;
import com.zalmetix.decatur.object.FileExplorerFile;

public abstract class FileExplorerAdapter extends HandlerAdapter {
    private FileExplorer explorer;
    private FragmentActivity host;

    public FileExplorerAdapter(Handler handler, FragmentActivity fragmentActivity, FileExplorer fileExplorer) {
        super(handler, fragmentActivity);
        this.explorer = fileExplorer;
        this.host = fragmentActivity;
    }

    public int getCount() {
        try {
            // On a missing core the count is 0, so the list simply shows nothing.
            return this.explorer.getCount();
        } catch (CoreMissingException e) {
            Log.e(e);
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        try {
            return this.explorer.getFileAt(position);
        } catch (CoreMissingException e) {
            // The placeholder's reads also throw CoreMissingException, which the subclasses'
            // getView catches.
            Log.e(e);
            // A file with no token (-1): its reads throw CoreMissingException too, which the views
            // catch.
            return new FileExplorerFile(this.explorer, this.explorer.getToken(), -1);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id names a different file once the listing changes.
        return position;
    }

    @Override
    public Integer getToken(Object item) {
        return Integer.valueOf(((FileExplorerFile) item).getToken());
    }

    /**
     * Returns the first non-null icon among the activities that resolve a view intent for the
     * path, in the order queryIntentActivities lists them; with no match the default file icon is
     * used.
     */
    protected Drawable loadFileIcon(String path) {
        Context context = this.host;
        Intent intent = FileOpener.createViewIntent(context, context.getResources().getString(res.ResString.file_provider_authority), path);
        for (ResolveInfo resolveInfo : this.host.getPackageManager().queryIntentActivities(intent, 0)) {
            Drawable icon = resolveInfo.loadIcon(this.host.getPackageManager());
            if (icon != null) {
                return icon;
            }
        }
        return ResourcesCompat.getDrawable(this.host.getResources(), res.ActionType.default_file_icon, this.host.getTheme());
    }

    @Override
    public void onItemDoubleClick(AdapterView adapterView, View view, int position, long id) {
    }
}
