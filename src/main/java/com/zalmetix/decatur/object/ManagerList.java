/*
 * Wraps the core's manager lists, one per list type, created through createList. Each constructor
 * registers the list for the current user with an optional filter and the base class's default
 * notifiable. The static getters keep one cached instance per type and create it on first request.
 * die forgets every cached instance so later getters create new ones.
 */
package com.zalmetix.decatur.object;

import com.zalmetix.decatur.CoreInterfaceable;
import com.zalmetix.decatur.exceptions.CoreMissingException;

public class ManagerList extends CoreList {

	public static final int LISTTYPE_ACTIVE = 1;
	public static final int LISTTYPE_STORED = 2;
	public static final int LISTTYPE_BROWSE = 3;
	public static final int LISTTYPE_RECENT = 4;
	public static final int LISTTYPE_GATEWAYS = 5;

	/**
	 * Lazily filled caches, one per LISTTYPE constant.
	 */
	private static ManagerList mActiveList;
	private static ManagerList mBrowseList;
	private static ManagerList mGatewayList;
	private static ManagerList mRecentList;

	private static ManagerList mStoredList;

	private int mListType;

	public ManagerList(CoreInterfaceable iface, int listType) throws CoreMissingException {
		this(iface, listType, "");
	}

	public ManagerList(CoreInterfaceable iface, int listType, String filter) throws CoreMissingException {
		super(iface);

		mListType = listType;

		// A filter of "" is what the two-argument constructor passes.
		mToken = getCoreMod().createList(getUserID(), listType, filter, mDefaultNotifiable);
	}

	/**
	 * Only clears the references; the lists themselves are not destroyed here.
	 */
	public static void die() {
		mStoredList = null;
		mRecentList = null;
		mActiveList = null;
		mBrowseList = null;
		mGatewayList = null;
	}

	public static ManagerList getActiveList(CoreInterfaceable iface) throws CoreMissingException {

		if (mActiveList == null)
			mActiveList = getListFromEnum(iface, LISTTYPE_ACTIVE);

		return mActiveList;
	}

	public static ManagerList getBrowseList(CoreInterfaceable iface) throws CoreMissingException {
		if (mBrowseList == null)
			mBrowseList = getListFromEnum(iface, LISTTYPE_BROWSE);

		return mBrowseList;
	}

	/**
	 * Dispatches to the cached getter for the type; any value outside LISTTYPE_ACTIVE to
	 * LISTTYPE_GATEWAYS returns null.
	 */
	public static ManagerList getCoreListFromType(CoreInterfaceable iface, int listType) throws CoreMissingException {

		if (listType == LISTTYPE_STORED) {
			return getStoredList(iface);
		} else if (listType == LISTTYPE_RECENT) {
			return getRecentList(iface);
		} else if (listType == LISTTYPE_ACTIVE) {
			return getActiveList(iface);
		} else if (listType == LISTTYPE_BROWSE) {
			return getBrowseList(iface);
		} else if (listType == LISTTYPE_GATEWAYS) {
			return getGatewayList(iface);
		}
		return null;
	}

	public static ManagerList getGatewayList(CoreInterfaceable iface) throws CoreMissingException {

		if (mGatewayList == null)
			mGatewayList = getListFromEnum(iface, LISTTYPE_GATEWAYS);

		return mGatewayList;
	}

	private static ManagerList getListFromEnum(CoreInterfaceable iface, int listType) throws CoreMissingException {

		return new ManagerList(iface, listType);
	}

	public static ManagerList getRecentList(CoreInterfaceable iface) throws CoreMissingException {
		if (mRecentList == null)
			mRecentList = getListFromEnum(iface, LISTTYPE_RECENT);

		return mRecentList;
	}

	public static ManagerList getStoredList(CoreInterfaceable iface) throws CoreMissingException {
		if (mStoredList == null)
			mStoredList = getListFromEnum(iface, LISTTYPE_STORED);

		return mStoredList;
	}

	public int getListType() {
		return mListType;
	}
}
