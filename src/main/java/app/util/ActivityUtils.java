/*
 * Static helpers for activities and fragments: a hidden popup list layout, fragment creation by
 * class name, dp and screen queries, keyboard hiding, a running-service check and a log export
 * flow. sendLogs collects crash traces, the two given data files and matching files from the log
 * directory into one list. It passes that list to zipFiles, which writes a single archive in the
 * app's external files directory. If the archive exists, sendLogs starts an email send intent
 * whose attachment URI comes from FileOpener.getFileUri, then calls the listener whether or not an
 * email was started.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.R;
import app.fragment.LoggingFragment;
import app.model.ItemAdapter;

import com.zalmetix.decatur.log.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Helper for Activity based tasks
 */
public abstract class ActivityUtils
{
    /**
     * Builds the popup from the adapter and returns it hidden (GONE), so the caller must attach it
     * to a FrameLayout parent and make it visible. clickListeners is indexed by row position, so
     * it needs at least as many entries as the adapter has rows, or a tap on a later row throws
     * ArrayIndexOutOfBoundsException.
     */
    public static LinearLayout createListLayout(final Context context, LayoutInflater inflater, int screenCount, String title, ItemAdapter adapter, final View.OnClickListener[] clickListeners)
    {
        // Inflated with a null root, so the root element's XML layout params are not applied;
        // params are set explicitly further down.
        LinearLayout popupLayout = (LinearLayout)inflater.inflate(R.layout.popup_list, null);
        TextView    popupHeader  = (TextView)popupLayout.findViewById(R.id.popup_list_header);
        ListView    popupContent = (ListView)popupLayout.findViewById(R.id.popup_list_content);
        View        popupDivider = popupLayout.findViewById(R.id.popup_list_divider);

        //populate, set click listeners, set title and width
        popupContent.setAdapter(adapter);
        popupContent.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id)
            {
                clickListeners[position].onClick(view);
            }
        });
        popupHeader.setText(title);

        // The width scales with screenCount: a popup_width of 300 px and screenCount 2 gives 600
        // px. The divider gets that width and zero height, so the wrap-content layout is at least
        // that wide without the divider taking vertical space.
        int popupWidth = screenCount * context.getResources().getDimensionPixelSize(R.dimen.popup_width);
        popupDivider.setLayoutParams(new LinearLayout.LayoutParams(popupWidth, 0));

        // FrameLayout params, so the popup is meant to live in a FrameLayout; TOP gravity pins it
        // to the parent's top edge.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.NO_GRAVITY|Gravity.TOP;
        popupLayout.setLayoutParams(params);
        popupLayout.setVisibility(View.GONE);

        return popupLayout;
    }

    /**
     * Instantiates a fragment by its class name, or returns null on failure.
     */
    public static LoggingFragment instantiateByName(String fragmentName)
    {
        LoggingFragment loggingFragment = null;

        try
        {
            // Uses the public no-argument constructor. A class that is not a LoggingFragment
            // throws ClassCastException, which is not caught here.
            loggingFragment = (LoggingFragment)Class.forName(fragmentName).newInstance();
        }
        catch (InstantiationException | IllegalAccessException | ClassNotFoundException e)
        {
            // On any caught failure the error is logged and null is returned, so callers must
            // check for null.
            Log.e(e);
        }

        return loggingFragment;
    }

    public static int dpToPx(Context context, int dp)
    {
        float density = context.getResources().getDisplayMetrics().density;
        // The cast truncates toward zero: 10 dp at density 1.5 gives 15 px, and 3 dp at density
        // 1.5 gives 4 (from 4.5).
        return (int)(dp * density);
    }

    /**
     * Get size of display
     */
    public static Point getDisplaySize(FragmentActivity activity)
    {
        Display display = activity.getWindowManager().getDefaultDisplay();
        // Width and height are the display's current pixel size, so they swap when the device
        // rotates.
        int width  = display.getWidth();
        int height = display.getHeight();

        return new Point(width, height);
    }

    public static void hideKeyboard(Activity activity)
    {
        if (activity == null)
            return;

        View focusedView = activity.getCurrentFocus();

        // With nothing focused, a new detached View stands in so hideKeyboardFromView still gets a
        // non-null view to take a window token from.
        if (focusedView == null)
            focusedView = new View(activity);

        hideKeyboardFromView(activity, focusedView);
    }

    /**
     * Hide keyboard
     */
    public static void hideKeyboardFromView(Activity activity, View view)
    {
        Log.d("ActivityUtils", "Keyboard hidden");
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // getSystemService can return null; in that case nothing is hidden, but the debug line
        // above is still logged.
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isLandscape(Context context)
    {
        return isLandscapeConfig(context.getResources().getConfiguration());
    }

    public static boolean isLandscapeConfig(Configuration configuration)
    {
        return (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Is the screen large enough (promote tablets and other large-screen devices)?
     */
    public static boolean isLargeScreen(Context context)
    {
        return isLargeScreenConfig(context.getResources().getConfiguration());
    }

    /**
     * Is the screen large enough (promote tablets and other large-screen devices)?
     * Use this call from onConfigurationChanged()
     */
    public static boolean isLargeScreenConfig(Configuration configuration)
    {
        // The masked size values rise from small through normal and large to extra-large, so >=
        // LARGE accepts both large and extra-large screens.
        return ((configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    public static boolean isServiceRunning(Context context, Class serviceClass)
    {
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);

        // Integer.MAX_VALUE puts no cap on how many services are listed. Matching is by fully
        // qualified class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
            if (serviceClass.getName().equals(service.service.getClassName()))
                return true;

        return false;
    }
    
    /**
     * Callback for sendLogs, called once at its end.
     */
    public interface LogSendListener
    {
    	void onDone();
    }
    
    /**
     * Runs synchronously on the calling thread, including file listing, log restart and
     * compression, before starting the email chooser and calling listener.onDone().
     */
    public static void sendLogs(Context context, LogSendListener listener, String humanTrafficPath, String achillesPath, String logicContactEmailAddress, String emailSubject,
    		String emailBody, String authorityApplicationId)
    {
		ArrayList<File> filesToCompress = new ArrayList<File>();
		
		    // Collect /data/anr files
		    File[] results = new File("/data/anr").listFiles();
	
		    // listFiles returns null when the directory is missing or unreadable; that source is
		    // then skipped.
		    if (results != null)
		        for (File file : results)
		            filesToCompress.add(file);
	
	        // Collect /data/tombstones
	
	            ArrayList<Long> fileLastModifiedTimes = new ArrayList<Long>();
	            // The tombstone listing replaces results, and the loop further down filters the
	            // files by their modification times.
	            results = new File("/data/tombstones").listFiles();
	
	            // Collect all file times
	                if (results != null)
	                    for (File file : results)
	                        fileLastModifiedTimes.add(file.lastModified());
	
	            // Sort oldest first and keep only the times of the two most recent tombstone files
		
		        Collections.sort(fileLastModifiedTimes);
		
		        // After the ascending sort, removing from the front leaves the two newest times.
		        // For example, times 5, 9, 7, 3 sort to 3, 5, 7, 9 and trim to 7, 9. Files with a
		        // time of at least 7 are then added, so ties can admit more than two files. get(0)
		        // is reached only when results is non-empty, so the list is never empty there.
		        while (fileLastModifiedTimes.size() > 2)
		            fileLastModifiedTimes.remove(0);

		    // Add qualifying files
		    
		        if (results != null)
		            for (File file : results)
		                if (file.lastModified() >= fileLastModifiedTimes.get(0))
		                    filesToCompress.add(file);

		// Add Human Traffic
		    
		    filesToCompress.add(new File(humanTrafficPath));        
		
		// Add Achilles
		    
		    filesToCompress.add(new File(achillesPath));		    

		// Restart this log
	        
	        try
	        {
		        // The log is stopped and started again before its directory is read. An
		        // IOException is printed and the export continues.
		        Log.stopLog();
		        Log.startLog();
	        }
	        catch (IOException e)
	        {
		        e.printStackTrace();
	        }
	        
	    // Add all logs from the logging directory:
	            
	        try
	        {
		        File logFileDir = new File(Log.LOG_DIRECTORY);
			        
		        // Only files whose names start with one of the two listed prefixes, or equal
		        // UdpStats.txt in any case, are added. Any exception while listing is logged, and
		        // the export goes on with the files already collected.
		        if (logFileDir.exists() && logFileDir.isDirectory())
		        	for (File file : logFileDir.listFiles())
			        	if (file.getName().startsWith("decatur") || file.getName().startsWith("druidhill") || file.getName().equalsIgnoreCase("UdpStats.txt"))
			        		filesToCompress.add(file);
	        }
	        catch (Exception e)
	        {
		        Log.e(e);
	        }
		    
        // The archive always has the same name, so each export overwrites the previous logs.zip.
        String zipFileName = context.getExternalFilesDir(null).getAbsolutePath() + "/logs.zip";
        zipFiles(filesToCompress, zipFileName);
        
		// zipFiles reports no errors to its caller, so the send step depends only on whether an
		// archive file exists.
		if ((new File(zipFileName)).exists())
		{
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
	    	// The message/rfc822 type directs the chooser to email-capable apps.
	    	sendIntent.setType("message/rfc822");
	    	sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { logicContactEmailAddress });
	    	sendIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
	    	sendIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
	    	
	    	// On most devices this is a FileProvider content URI under authorityApplicationId,
	    	// which the receiving app can read through the stream extra.
	    	Uri zipUri = FileOpener.getFileUri(context, authorityApplicationId, zipFileName);
	    	
	    		sendIntent.putExtra(Intent.EXTRA_STREAM, zipUri);
	    	
	    	context.startActivity(sendIntent);
		}
		
		// Reached on both paths, including when no archive exists.
		listener.onDone();
    }
    
    public static void toggleKeyboard(Activity activity)
    {
        // SHOW_FORCED keeps the keyboard shown until it is explicitly hidden; toggling hides it if
        // it is already up.
        InputMethodManager inputManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Writes every existing file as a flat entry named by its last path segment, with no
     * directories kept. A second file with the same name makes putNextEntry throw; the per-file
     * catch logs that and skips it.
     */
    public static void zipFiles(ArrayList<File> files, String zipFileName)
    {
    	try 
    	{
	    	BufferedInputStream in = null;
		    FileOutputStream dest = new FileOutputStream(zipFileName);
		    ZipOutputStream    out = new ZipOutputStream(new BufferedOutputStream(dest));
		    // One 2048-byte buffer is reused for every file.
		    byte []           data = new byte[2048];
		
		    for (File file : files)
		    {
		    	// Each file has its own try, so a missing or unreadable file is logged and the
		    	// loop moves on without aborting the archive.
		    	try
		    	{
		            if (file.exists())
		            {
		                String name = file.getAbsolutePath();
		                Log.v("Compress", "Adding: " + name);
		
		                FileInputStream fi = new FileInputStream(name);
		                in = new BufferedInputStream(fi, 2048);
		
		                // The entry name is the text after the last slash: a/b/trace.txt becomes
		                // trace.txt.
		                ZipEntry entry = new ZipEntry(name.substring(name.lastIndexOf("/") + 1));
		                out.putNextEntry(entry);
		
		                int count;
		                while ((count = in.read(data, 0, 2048)) != -1)
		                    out.write(data, 0, count);
		
		                in.close();
		            }
		            else
		            	Log.d("Compress", file.getAbsolutePath() + " doesn't exist");
		    	}
		    	catch (Exception e)
		    	{
		    		Log.d("FeedbackDialogFragment", "Error adding log file: " + file.getAbsolutePath() + ", " + e.getLocalizedMessage());
		    	}
		    	finally
		    	{
		    		if (in != null)
		    			in.close();
		    	}
		    }
		    
		    // Closing the zip stream writes the archive's central directory. An exception that
		    // escapes the loop skips this step and is only logged by the outer catch.
		    out.close();
    	}
    	catch (Exception e)
    	{
    		Log.e(e);
    	}
    }
}
