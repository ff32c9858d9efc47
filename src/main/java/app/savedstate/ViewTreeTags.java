/*
 * Keeps the androidx view-tree saved-state owner id as the tag key that ViewTreeOwnerUtils uses.
 */
package app.savedstate;

public abstract class ViewTreeTags {

    public static int savedStateOwnerTag = androidx.savedstate.R.id.view_tree_saved_state_registry_owner;
}
