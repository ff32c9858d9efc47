/*
 * Stores a SavedStateRegistryOwner on a view as a tag, under the saved-state owner key from
 * ViewTreeTags.
 */
package app.savedstate;

import android.view.View;

import androidx.savedstate.SavedStateRegistryOwner;

public abstract class ViewTreeOwnerUtils {

    public static final void savedStateRegistryOwner(View view, SavedStateRegistryOwner owner) {
        view.setTag(ViewTreeTags.savedStateOwnerTag, owner);
    }
}
