package app.view.tags;

import collections.CollectionUtils;

import disposal.Disposer;

import java.util.ArrayList;

final class DisposableList {
    private final ArrayList disposables = new ArrayList();

    public final void dispose() {
        int lastIndex = CollectionUtils.lastIndex(this.disposables);
        // Any index below zero means the list is empty and there is nothing to dispose.
        if (-1 >= lastIndex) {
            return;
        }
        // The list is never filled, so this point is not reached.
        Disposer.dispose(this.disposables.get(lastIndex));
        throw null;
    }
}
