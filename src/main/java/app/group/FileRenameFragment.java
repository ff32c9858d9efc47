/*
 * Renames one file. Two ints from the argument bundle, together with the NativeService instance,
 * build a FileExplorerFile, and the file's current name is shown above an input field. Rename
 * passes the input text to renameFile and then finishes the activity. Cancel finishes without
 * renaming. Neither action sets a result code, and a CoreMissingException from the name lookup or
 * the rename is only logged.
 */
package app.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.decatur.object.FileExplorerFile;
import com.zalmetix.school.student.service.NativeService;

import app.action.ActionType;
import app.fragment.BroadcastReceivingFragment;
import app.menu.ActionItem;
import app.menu.MenuSection;
import app.res.resources.IdRes;
import app.res.resources.LayoutRes;
import app.res.resources.StringRes;
import app.util.BundleUtils;

public class FileRenameFragment extends BroadcastReceivingFragment
{
	private FileExplorerFile file;
	private EditText nameInput;

	@Override
	protected View createContentView(LayoutInflater layoutInflater, Bundle bundle)
	{
		View v = layoutInflater.inflate(LayoutRes.file_rename, null);
		// The array must hold at least two entries; the first two go to the FileExplorerFile
		// constructor as they stand.
		int[] array = BundleUtils.getIntArray(getArguments());
		file = new FileExplorerFile(NativeService.getInstance(), array[0], array[1]);
		TextView textView = v.findViewById(IdRes.file_name);
		try
		{
			textView.setText(file.getName());
		}
		catch(CoreMissingException e)
		{
			Log.e(e);
		}
		nameInput = v.findViewById(IdRes.name_input);
		return v;
	}

	@Override
	protected void onCreateActionBar(MenuSection menuSection)
	{
		super.onCreateActionBar(menuSection);
		menuSection.addLeadingItem(new ActionItem(ActionType.CANCEL, StringRes.cancel, new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				getActivity().finish();
			}
		}));
		menuSection.addItem(false, new ActionItem(ActionType.RENAME, StringRes.rename, new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				try
				{
					// The text is passed exactly as typed, including empty text. The activity
					// finishes even when renameFile threw, so a failed rename closes the screen
					// with only a log entry.
					file.renameFile(nameInput.getText().toString());
				}
				catch(CoreMissingException e)
				{
					Log.e(e);
				}
				getActivity().finish();
			}
		}));
	}
}
