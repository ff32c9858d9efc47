/*
 * Shows one file-explorer entry per row in the list layout, reusing recycled rows through a holder
 * kept in the view's tag. Binding sets name, size, modified date and the app icon for the path,
 * then updateItemBackground marks the row by the file's token. It differs from the detail variant
 * only in the layout it inflates.
 */
package app.model;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.decatur.object.FileExplorer;
import com.zalmetix.decatur.object.FileExplorerFile;

public class FileListAdapter extends FileExplorerAdapter {

    /**
     * Keeps the four child views of a list row so rebinding needs no lookups.
     */
    private static class FileListViewHolder {
        ImageView icon;
        TextView nameView;
        TextView dateView;
        TextView sizeView;

        FileListViewHolder(View view) {
            this.icon = (ImageView) view.findViewById(res.Id.file_icon);
            this.nameView = (TextView) view.findViewById(res.Id.file_name);
            this.sizeView = (TextView) view.findViewById(res.Id.file_size);
            this.dateView = (TextView) view.findViewById(res.Id.file_date);
        }
    }

    public FileListAdapter(Handler handler, FragmentActivity fragmentActivity, FileExplorer fileExplorer) {
        super(handler, fragmentActivity, fileExplorer);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        FileListViewHolder fileListViewHolder;
        // Only rows inflated here are passed back, so the tag is always this holder type.
        if (view != null) {
            fileListViewHolder = (FileListViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(res.Layout.file_list_item, viewGroup, false);
            fileListViewHolder = new FileListViewHolder(view);
            view.setTag(fileListViewHolder);
        }
        FileExplorerFile fileExplorerFile = (FileExplorerFile) getItem(position);
        // Name, size, date and icon are read in that order; a read that throws leaves the
        // remaining fields showing the recycled row's older file.
        try {
            fileListViewHolder.nameView.setText(fileExplorerFile.getName());
            fileListViewHolder.sizeView.setText(fileExplorerFile.getSize());
            fileListViewHolder.dateView.setText(fileExplorerFile.getModifiedDate(viewGroup.getContext()));
            fileListViewHolder.icon.setImageDrawable(loadFileIcon(fileExplorerFile.getPath()));
        } catch (CoreMissingException e) {
            Log.e(e);
        }
        // Runs whether or not the reads succeeded, so selection state is always current.
        updateItemBackground(fileExplorerFile.getToken(), view);
        return view;
    }
}
