/*
 * Wraps the core's Student object. bind registers a notification callback with the core and stores
 * the returned token in mToken, and every core-backed getter then reads tagged values through that
 * token. Lesson-detail notifications carry a bitmask, and each set bit fires the matching listener
 * method with a freshly read value; reward changes fire onRewardsUpdated. signIn and signOut test
 * the core's signed-in flag under the instance lock before calling the core. The student name is
 * kept both in shared preferences and in the core. Core-backed getters catch CoreMissingException,
 * log it and return an empty string, zero or false.
 */
package com.zalmetix.decatur.object;

import static com.zalmetix.decatur.DecaturConstants.CN_LESSONDETAILSUPDATED;
import static com.zalmetix.decatur.DecaturConstants.CN_REWARDCHANGED;
import static com.zalmetix.decatur.DecaturConstants.kLessonObjectives;
import static com.zalmetix.decatur.DecaturConstants.kLessonOutcome;
import static com.zalmetix.decatur.DecaturConstants.kLessonRoom;
import static com.zalmetix.decatur.DecaturConstants.kLessonTeacher;
import static com.zalmetix.decatur.DecaturConstants.kLessonTitle;
import static com.zalmetix.decatur.DecaturConstants.tagChannel;
import static com.zalmetix.decatur.DecaturConstants.tagLessonObjectives;
import static com.zalmetix.decatur.DecaturConstants.tagLessonOutcome;
import static com.zalmetix.decatur.DecaturConstants.tagLessonRoom;
import static com.zalmetix.decatur.DecaturConstants.tagLessonTeacher;
import static com.zalmetix.decatur.DecaturConstants.tagLessonTitle;
import static com.zalmetix.decatur.DecaturConstants.tagName;
import static com.zalmetix.decatur.DecaturConstants.tagRewardCount;
import static com.zalmetix.decatur.DecaturConstants.tagSignedIn;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalmetix.decatur.CoreInterfaceable;
import com.zalmetix.decatur.Notifiable;
import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.school.student.service.NativeService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Student extends CoreInterfaceObject
{
	/**
	 * Synchronized so listeners can be added or removed from any thread; the notification loops
	 * iterate over a copy, so a listener that unregisters itself during a callback does not
	 * disturb the loop.
	 */
	private List<StudentListenable> mListeners = Collections.synchronizedList(new ArrayList<>());
	private static final String NAME_PREFS = "namePrefs";
	private static final String NAME = "name";

	public void signIn(NativeService.AutoSignInDetails autoSignInDetails)
	{
		// Delegates to the two-string overload, so the same signed-in guard applies.
		signIn(autoSignInDetails.studentName, autoSignInDetails.roomName);
	}

	public void signIn(String studentName, String roomName)
	{
		// Both signIn and signOut lock this instance, so the signed-in check and the core call run
		// as one step: two racing calls cannot both see "not signed in" and both sign in.
		synchronized (Student.this)
		{
			if (!isSignedIn())
			{
				JSONObject jo = new JSONObject();
				try
				{
					jo.put("Room", roomName);
					jo.put("Name", studentName);
				}
				catch (JSONException jsonException)
				{
				}
				// For example, room "R1" and name "Ann" send {"Room":"R1","Name":"Ann"}; when the
				// student is already signed in, nothing is sent.
				getCoreMod().signInStudent(jo.toString());
			}
		}
	}

	public Student(CoreInterfaceable coreInterfaceable)
	{
		super(coreInterfaceable);
	}

	public void addStudentValueUpdatedListener(StudentListenable listener)
	{
		mListeners.add(listener);
	}

	/**
	 * Must run before the getters, since they all read through the mToken stored here.
	 */
	public void bind()
	{
		mToken = getCoreMod().bind("Student", new Notifiable()
		{
			@Override
			public void onNotification(int code, int objID, int valCount, int value)
			{
				// Every notification is logged first; codes other than lesson-details and reward
				// changes are ignored after logging.
				Log.logNotification("Student Bind", code, objID, valCount, value);

				// value is a bitmask, so the checks below are separate ifs rather than else-ifs.
				// For example, a value with both the teacher and room bits set fires
				// onTeacherUpdated and then onRoomUpdated.
				if (code == CN_LESSONDETAILSUPDATED)
				{
					// The test is true only when every bit of the mask is set in value.
					if ((value & kLessonTeacher) == kLessonTeacher) // Teacher
					{
						// Call all listeners
						for (StudentListenable listener : new ArrayList<>(mListeners))
							listener.onTeacherUpdated(getTeacher());
					}
					if ((value & kLessonTitle) == kLessonTitle) // Class title
					{
						// Call all listeners
						for (StudentListenable listener : new ArrayList<>(mListeners))
							listener.onClassTitleUpdated(getClassName());
					}
					// Room listeners receive getRoom(), which reads the channel tag, not the
					// lesson-room tag that getLessonRoom reads.
					if ((value & kLessonRoom) == kLessonRoom) // Room
					{
						// Call all listeners
						for (StudentListenable listener : new ArrayList<>(mListeners))
							listener.onRoomUpdated(getRoom());
					}
					if ((value & kLessonObjectives) == kLessonObjectives) // Objectives
					{
						// Call all listeners
						for (StudentListenable listener : new ArrayList<>(mListeners))
							listener.onObjectivesUpdated(getObjectives());
					}
					if ((value & kLessonOutcome) == kLessonOutcome) // Outcome
					{
						// Call all listeners
						for (StudentListenable listener : new ArrayList<>(mListeners))
							listener.onOutcomeUpdated(getOutcome());
					}
				}
				else if (code == CN_REWARDCHANGED) // Rewards
				{
					// Call all listeners
					for (StudentListenable listener : new ArrayList<>(mListeners))
						listener.onRewardsUpdated(getRewards());
				}
			}
		});
	}

	@Override
	public void destroy()
	{
		// Unbinds only when a token is held; a missing core is logged rather than thrown.
		if (mToken != -1)
		{
			try
			{
				getCoreMod().unbind(mToken);
			}
			catch (CoreMissingException e)
			{
				Log.e(e);
			}
		}
	}

	public String getClassName()
	{
		try
		{
			return getCoreMod().getTaggedString(mToken, tagLessonTitle, "");
		}
		catch (CoreMissingException e)
		{
			Log.e("Student", "Error getting Class Name - Core Missing");
		}
		return "";
	}

	public String getDeviceName()
	{
		try
		{
			return getCoreMod().name(1);
		}
		catch (CoreMissingException e)
		{
			Log.e("Student", "Error getting device name - Core Missing");
		}
		return "";
	}

	public String getLessonRoom()
	{
		try
		{
			// The default is the channel value from getRoom(), which is evaluated first as its own
			// core read. The lesson room therefore falls back to the channel when its tag is
			// absent.
			return getCoreMod().getTaggedString(mToken, tagLessonRoom, getRoom());
		}
		catch (CoreMissingException e)
		{
			Log.e("Student", "Error getting Lesson - Core Missing");
		}
		return "";
	}

	/**
	 * Reads the locally stored name, not the core's value, so it returns what setName last saved,
	 * or "" when no name is stored or the service is not running.
	 */
	public String getName()
	{
		if (NativeService.getInstance() != null)
		{
		    Context context = NativeService.getInstance().getApplicationContext();
            SharedPreferences prefs = context.getSharedPreferences(NAME_PREFS, Context.MODE_PRIVATE);
		    return prefs.getString(NAME, "");
        }
		else
		{
			return "";
		}
	}

	public String getObjectives()
	{
		try
		{
			return getCoreMod().getTaggedString(mToken, tagLessonObjectives, "");
		}
		catch (CoreMissingException e)
		{
			Log.e("Student", "Error getting Objectives - Core Missing");
		}
		return "";
	}

	public String getOutcome()
	{
		try
		{
			return getCoreMod().getTaggedString(mToken, tagLessonOutcome, "");
		}
		catch (CoreMissingException e)
		{
			Log.e("Student", "Error getting Outcome - Core Missing");
		}
		return "";
	}

	public int getRewards()
	{
		try
		{
			// Returns 0 both when the tag is unset and when the core is missing.
			return getCoreMod().getTaggedInt(mToken, tagRewardCount, 0);
		}
		catch (CoreMissingException e)
		{
			Log.e(e);
		}
		return 0;
	}

	public String getRoom()
	{
		try
		{
			return getCoreMod().getTaggedString(mToken, tagChannel, "");
		}
		catch (CoreMissingException e)
		{
			Log.e("Student", "Error getting Room - Core Missing");
		}
		return "";
	}

	public String getTeacher()
	{
		try
		{
			return getCoreMod().getTaggedString(mToken, tagLessonTeacher, "");
		}
		catch (CoreMissingException e)
		{
			Log.e("Student", "Error getting Teacher - Core Missing");
		}
		return "";
	}

	public boolean isSignedIn()
	{
		try
		{
			// Returns false when the core is missing; signIn would then try to sign in, and
			// signOut would do nothing.
			return getCoreMod().getTaggedBool(mToken, tagSignedIn, false);
		}
		catch (CoreMissingException e)
		{
			Log.e(e);
		}
		return false;
	}


	public void removeStudentValueUpdatedListener(StudentListenable listener)
	{
		mListeners.remove(listener);
	}

    /**
     * Writes the local copy first, so getName reflects the new name even if the core call then
     * fails. The core is updated even when the service instance is null.
     */
    public void setName(String name)
	{
		// Store the name in shared prefs
        if (NativeService.getInstance() != null)
        {
            Context context = NativeService.getInstance().getApplicationContext();
            SharedPreferences prefs = context.getSharedPreferences(NAME_PREFS, Context.MODE_PRIVATE);
            // commit writes synchronously before the core is updated.
            prefs.edit().putString(NAME, name).commit();
        }
		// And pass it to the core
		try
		{
			getCoreMod().setTaggedString(mToken, tagName, name);
		}
		catch (CoreMissingException e)
		{
			Log.e("Student", "Error setting Name - Core Missing");
		}
	}

	public void signOut()
	{
		// Check if still signed in ...
		synchronized (Student.this)
		{
			// Holds the same lock as signIn, so a sign-out cannot interleave with a sign-in's
			// check.
			if (isSignedIn()) getCoreMod().signOutStudent();
		}
	}

	/**
	 * Callbacks fired from the Notifiable registered in bind; each one receives the value freshly
	 * read from the core when its notification bit is set.
	 */
	public interface StudentListenable
	{
		void onRoomUpdated(String room);
		void onTeacherUpdated(String teacher);
		void onClassTitleUpdated(String className);
		void onObjectivesUpdated(String objectives);
		void onOutcomeUpdated(String outcome);
		void onRewardsUpdated(int rewardCount);
	}
}
