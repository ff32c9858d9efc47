/*
 * Represents one item of a FileExplorer list, addressed by the pair of explorer token and file
 * token. Each getter reads a tagged value of that item from the core on demand, and the instance
 * caches nothing. delete and renameFile write back through the same pair. Two static helpers turn
 * raw values into display text: decodeDateTime unpacks the date and time words that
 * getModifiedDate formats, and getSizeStringFromSize scales a byte count for getSize.
 */
package com.zalmetix.decatur.object;

import static com.zalmetix.decatur.DecaturConstants.tagDate;
import static com.zalmetix.decatur.DecaturConstants.tagName;
import static com.zalmetix.decatur.DecaturConstants.tagPath;
import static com.zalmetix.decatur.DecaturConstants.tagSize;
import static com.zalmetix.decatur.DecaturConstants.tagTime;

import android.content.Context;

import com.zalmetix.decatur.CoreInterfaceable;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FileExplorerFile extends CoreInterfaceObject {

	/**
	 * A shared formatter with grouping separators; getSizeStringFromSize divides as a long before
	 * formatting, so the fraction digits never show.
	 */
	private static DecimalFormat df = new DecimalFormat("###,###,###,###.##");
	/**
	 * Token of the owning list; each tagged read and write addresses this file as an item within
	 * that list.
	 */
	private int mExplorerToken;

	public FileExplorerFile(CoreInterfaceable coreInterfaceable, int explorerToken, int fileToken) {
		super(coreInterfaceable);

        mExplorerToken = explorerToken;
        mToken = fileToken;
	}

	// Unpacks bit-packed date and time words (year offset from 1980, seconds in 2s steps)
	public static long decodeDateTime(int date, int time) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.set(Calendar.SECOND, (time &  31) * 2); // 5
		calendar.set(Calendar.MINUTE, (time >> 5) & 63); // 6
		calendar.set(Calendar.HOUR_OF_DAY, time >> 11);  // 5
		calendar.set(Calendar.DAY_OF_MONTH, date & 31);
		calendar.set(Calendar.MONTH, ((date >> 5) & 15) - 1);
		calendar.set(Calendar.YEAR, (date >> 9) + 1980);
		return calendar.getTimeInMillis();
	}

	public static String getSizeStringFromSize(long lsFileSize) {

	      String lsFileSizeType = "bytes";
	      long lnSizeDivisor = 1;

	      // The tests are strictly greater-than, so exactly 1024 stays "1,024 bytes". 1536 picks
	      // KB and 1536/1024 truncates to 1, giving "1 KB".
	      if (lsFileSize > 1073741824) {
	         lsFileSizeType = "GB";
	         lnSizeDivisor = 1073741824;

	      } else if (lsFileSize > 1048576) {
	         lsFileSizeType = "MB";
	         lnSizeDivisor = 1048576;

	      } else if (lsFileSize > 1024) {
	         lsFileSizeType = "KB";
	         lnSizeDivisor = 1024;
	      }

	      lsFileSize /= lnSizeDivisor;

	      return String.valueOf(df.format(lsFileSize)+" "+lsFileSizeType);
	}

	public void delete() {
        getCoreMod().eraseIndexed(mExplorerToken, mToken);
	}

	/**
	 * A file object holds no core resource of its own, so there is nothing to release.
	 */
	@Override
    public void destroy() {

	}

	public int getDate() {
		return getCoreMod().getTaggedIntAt(mExplorerToken, mToken, tagDate, 0);

	}

	public String getModifiedDate(Context context) {
    	DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
    	SimpleDateFormat timeFormat;
    	if (android.text.format.DateFormat.is24HourFormat(context)) {
			timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
		} else {
			timeFormat = new SimpleDateFormat("h:mmaa", Locale.getDefault());
		}

		// Combines the two packed tag words; a missing tag reads as 0 in both.
		Date date = new Date(decodeDateTime(getDate(), getTime()));

		return dateFormat.format(date) + " " + timeFormat.format(date);
    }

	public String getName() {
		return getCoreMod().getTaggedStringAt(mExplorerToken, mToken, tagName, "");
	}

	public String getPath() {
		return getCoreMod().getTaggedStringAt(mExplorerToken, mToken, tagPath, "");
	}

	public String getSize() {
    	return getSizeStringFromSize(getSizeInBytes());
	}

	public long getSizeInBytes() {
		// Returns -1 when the size tag is absent, and getSize then shows "-1 bytes".
		return getCoreMod().getTaggedLongAt(mExplorerToken, mToken, tagSize, -1L);

	}

	public int getTime() {
		return getCoreMod().getTaggedIntAt(mExplorerToken, mToken, tagTime, 0);
	}

	public void renameFile(String newFileName) {
        getCoreMod().setTaggedStringAt(mExplorerToken, mToken, tagName, newFileName);
	}
}
