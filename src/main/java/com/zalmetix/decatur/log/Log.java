package com.zalmetix.decatur.log;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

import strings.AppStrings;

/**
 * Static logger that sends each message to Android logcat, filtered by LOG_LEVEL, and also appends
 * it to the current log file whatever the level. Only console output is filtered.
 */
public class Log {
  /** Line terminator used in log lines */
  private static final String RETURN = "\n";
  /** Field delimiter used in log lines */
  private static final String TAB = "\t";
  /** Representation of verbose logging (all console output) */
  public static final int VERBOSE = 0;
  /** Representation of debug logging and above */
  public static final int DEBUG = 1;
  /** Representation of information logging and above */
  public static final int INFO = 2;
  /** Representation warn logging and above (see {@link #ERROR}) */
  public static final int WARN = 3;
  /**
   * Representation of the highest logging level (i.e. console output only
   * reports errors)
   */
  public static final int ERROR = 4;
  /** Current log level, console output is filtered based on this */
  public static int LOG_LEVEL = DEBUG;
  /** Directory where log files are written to */
  public static String LOG_DIRECTORY;
  /**
   * Number of newest files kept when init prunes the log directory. Every file in the directory
   * counts towards this limit, but only names starting with "decatur" or "druidhill" are ever
   * deleted.
   */
  private static int MAX_LOG_COUNT = 20;
  /** Path of the current DruidHill log file */
  public static String DRUIDHILL_LOG;
  /** DruidHill File Writer */
  private static BufferedWriter mDruidHillFileWriter;
  /**
   * Sorts files oldest first by last-modified time, with nulls first. init depends on this order
   * so that pruning removes the oldest files. File names cannot be used for this because their
   * date parts are not padded.
   */
  private static Comparator<File> fileDateComparator = new Comparator<File>() {
    /**
     * @param first
     *          the first file to be compared.
     * @param second
     *          the second file to be compared.
     * @return the result as a int 
     */
    public int compareByModified(File first, File second) {
      if ((first == null) && (second == null)) {
        // How could you compare two nulls, so in this case they must be
        // equal
        return 0;
      } else if (first == null) {
        return -1;
      } else if (second == null) {
        return 1;
      } else if (first.lastModified() > second.lastModified()) {
        return 1;
      } else if (first.lastModified() == second.lastModified()) {
        return 0;
      } else {
        return -1;
      }
    }

    @Override
    public int compare(File first, File second) {
      return compareByModified(first, second);
    }
  };

  /**
   * Create recorded log line representation
   * 
   * @param logType
   *          of message (e.g. ERROR, INFO...)
   * @param tag
   *          the message is published under
   * @param message
   *          string to be logged
   * @throws IOException
   *           if the file cannot be written to
   */
  private static void writeLine(String logType, String tag, String message)
      throws IOException {
    // Until init has opened a file the writer is null, and messages reach only the console.
    if (mDruidHillFileWriter != null) {
      try {
        // Line layout is date, type, tag and message, separated by tabs and ended by a newline.
        // The date uses the default locale format.
        String longDate = DateFormat.getDateTimeInstance().format(new Date());
        StringBuffer logBuffer = new StringBuffer();
        logBuffer.append(longDate);
        logBuffer.append(TAB);
        logBuffer.append(logType);
        logBuffer.append(TAB);
        logBuffer.append(tag);
        logBuffer.append(TAB);
        logBuffer.append(message);
        logBuffer.append(RETURN);
        mDruidHillFileWriter.write(logBuffer.toString());
        // Each line is flushed at once so the file stays current if the process dies.
        mDruidHillFileWriter.flush();
      } catch (Exception ex) {
        // unable to write to file so try to recreate the log
        startLog();
      }
    }
  }

  /**
   * Get classes current stack trace as string
   * 
   * @param stackTraceElements
   *          to be transformed
   * @return single {@link String} containing the stack trace info
   */
  private static String getStringFromStacktrace(
      StackTraceElement[] stackTraceElements) {
    String text = "";
    for (StackTraceElement elem : stackTraceElements) {
      // Each frame goes on its own line, indented by a space, a tab and a space.
      text += " " + TAB + " " + elem.toString() + RETURN;
    }
    return text;
  }

  /**
   * Report exception as error message
   * 
   * @param e
   *          to be reported
   */
  public static void e(Exception e) {
    // A null exception message appears as the text "null".
    e("Exception", e.getMessage(), e.getStackTrace());
  }

  /**
   * Report exception as information message
   * 
   * @param e
   *          to be reported
   */
  public static void i(Exception e) {
    i("Exception", e.getMessage(), e.getStackTrace());
  }

  /** Log application start configuration details */
  public static void appInfo(Context context) {
    if (context == null) {
      return;
    }
    StringBuilder logMessage = new StringBuilder();
    context = context.getApplicationContext();
    String appName = context.getString(AppStrings.appName);
    String appVersion = "";
    try {
      // Reads versionName of this package. If the package is not found, the error is logged and
      // the fallback string is used instead.
      appVersion = context.getPackageManager().getPackageInfo(
          context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e(e);
      appVersion = context.getString(AppStrings.versionFallback);
    }
    // start line
    logMessage
        .append("Starting app.").append('\n');
    // app name
    logMessage.append("App name: ").append(appName).append('\n');
    // app version
    logMessage.append("App version: ").append(appVersion).append('\n');
    // os version
    logMessage.append("OS version: ").append(Build.VERSION.RELEASE).append('\n');
    // os api level
    logMessage.append("SDK version: ").append(Build.VERSION.SDK_INT).append('\n');
    // device manufacturer
    logMessage.append("Manufacturer: ").append(Build.MANUFACTURER).append('\n');
    // device model
    logMessage.append("Model: ").append(Build.MODEL);
    // log to console
    d("APP_INFO", logMessage.toString());
  }

  /**
   * Output message as a debug report
   * 
   * @param tag
   *          message is reported for (TAG as recognized by android logging)
   * @param message
   *          to be logged
   */
  public static void d(String tag, String message) {
    try {
      // The file line below is written even when this level is filtered from the console.
      if (LOG_LEVEL <= DEBUG) {
        android.util.Log.d(tag, message);
      }
      writeLine("DEBUG", tag, message);
    } catch (Exception e) {
      // A logging failure never reaches the caller; it is only printed to stderr.
      e.printStackTrace();
    }
  }

  /**
   * @param info
   *          to be reported
   */
  public static void i(String tag, String info) {
    try {
      if (LOG_LEVEL <= INFO) {
        android.util.Log.i(tag, info);
      }
      writeLine("INFO", tag, info);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Report verbose message
   * 
   * @param tag
   *          of the reported event
   * @param msg
   *          to be reported
   * @param stackTrace
   *          associated wit the reported event
   */
  public static void v(String tag, String msg,
      StackTraceElement[] stackTrace) {
    // For example, "Failed" with frames a and b gives "Failed.  \t a\n \t b\n".
    String message = msg + ". " + getStringFromStacktrace(stackTrace);
    v(tag, message);
  }

  /**
   * Report (message) verbose event
   * 
   * @param tag
   *          of the reported event
   * @param info
   *          to be reported
   */
  public static void v(String tag, String info) {
    try {
      if (LOG_LEVEL <= VERBOSE) {
        android.util.Log.v(tag, info);
      }
      writeLine("VERBOSE", tag, info);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Report (message) warning event
   * 
   * @param tag
   *          of the reported event
   * @param warning
   *          to be reported
   */
  public static void w(String tag, String warning) {
    try {
      if (LOG_LEVEL <= WARN) {
        android.util.Log.w(tag, warning);
      }
      writeLine("WARN", tag, warning);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Report (message) error event
   * 
   * @param tag
   *          of the reported event
   * @param error
   *          to be reported
   * @param throwable
   *          cause of the reported error
   */
  public static void e(String tag, String error, Throwable throwable) {
    // Only the throwable's frames are logged here, not its message.
    e(tag, error, throwable.getStackTrace());
  }

  /**
   * Report (message) error event
   * 
   * @param tag
   *          of the reported event
   * @param error
   *          to be reported
   */
  public static void e(String tag, String error) {
    try {
      if (LOG_LEVEL <= ERROR) {
        android.util.Log.e(tag, error);
      }
      writeLine("ERROR", tag, error);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Report (message) information event
   * 
   * @param tag
   *          of the reported event
   * @param info
   *          to be reported
   * @param stackTrace
   *          associated with the reported event
   */
  public static void i(String tag, String info,
      StackTraceElement[] stackTrace) {
    String message = info + ". " + getStringFromStacktrace(stackTrace);
    i(tag, message);
  }

  /**
   * Report (message) event
   * 
   * @param tag
   *          of the reported event
   * @param msg
   *          to be reported
   * @param stackTrace
   *          associated with the reported event
   */
  public static void e(String tag, String msg,
      StackTraceElement[] stackTrace) {
    String message = msg + ". " + getStringFromStacktrace(stackTrace);
    e(tag, message);
  }

  /**
   * @param throwable
   *          containing stack trace elements and exception message
   * @return the stack trace as String
   */
  public static String getStackTrace(Throwable throwable) {
    // Output is a tab, the message and a newline, followed by one indented line per frame.
    String stackTrace = TAB + throwable.getMessage() + RETURN;
    return stackTrace + getStringFromStacktrace(throwable.getStackTrace());
  }

  /**
   * Initialisation function (provide path where log files should be written to)
   * @param logPath where log files should be written to
   * @throws IOException if the log file cannot be opened
   */
  public static void init(String logPath) throws IOException {
    LOG_DIRECTORY = logPath;
    // Setup Log
    Calendar calendar = java.util.Calendar.getInstance();
    // MONTH is zero-based and no field is padded. The third month, 5th day, at 9:07:03 gives
    // "<year>.2.5.9.7.3".
    String startDate = calendar.get(java.util.Calendar.YEAR) + "."
        + calendar.get(java.util.Calendar.MONTH) + "."
        + calendar.get(java.util.Calendar.DAY_OF_MONTH) + "."
        + calendar.get(java.util.Calendar.HOUR_OF_DAY) + "."
        + calendar.get(java.util.Calendar.MINUTE) + "."
        + calendar.get(java.util.Calendar.SECOND);
    // Two inits within the same second build the same path. Because the file is opened in append
    // mode, they share that file.
    DRUIDHILL_LOG = LOG_DIRECTORY + "/druidhill." + startDate + ".log";
    // Clean up existing Log files
    File dir = new File(LOG_DIRECTORY);
    // If File exists but is not a Directory
    if (dir.exists() && !dir.isDirectory()) {
      // Delete File
      dir.delete();
    }
    // If Directory doesn't exist
    if (!dir.exists()) {
      // Create Directory
      dir.mkdirs();
    }
    // Get all files in directory
    File[] files = dir.listFiles();
    // listFiles returns null if the directory cannot be listed; pruning is then skipped.
    if (files != null) {
      Arrays.sort(files, fileDateComparator);
      int count = files.length;
      for (int i = 0; i < files.length; i++) {
        String filename = files[i].getName();
        // diff counts the files from index i to the end. With 25 files and a limit of 20, indices
        // 0 to 4 (diff 25 down to 21) are candidates, which keeps the 20 newest.
        int diff = count - i;
        if (diff > MAX_LOG_COUNT) {
          if (filename.startsWith("decatur") || filename.startsWith("druidhill")) {
            files[i].delete();
          }
        }
      }
    }
    // The new file is created after the listing, so it is never a pruning candidate.
    startLog();
  }

  /**
   * @return true, if logging is enabled
   */
  public static boolean isLoggingEnabled() {
    // True only at VERBOSE, not at any other level.
    return LOG_LEVEL == VERBOSE;
  }

  /**
   * Log notification event
   * 
   * @param tag
   *          for the notification entry
   * @param notificationType
   *          type of notification
   * @param error
   *          Integer value representation to a string value
   * @param context
   *          Integer value representation to a string value
   * @param extra
   *          Integer value representation to a string value
   */
  public static void logNotification(String tag, int notificationType,
      int error, int context, int extra) {
    StringBuffer message = new StringBuffer();
    message.append("Notification: ");
    message.append(notificationType).append(", ");
    message.append("Error: ").append(error).append(", ");
    message.append("Context: ").append(context).append(", ");
    message.append("Extra: ").append(extra);
    d(tag, message.toString());
  }

  /** Initialise log, if an IO exception occurs, opening the file is tried once more */
  public static void startLog() throws IOException {
    try {
      android.util.Log.d("Log", "Created DruidHill Log: "
          + new File(DRUIDHILL_LOG).getAbsolutePath());
      // A writer still open (a second init, or a failed write) is closed first, releasing its file.
      if (mDruidHillFileWriter != null) {
        mDruidHillFileWriter.close();
      }
      // Opens in append mode and retries once. A second IOException propagates to the caller; the
      // d, i, v, w and e methods catch and print it.
      mDruidHillFileWriter = new BufferedWriter(new FileWriter(DRUIDHILL_LOG,
          true));
    } catch (IOException e) {
      mDruidHillFileWriter = new BufferedWriter(new FileWriter(DRUIDHILL_LOG,
          true));
    }
  }

  /** Close open buffer writer (if any) */
  public static void stopLog() throws IOException {
    // The field still refers to the closed writer afterwards. A later write fails, and writeLine
    // then reopens the same file through startLog.
    if (mDruidHillFileWriter != null) {
      mDruidHillFileWriter.flush();
      mDruidHillFileWriter.close();
    }
  }
}
