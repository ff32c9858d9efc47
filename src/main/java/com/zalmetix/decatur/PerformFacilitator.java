/*
 * Single-callback interface that hands a tag back for dispatch to a thread.
 */
package com.zalmetix.decatur;

/**
 * Called by the core, from any thread, to have CoreMod.perform(tag) run on the thread registered
 * under that tag.
 */
public interface PerformFacilitator {
    void onPerform(int tag);
}
