/*
 * Stand-in for the speech SDK's NoNetworkException (the SDK itself is not to be had).
 */
package org.evvotor.error;

public class NoNetworkException extends Exception {
}
