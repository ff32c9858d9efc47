/*
 * Holds one inbox message: sender, text, caption, timeout, priority and the core token it came
 * from. It implements Parcelable so it can pass between Android components. The private Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them. Priority maps the
 * core's integer codes 0 to 4 onto named levels.
 */
package com.zalmetix.decatur.object;

import android.os.Parcel;
import android.os.Parcelable;

public class Message implements Parcelable
{
	public enum Priority
	{
		None(0),
		Information(1),
		Question(2),
		Warning(3),
		Stop(4);

		private int index;

		Priority(int index)
		{
			this.index = index;
		}

		public int getValue()
		{
			return index;
		}

		/**
		 * Looks each value up by comparison and returns null for any code outside 0 to 4.
		 */
		public static Priority getPriorityFromInt(int value)
		{
			if (value == None.getValue())
				return None;
			else if (value == Information.getValue())
				return Information;
			else if (value == Question.getValue())
				return Question;
			else if (value == Warning.getValue())
				return Warning;
			else if (value == Stop.getValue())
				return Stop;

			return null;
		}
	};

	public static final Creator<Message> CREATOR = new Creator<Message>() {

		@Override
		public Message createFromParcel(Parcel source) {

			return new Message(source);
		}

		@Override
		public Message[] newArray(int size) {
			return new Message[size];
		}
	};

	/**
	 * A sender equal to this text makes isSenderQandA return true.
	 */
	private static final String QandSender = "Q and A";

	private String mSender = "sender";
	private String mText = "text";
	private String mCaption = "caption";
	/**
	 * Defaults apply only when constructed from a token; getMessage in the inbox overwrites all of
	 * them.
	 */
	private int mTimeout = 100;
	private Priority mPriority = Priority.None;
	private int mToken;

    public Message(int token) {

        super();

        mToken = token;
    }

	/**
	 * The read order (token, caption, sender, text, timeout, priority) must stay identical to
	 * writeToParcel, or fields shift into one another.
	 */
	private Message(Parcel source)
	{
		mToken = source.readInt();

		mCaption = source.readString();

		mSender = source.readString();

		mText = source.readString();

		mTimeout = source.readInt();

		mPriority = Priority.getPriorityFromInt(source.readInt());
	}

    public int describeContents()
	{
		return 0;
	}

	public String getCaption()
	{
		return mCaption;
	}

	public Priority getPriority()
	{
		return mPriority;
	}

	public String getSender()
    {
		return mSender;
	}

	public String getText()
	{
		return mText;
	}

	public int getTimeout()
	{
		return mTimeout;
	}

	public int getToken()
    {
		return mToken;
	}

	public boolean isSenderQandA()
    {
		return QandSender.equals(mSender);
	}

	public void setCaption(String inCaption)
	{
		this.mCaption = inCaption;
	}

	public void setPriority(int priority)
	{
		// Stores null when the integer has no matching level.
		mPriority = Priority.getPriorityFromInt(priority);
	}

	public void setSender(String inSender)
	{
		this.mSender = inSender;
	}

	public void setText(String inText)
	{
		this.mText = inText;
	}

	public void setTimeout(int inTimeout)
	{
		this.mTimeout = inTimeout;
	}

	@Override
	public String toString() {
		return "Message{" +
				"mSender='" + mSender + '\'' +
				", mText='" + mText + '\'' +
				", mCaption='" + mCaption + '\'' +
				", mTimeout=" + mTimeout +
				", mPriority=" + mPriority +
				", mToken=" + mToken +
				'}';
	}

	/**
	 * Priority travels as its integer code and is mapped back through getPriorityFromInt on read.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeInt(mToken);

		dest.writeString(mCaption);

		dest.writeString(mSender);

		dest.writeString(mText);

		dest.writeInt(mTimeout);

		dest.writeInt(mPriority.getValue());
	}
}
