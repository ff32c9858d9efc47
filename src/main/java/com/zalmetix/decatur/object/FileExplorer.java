/*
 * Wraps the core's single "DropBox" binding as a process-wide file list, created lazily by
 * getFileExplorer and released by destroyAll. The constructor binds once and keeps the returned
 * token, and every other method passes that token to the core to count items, fetch files,
 * refresh, sort or read the list path. Core notifications come back through the anonymous
 * Notifiable. Change notifications are fanned out to the registered FileExplorerListener objects.
 * Transfer start and finish update a shared flag and the single FileTransferListenable.
 */
package com.zalmetix.decatur.object;

import static com.zalmetix.decatur.DecaturConstants.CN_DROPBOX_CHANGE;
import static com.zalmetix.decatur.DecaturConstants.CN_FILETRANSFERFINISHED;
import static com.zalmetix.decatur.DecaturConstants.CN_FILETRANSFERSTARTED;
import static com.zalmetix.decatur.DecaturConstants.kOrderChanged;
import static com.zalmetix.decatur.DecaturConstants.tagPath;

import com.zalmetix.decatur.CoreInterfaceable;
import com.zalmetix.decatur.Notifiable;
import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileExplorer extends CoreInterfaceObject {

	/**
	 * The three sort constants are handed to sortBy as the tag id, and the boolean stored under
	 * that tag selects ascending or descending order.
	 */
	public static final int sSortAscendingOrderName = 401;
	public static final int sSortAscendingOrderSize = 400;
	private FileTransferListenable mFileTransferListener;
	/**
	 * The one shared instance: getFileExplorer creates it and destroyAll clears it.
	 */
	private static FileExplorer mInstance;
	public static final int sSortAscendingOrderModified = 402;

	@Retention(RetentionPolicy.SOURCE)
	public @interface SortOrder {}

	/**
	 * The list is synchronized, and every iteration and every check-then-add also locks it
	 * explicitly, because notifications can arrive while listeners are being added or removed.
	 */
	private final List<FileExplorerListener> mListeners = Collections.synchronizedList(new ArrayList<FileExplorerListener>());

	/**
	 * Only the transfer-start and transfer-finish notifications change this flag;
	 * isFileTransferActive reads it.
	 */
	private boolean mFileTransferActive = false;

	private FileExplorer(CoreInterfaceable coreInterfaceable) {
		super(coreInterfaceable);

        // The token returned by bind names this file list in every later core call, and destroy
        // releases it through unbind.
        mToken = getCoreMod().bind("DropBox", new Notifiable() {

			@Override
            public void onNotification(int code, int object, int p1, int p2) {

				Log.logNotification("DropBox", code, object, p1, p2);

				// p1 is forwarded as the position, and p2 selects the kind of change: 0 added, 1
				// renamed, 2 changed, 3 deleted.
				if (code == CN_DROPBOX_CHANGE) {
                    synchronized (mListeners) {
						if (p2 == 3) {
                            for(FileExplorerListener explorerListener: mListeners)
                                explorerListener.onDeleted(p1);

                        } else if (p2 == 1) {
                            for(FileExplorerListener explorerListener: mListeners)
                                explorerListener.onRenamed(p1);

                        } else if (p2 == 0) {
                            for(FileExplorerListener explorerListener: mListeners)
                                explorerListener.onAdded(p1);

                        } else if (p2 == 2) {
                            for(FileExplorerListener explorerListener: mListeners)
                                explorerListener.onChanged(p1);
                        } else if (p2 == kOrderChanged) {
                            for(FileExplorerListener explorerListener: mListeners)
                                explorerListener.onChanged(p1);
                        } else {
							Log.w("FileExplorer", "Unknown Notification!");
                        }
                    }

				} else if (code == CN_FILETRANSFERSTARTED) {
					// The flag is set before the listener runs, so a listener that queries
					// isFileTransferActive already sees true.
					mFileTransferActive = true;
					if (mFileTransferListener != null)
						mFileTransferListener.onFileTransferStarted();

				} else if (code == CN_FILETRANSFERFINISHED) {
					mFileTransferActive = false;
					if (mFileTransferListener != null)
						mFileTransferListener.onFileTransferFinished();
				}
            }
        });
	}

	/**
	 * Unbinds the core token and drops the singleton, so the next getFileExplorer call binds
	 * afresh; listeners registered on the old instance are not carried over.
	 */
	public static void destroyAll() {
		if (mInstance != null) {
			mInstance.destroy();
			mInstance = null;
		}
	}

	/**
	 * The interface argument is used only on first creation; later calls return the existing
	 * instance whatever is passed.
	 */
	public static FileExplorer getFileExplorer(CoreInterfaceable coreInterfaceable) {
		if (mInstance == null)
			mInstance = new FileExplorer(coreInterfaceable);

		return mInstance;
	}

	/**
	 * Repeat registrations are ignored, so each listener receives one callback per change.
	 */
	public void addFileExplorerListener(FileExplorerListener explorerListener) {
        synchronized (mListeners) {
            if (!mListeners.contains(explorerListener))
                mListeners.add(explorerListener);
        }
	}

	@Override
	public void destroy() {
		try {
			getCoreMod().unbind(mToken);
		} catch (CoreMissingException e) {
			Log.e(e);
		}
	}

    public int getCount() {
		try {
			// A missing core, either null or signalled by exception, yields a count of 0 instead
			// of an error.
			return getCoreMod() != null ? getCoreMod().getIndexedCount(mToken) : 0;
		} catch (CoreMissingException e) {
			Log.e(e);
			return 0;
		}
    }

	public String getDropboxPath() {
		return getCoreMod().getTaggedString(mToken, tagPath, "");
	}

	public FileExplorerFile getFile(int token) {
		return new FileExplorerFile(this, mToken, token);
	}

	/**
	 * The core first translates the list position into an item token, then the file is wrapped the
	 * same way getFile does it.
	 */
	public FileExplorerFile getFileAt(int position) {
		int token = getCoreMod().getIndexForPos(mToken, position);
		return new FileExplorerFile(this, mToken, token);
	}

	public boolean isFileTransferActive() {
		return mFileTransferActive;
	}

	public void refresh() {
		try {
			getCoreMod().refreshDropBox(mToken);
		} catch (CoreMissingException e) {
			Log.e(e);
		}
	}

    public void removeFileExplorerListener(FileExplorerListener explorerListener) {
        synchronized (mListeners) {
            mListeners.remove(explorerListener);
        }
	}

	public void setFileTransferListener(FileTransferListenable fileTransferListener) {
		mFileTransferListener = fileTransferListener;
	}

    /**
     * Writes ascending as the boolean value of the tag named by sortOrderType, for example
     * sSortAscendingOrderSize with false for a descending size sort.
     */
    public void sortBy(int sortOrderType, boolean ascending) {
        getCoreMod().setTaggedBool(mToken, sortOrderType, ascending);
	}

	public interface FileExplorerListener
	{
		void onDeleted(int pos);
		void onRenamed(int pos);
		void onAdded(int pos);
		void onChanged(int pos);
	}

	public interface FileTransferListenable {

		void onFileTransferFinished();

		void onFileTransferStarted();
	}
}
