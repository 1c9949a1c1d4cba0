/*
 * Stand-in for the speech SDK's InvalidApiKeyException (the SDK itself is not to be had).
 */
package org.evvotor.error;

public class InvalidApiKeyException extends Exception {
}
