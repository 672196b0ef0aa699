/*
 * Stand-in for the signotec pad SDK, written for this project: the device is not served by any
 * registry, so an in-memory pad keeps what is drawn on it. How text is aligned.
 */
package de.signotec.STPad.enums;

public enum SigPadAlign {
    CENTER
}
