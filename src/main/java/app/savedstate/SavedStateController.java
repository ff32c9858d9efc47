/*
 * Builds a SavedStateRegistry for one owner and runs its attach, restore and save steps.
 * performAttach is allowed only while the owner's lifecycle is INITIALIZED; it adds a Recreator
 * observer and hands the lifecycle to the registry. performRestore attaches first if that has not
 * happened and must run before the owner reaches STARTED, while performSave writes the registry's
 * state into a bundle.
 */
package app.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryOwner;

public final class SavedStateController {

    public static final Companion Companion = new Companion();

    /**
     * Set by performAttach, so performRestore attaches only when nothing has attached yet.
     */
    private boolean attached;
    private final SavedStateRegistryOwner owner;
    private final SavedStateRegistry savedStateRegistry;

    private SavedStateController(SavedStateRegistryOwner owner) {
        this.owner = owner;
        savedStateRegistry = new SavedStateRegistry();
    }

    public static final SavedStateController create(SavedStateRegistryOwner owner) {
        return Companion.create(owner);
    }

    public final SavedStateRegistry getSavedStateRegistry() {
        return savedStateRegistry;
    }

    public final void performAttach() {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        lifecycle.addObserver(new Recreator(owner));
        savedStateRegistry.performAttach$savedstate_release(lifecycle);
        attached = true;
    }

    public final void performRestore(Bundle savedState) {
        if (!attached) {
            performAttach();
        }
        Lifecycle lifecycle = owner.getLifecycle();
        // A restore is refused once the owner is STARTED or RESUMED.
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            throw new IllegalStateException("performRestore cannot be called when owner is " + lifecycle.getCurrentState());
        }
        savedStateRegistry.performRestore$savedstate_release(savedState);
    }

    public final void performSave(Bundle outBundle) {
        savedStateRegistry.performSave(outBundle);
    }

    /**
     * Factory holder; its create method and the static create that delegates to it are the only
     * callers of the private constructor.
     */
    public static final class Companion {

        private Companion() {
        }

        public final SavedStateController create(SavedStateRegistryOwner owner) {
            return new SavedStateController(owner);
        }
    }
}
