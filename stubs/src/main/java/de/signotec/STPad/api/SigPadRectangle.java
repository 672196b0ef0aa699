/*
 * Stand-in for the signotec pad SDK, written for this project: the device is not served by any
 * registry, so an in-memory pad keeps what is drawn on it. A rectangle on the pad's display.
 */
package de.signotec.STPad.api;

import java.awt.Rectangle;

public class SigPadRectangle extends Rectangle {
    public SigPadRectangle(int x, int y, int width, int height, SigPadApi padAPI) {
        super(x, y, width, height);
    }
}
