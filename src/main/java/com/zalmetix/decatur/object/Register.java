/*
 * Reads the register's requested fields and lesson details from the core on every call, and sends
 * the answers back. Each use* and get* method tests one bit of the field mask; lesson and custom
 * texts come back as null when their bit is clear. setAnswers sends the response, then removes
 * this register from the session and refreshes the notifications, whether or not the send
 * succeeded.
 */
package com.zalmetix.decatur.object;

import static com.zalmetix.decatur.DecaturConstants.*;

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
		return getCoreMod().getTaggedInt(mToken, tagFlags, 0);
	}

	private boolean asks(int field)
	{
		// Example: a mask with only the forename and surname bits set makes useForename true and
		// getRoom return null.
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
		// Exact equality: if any other bit is set alongside the username bit, this returns false.
		return getFields() == kStudentRegisterUsername;
	}

	public boolean useForename()
	{
		return asks(kStudentRegisterForename);
	}

	public boolean useSurname()
	{
		return asks(kStudentRegisterSurname);
	}

	public boolean useClass()
	{
		return asks(kStudentRegisterClassname);
	}

	public boolean useStudentId()
	{
		return asks(kStudentRegisterStudentID);
	}

	public String getTeacher()
	{
		return getText(kStudentRegisterTeacher, tagLessonTeacher);
	}

	public String getLesson()
	{
		return getText(kStudentRegisterLesson, tagLessonTitle);
	}

	public String getRoom()
	{
		return getText(kStudentRegisterRoom, tagLessonRoom);
	}

	public String getCustomOne()
	{
		return getText(kStudentRegisterCustomField1, tagCustomField1);
	}

	public String getCustomTwo()
	{
		return getText(kStudentRegisterCustomField2, tagCustomField2);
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
			// JSONObject.put with a null value removes the key, which is how unanswered fields
			// drop out of the response.
			answers.put("Forename", forename);
			answers.put("Surname", surname);
			answers.put("Classname", className);
			answers.put("StudentID", studentId);
			answers.put("CustomField1", customOne);
			answers.put("CustomField2", customTwo);
			if (asks(kStudentRegisterUsername) && NativeService.getInstance() != null)
			{
				answers.put("Username", NativeService.getInstance().getStudent().getName());
			}
			// The whole response goes to the core in one respondToSurvey call on this register's
			// token.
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
		// Runs even after a failed send, and clears only this instance, so a newer register on the
		// session is kept.
		if (mSession.getRegister() == this)
		{
			mSession.clearRegister();
		}
		StudentNotifications.refreshNotifications(NativeService.getInstance());
	}
}
