/*
 * Turns a file path into a view intent and starts it, and copies bundled assets to disk.
 * getFileUri builds a FileProvider content URI, or a plain file URI when the device check
 * succeeds. createViewIntent picks a MIME type by asking URLConnection first, then matching the
 * extension against built-in video and audio lists, and finally falling back to application/ plus
 * the extension. openFile starts that intent and shows the given message as a toast if no app can
 * handle it.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zalmetix.decatur.log.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * Opens specified file
 */
public abstract class FileOpener
{
    private static void copyStream(InputStream in, OutputStream out) throws IOException
    {
        // Copies in 1024-byte chunks until read returns -1. Neither stream is closed here;
        // copyAssetToDir owns them.
        byte[] buffer = new byte[1024];
        int r;
        while((r = in.read(buffer)) != -1)
            out.write(buffer, 0, r);
    }

    public static void copyAssetToDir(Context context, String asset, String dir) throws IOException
    {
        // The asset's relative path is kept under dir: fonts/a.ttf copied into /x ends up at
        // /x/fonts/a.ttf, after mkdirs creates the fonts folder. The try-with-resources closes in
        // even if opening the output throws.
        InputStream in = context.getAssets().open(asset);
        File out = new File(dir, asset);
        out.getParentFile().mkdirs();
        try (in; OutputStream output = new FileOutputStream(out))
        {
            copyStream(in, output);
        }
    }

    public static String getFileExtension(String file)
    {
        // With no dot, lastIndexOf gives -1 and the whole string comes back; a/b.tar.gz gives gz.
        int i = file.lastIndexOf(".");
        return file.substring(i+1);
    }

    private static String guessMediaCategory(String fileName)
    {
        // Splits on literal dots; a name with no dot yields one piece and gets null.
        String urlSplit[] = fileName.split("\\.");
        if (urlSplit.length <= 1)
            return null; //no extension

        final String VideoFormatArray[] = {
                "AAF", "3GP", "GIF", "ASF", "Divx", "AVCHD", "AVI", "CAM", "DAT", "DSHv", "FLV", "M1V", "M2V", "FLA", "FLR", "SOL", "M4V",
                "mkv", "WRAP", "MNG", "mov", "MPEG", "mpg", "mpe", "MPEG-4", "mp4", "MXF", "ROQ", "NSV", "Ogg", "RM", "SVI", "SMI", "SWF", "WMV"
        };

        final String AudioFormatArray[] = {
                "3gp", "aac", "act", "AIFF", "ALAC", "amr", "Au", "awb", "dct", "dss", "dvf", "flac", "gsm", "iklax", "IVS", "m4a", "m4p", "mmf",
                "mp3", "mpc", "msv", "ogg", "Opus", "ra", "raw", "TTA", "vox", "wav", "wv", "wma"};

        String fileExtension = urlSplit[urlSplit.length - 1];

        for (int i = 0; i < VideoFormatArray.length; i++)
        {
            if (fileExtension.equalsIgnoreCase(VideoFormatArray[i]))
            {
                return "video/*";
            }
        }

        for (int i = 0; i < AudioFormatArray.length; i++)
        {
            if (fileExtension.equalsIgnoreCase(AudioFormatArray[i]))
            {
                return "audio/*";
            }
        }

        return null;
    }

    private static String guessMimeType(Uri uri)
    {
        String mimetype;

        //Use official method first

        mimetype = URLConnection.guessContentTypeFromName(uri.toString());

        //If that fails, attempt our guess method.

        if (mimetype == null)
            mimetype = FileOpener.guessMediaCategory(uri.toString());

        //If that fails, null is returned and the caller falls back to the file extension.

        return mimetype;
    }

    public static Intent createViewIntent(Context context, String authorityApplicationId, String fileName)
    {
        Intent intent = new Intent();
        // Read permission lets the receiving app open a content URI, NEW_TASK allows starting from
        // a non-Activity context, and LAUNCH_ADJACENT asks for the viewer beside this app in
        // split-screen.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);

        Uri openFile = FileOpener.getFileUri(context, authorityApplicationId, fileName);

        // A null URI leaves the intent with only its action and flags, so no data is attached.
        if (openFile != null)
        {
            String mime = FileOpener.guessMimeType(openFile);

            if (mime == null)
            {
                try
                {
                    /*
                        If there is no suitable mime-type, pass in the correct file extension and force the Intent to request data-type.
                    */
                    intent.setDataAndType(openFile, "application/" + FileOpener.getFileExtension(openFile.getPath()));
                }
                catch (Exception e)
                {
                    // If setting a type fails, the URI is still attached, without a type.
                    intent.setData(openFile);
                }
            }
            else
            {
                intent.setDataAndType(openFile, mime);
            }
        }
        return intent;
    }

    public static Uri getFileUri(Context context, String authorityApplicationId, String fileName)
    {
        Uri openFile = null;

        // Null, empty or exactly the platform path separator string yields a null URI.
        if ((fileName != null) && !File.pathSeparator.equals(fileName) && !fileName.isEmpty())
        {
            File             file          = new File(fileName);
            boolean          isKindleFire  = isKindleFire();

            if (!isKindleFire)
            {
                // FileProvider throws IllegalArgumentException when the file lies outside the
                // paths configured for this authority.
                openFile = FileProvider.getUriForFile(context, authorityApplicationId, file);
            }
            else
            {
                // A plain file URI is used only when the manufacturer and model check below
                // succeeds.
                openFile = Uri.fromFile(file);
            }

        }

        return openFile;
    }

    private static boolean isKindleFire()
    {
        String deviceBrand = android.os.Build.MANUFACTURER;

        // True only for an exact manufacturer match combined with an exact model match; every
        // other device returns false.
        if (deviceBrand.equals("Amazon"))
        {
            String deviceModel = android.os.Build.MODEL;
            if (deviceModel.equals("Kindle Fire"))
            {
                return true;
            }
            deviceModel.startsWith("KF"); // result is not used
        }

        return false;
    }

    public static void openFile(Context context, String authorityApplicationId, String fileName, String errorMessage)
    {
        Intent intent = FileOpener.createViewIntent(context, authorityApplicationId, fileName);

        try
        {
            context.startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            // Only ActivityNotFoundException is handled. The toast shows errorMessage and the
            // exception is logged.
            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
            Log.e(e);
        }
    }
}
