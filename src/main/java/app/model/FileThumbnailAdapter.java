/*
 * Shows file-explorer entries with thumbnails: files whose extension is one of five image types
 * get a downscaled copy of the image, other files get an app icon. getView first looks in
 * bitmapCache; on a miss it shows the app icon and starts a ThumbnailLoadTask. That task decodes
 * the file off the UI thread, stores it in the cache, and sets it only if the row still shows that
 * path. The cache budget is one sixteenth of the heap limit, counted in kilobytes.
 */
package app.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.util.FileOpener;

import cache.MemoryCache;

import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.decatur.object.FileExplorer;
import com.zalmetix.decatur.object.FileExplorerFile;

public class FileThumbnailAdapter extends FileExplorerAdapter {
    /**
     * Matched with equalsIgnoreCase, so "JPG" counts as "jpg".
     */
    private static final String[] IMAGE_EXTENSIONS = {"jpg", "jpeg", "png", "bmp", "gif"};
    /**
     * Path to decoded thumbnail; filled by ThumbnailLoadTask on a background thread and read in
     * getView.
     */
    private MemoryCache bitmapCache;

    private static class FileThumbnailViewHolder {
        ImageView icon;
        TextView nameView;
        TextView dateView;
        TextView sizeView;
        /**
         * The path last bound to this row; a finished task compares it with its own path to see
         * whether the row has moved on to another file.
         */
        String path;

        FileThumbnailViewHolder(View view) {
            this.icon = (ImageView) view.findViewById(res.Id.file_icon);
            this.nameView = (TextView) view.findViewById(res.Id.file_name);
            this.sizeView = (TextView) view.findViewById(res.Id.file_size);
            this.dateView = (TextView) view.findViewById(res.Id.file_date);
        }
    }

    /**
     * Raw AsyncTask; doInBackground and onPostExecute just forward to the typed methods below.
     */
    private class ThumbnailLoadTask extends AsyncTask {
        private FileThumbnailViewHolder holder;
        private String path;

        ThumbnailLoadTask(FileThumbnailViewHolder holder, String path) {
            this.holder = holder;
            this.path = path;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return decodeThumbnail((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showThumbnail((Bitmap) result);
        }

        protected Bitmap decodeThumbnail(Void... voids) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass reads only the image dimensions, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(this.path, options);
            // Aims for about 100 px on the longer side: 4000x3000 gives max(40, 30) = 40, and the
            // decoder rounds it down to the power of two 32, so the result is 125x93. Images under
            // 100 px give 0, which BitmapFactory treats as 1.
            int sampleSize = Math.max(options.outWidth / 100, options.outHeight / 100);
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(this.path, decodeOptions);
            bitmapCache.put(this.path, bitmap);
            return bitmap;
        }

        protected void showThumbnail(Bitmap bitmap) {
            // A failed decode yields null and the icon is left as it is; so is a row that was bound
            // to another file meanwhile.
            if (bitmap != null && this.path.equals(this.holder.path)) {
                this.holder.icon.setImageBitmap(bitmap);
            }
        }
    }

    public FileThumbnailAdapter(Handler handler, FragmentActivity fragmentActivity, FileExplorer fileExplorer) {
        super(handler, fragmentActivity, fileExplorer);
        // maxMemory is in bytes, so /1024 gives kilobytes and /16 the budget; a 256 MB limit gives
        // 262144 KB and a 16384 KB cache. sizeOf below also counts in kilobytes, so the units
        // match.
        this.bitmapCache = new MemoryCache(((int) (Runtime.getRuntime().maxMemory() / 1024)) / 16) {
            @Override
            protected int sizeOf(Object key, Object value) {
                return bitmapSize((String) key, (Bitmap) value);
            }

            protected int bitmapSize(String path, Bitmap bitmap) {
                // Pixel bytes in kilobytes: a 125x93 ARGB_8888 bitmap has 500-byte rows, 46500
                // bytes, so it counts as 45; integer division counts bitmaps under 1 KB as 0.
                return (bitmap.getRowBytes() * bitmap.getHeight()) / 1024;
            }
        };
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        FileThumbnailViewHolder fileThumbnailViewHolder;
        if (view != null) {
            fileThumbnailViewHolder = (FileThumbnailViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(res.Layout.file_thumbnail_item, viewGroup, false);
            fileThumbnailViewHolder = new FileThumbnailViewHolder(view);
            view.setTag(fileThumbnailViewHolder);
        }
        FileExplorerFile fileExplorerFile = (FileExplorerFile) getItem(position);
        try {
            fileThumbnailViewHolder.nameView.setText(fileExplorerFile.getName());
            fileThumbnailViewHolder.sizeView.setText(fileExplorerFile.getSize());
            fileThumbnailViewHolder.dateView.setText(fileExplorerFile.getModifiedDate(viewGroup.getContext()));
            // Set before any task starts, so a pending task for the row's previous file sees the
            // mismatch and leaves the icon alone.
            fileThumbnailViewHolder.path = fileExplorerFile.getPath();
            String fileExtension = FileOpener.getFileExtension(fileExplorerFile.getPath());
            String[] extensions = IMAGE_EXTENSIONS;
            int length = extensions.length;
            int index = 0;
            boolean thumbnailShown = false;
            // Stops at the first matching extension; only a match that is found in the cache sets
            // thumbnailShown.
            while (true) {
                if (index >= length) {
                    break;
                }
                if (extensions[index].equalsIgnoreCase(fileExtension)) {
                    Bitmap bitmap = (Bitmap) this.bitmapCache.get(fileExplorerFile.getPath());
                    if (bitmap != null) {
                        fileThumbnailViewHolder.icon.setImageBitmap(bitmap);
                        thumbnailShown = true;
                    } else {
                        // Cache miss: decoding runs asynchronously and the app icon below fills
                        // the row until it finishes.
                        new ThumbnailLoadTask(fileThumbnailViewHolder, fileExplorerFile.getPath()).execute(new Void[0]);
                    }
                    break;
                } else {
                    index++;
                }
            }
            // Non-image files and cache misses both get the app icon here.
            if (!thumbnailShown) {
                fileThumbnailViewHolder.icon.setImageDrawable(loadFileIcon(fileExplorerFile.getPath()));
            }
        } catch (CoreMissingException e) {
            Log.e(e);
        }
        // The icon size is reapplied on every bind, including rows whose reads threw.
        fileThumbnailViewHolder.icon.setLayoutParams(new LinearLayout.LayoutParams(getItemWidth(), getItemHeight()));
        updateItemBackground(fileExplorerFile.getToken(), view);
        return view;
    }
}
