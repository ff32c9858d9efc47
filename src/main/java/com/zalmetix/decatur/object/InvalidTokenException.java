/*
 * A checked exception that carries no state of its own.
 */
package com.zalmetix.decatur.object;

public class InvalidTokenException extends Exception {

	private static final long serialVersionUID = 3864501468839811799L;
}
