/*
 * Stand-in for the speech SDK's free-form setting (the SDK itself is not to be had):
 * FREEFORM_DISABLED makes the recognizer match what it hears against its commands.
 */
package org.evvotor;

public enum FreeformType {
    FREEFORM_DISABLED
}
