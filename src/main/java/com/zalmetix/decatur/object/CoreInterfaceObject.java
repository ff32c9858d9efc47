/*
 * Base for objects that reach CoreMod through a shared CoreInterfaceable. getCoreMod and getUserID
 * delegate to it and throw CoreMissingException when none was supplied; getCoreMod uses
 * @SneakyThrows, so that checked exception escapes undeclared. mToken holds a subclass's handle to
 * a CoreMod-side object, and -1 means there is none.
 */
package com.zalmetix.decatur.object;

import com.zalmetix.decatur.CoreInterfaceable;
import com.zalmetix.decatur.CoreMod;
import com.zalmetix.decatur.exceptions.CoreMissingException;

import lombok.SneakyThrows;

/**
 * Base class for interfacing with CoreMod
 *
 */
public abstract class CoreInterfaceObject implements CoreInterfaceable {

    /**
     * Stays -1 until a subclass creates a CoreMod object; subclasses reset it to -1 when they
     * release that object.
     */
    protected int mToken = -1;
    private CoreInterfaceable mCoreInterface;

    // ///////////////////////////////////////////////////////////////////////////
    // Constructor
    // ///////////////////////////////////////////////////////////////////////////
    protected CoreInterfaceObject(CoreInterfaceable coreInterface) {
        mCoreInterface = coreInterface;
    }

    /**
     * Copies the parent's interface reference, so child and parent resolve the same CoreMod and
     * user.
     */
    protected CoreInterfaceObject(CoreInterfaceObject parent) {
        mCoreInterface = parent.mCoreInterface;
    }

    // ///////////////////////////////////////////////////////////////////////////
    // Destroy
    // ///////////////////////////////////////////////////////////////////////////
    public abstract void destroy();

    // ///////////////////////////////////////////////////////////////////////////
    // GETTERS
    // ///////////////////////////////////////////////////////////////////////////
    /**
     * Returns a CoreMod object
     *
     */
    @Override
    @SneakyThrows
    public CoreMod getCoreMod() {
        if (mCoreInterface == null) {
            throw new CoreMissingException();
        }

        return mCoreInterface.getCoreMod();
    }

    public int getToken() {
        return mToken;
    }

    @Override
    public int getUserID() throws CoreMissingException {

        if (mCoreInterface == null)
            throw new CoreMissingException();

        return mCoreInterface.getUserID();
    }

}
