/*
 * Makes dismiss() a no-op, so the dismiss button leaves the dialog open.
 */
package com.zalmetix.library.common.activity;

public class DialogActivityNonDismissable extends DialogActivity
{
    @Override
    protected void dismiss() {
    }
}
