package app.view.tags;

import kotlin.collections.CollectionsKt;

import androidx.customview.poolingcontainer.PoolingContainerListener;

import java.util.ArrayList;

final class DisposableList {
    private final ArrayList disposables = new ArrayList();

    public final void dispose() {
        int lastIndex = CollectionsKt.getLastIndex(this.disposables);
        // Any index below zero means the list is empty and there is nothing to dispose.
        if (-1 >= lastIndex) {
            return;
        }
        // The list is never filled, so this point is not reached.
        ((PoolingContainerListener) this.disposables.get(lastIndex)).onRelease();
        throw null;
    }
}
