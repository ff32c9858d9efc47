package com.zalmetix.decatur.object;

import app.notification.StudentNotifications;

import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.school.student.service.NativeService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tutor's class register (CN_SURVEY of type kStudentRegister). Tag 48 (tagFlags) of the token
 * holds the kStudentRegister* bits of the fields asked for; the lesson details and the custom
 * captions are tags of the same token. The answers go back through respondToSurvey.
 */
public class Register extends CoreInterfaceObject
{
	private static final int FORENAME = 1;
	private static final int SURNAME = 2;
	private static final int CLASSNAME = 4;
	private static final int STUDENT_ID = 8;
	private static final int CUSTOM_ONE = 16;
	private static final int CUSTOM_TWO = 32;
	private static final int TEACHER = 64;
	private static final int LESSON = 128;
	private static final int ROOM = 256;
	private static final int USERNAME = 512;

	private final ControlSession mSession;

	public Register(ControlSession session, int token)
	{
		super(session);
		mSession = session;
		mToken = token;
	}

	@Override
	public void destroy()
	{
	}

	private int getFields()
	{
		return getCoreMod().getTaggedInt(mToken, 48, 0);
	}

	private boolean asks(int field)
	{
		return (getFields() & field) != 0;
	}

	/**
	 * Returns null when the field is not asked for.
	 */
	private String getText(int field, int tag)
	{
		return asks(field) ? getCoreMod().getTaggedString(mToken, tag, "") : null;
	}

	/**
	 * True when the register asks for the logged-in name alone.
	 */
	public boolean isJustGetLoggedInName()
	{
		return getFields() == USERNAME;
	}

	public boolean useForename()
	{
		return asks(FORENAME);
	}

	public boolean useSurname()
	{
		return asks(SURNAME);
	}

	public boolean useClass()
	{
		return asks(CLASSNAME);
	}

	public boolean useStudentId()
	{
		return asks(STUDENT_ID);
	}

	public String getTeacher()
	{
		return getText(TEACHER, 256);
	}

	public String getLesson()
	{
		return getText(LESSON, 254);
	}

	public String getRoom()
	{
		return getText(ROOM, 255);
	}

	public String getCustomOne()
	{
		return getText(CUSTOM_ONE, 243);
	}

	public String getCustomTwo()
	{
		return getText(CUSTOM_TWO, 244);
	}

	/**
	 * Sends the answers; null ones are left out. When the logged-in name is asked for, the
	 * student's name is added as "Username". The register is then done and dropped from the
	 * session.
	 */
	public void setAnswers(String forename, String surname, String className, String studentId, String customOne, String customTwo)
	{
		try
		{
			JSONObject answers = new JSONObject();
			answers.put("Forename", forename);
			answers.put("Surname", surname);
			answers.put("Classname", className);
			answers.put("StudentID", studentId);
			answers.put("CustomField1", customOne);
			answers.put("CustomField2", customTwo);
			if (asks(USERNAME) && NativeService.getInstance2() != null)
			{
				answers.put("Username", NativeService.getInstance2().getStudent().getName());
			}
			getCoreMod().respondToSurvey(mToken, 0, answers.toString());
		}
		catch (JSONException e)
		{
			Log.e(e);
		}
		catch (CoreMissingException e)
		{
			Log.e("Register", "Unable to send register - Core Missing");
		}
		if (mSession.getRegister() == this)
		{
			mSession.clearRegister();
		}
		StudentNotifications.refreshNotifications(NativeService.getInstance2());
	}
}
