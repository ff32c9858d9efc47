package app.savedstate;

import androidx.savedstate.SavedStateRegistry;

/**
 * A lifecycle owner that also exposes the registry its saved state goes through.
 */
public interface SavedStateRegistryOwner extends androidx.savedstate.SavedStateRegistryOwner {

    SavedStateRegistry getSavedStateRegistry();
}
