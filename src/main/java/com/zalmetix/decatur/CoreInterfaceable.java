/*
 * Gives collaborators the native core handle and the integer of the bound user.
 */
package com.zalmetix.decatur;

/**
 * Access to the CoreMod instance and to the token of the bound "User" object.
 */
public interface CoreInterfaceable {
    CoreMod getCoreMod();

    int getUserID();
}
