/*
 * Stand-in for the signotec pad SDK, written for this project: the device is not served by any
 * registry, so an in-memory pad keeps what is drawn on it. The pad's failure.
 */
package de.signotec.STPad.api.exceptions;

public class SigPadApiException extends Exception {
    public SigPadApiException(String message) {
        super(message);
    }
}
