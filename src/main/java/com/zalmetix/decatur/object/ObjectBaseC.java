/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.zalmetix.decatur.object;

public abstract class ObjectBaseC
{
}
