/*
 * Device admin receiver with no overrides; DeviceAdminReceiver's default callbacks apply.
 */
package com.zalmetix.school.student.receiver;

import android.app.admin.DeviceAdminReceiver;

public class AdminReceiver extends DeviceAdminReceiver {
}
