/*
 * Stand-in for the speech SDK's BusyException (the SDK itself is not to be had).
 */
package org.evvotor.error;

public class BusyException extends Exception {
}
