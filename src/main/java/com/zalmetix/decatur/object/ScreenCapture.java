package com.zalmetix.decatur.object;

/**
 * Screen capture handed to a RemoteControl.
 */
public class ScreenCapture {
}
