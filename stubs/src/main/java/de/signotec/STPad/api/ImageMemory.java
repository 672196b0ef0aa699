/*
 * Stand-in for the signotec pad SDK, written for this project: the device is not served by any
 * registry, so an in-memory pad keeps what is drawn on it. A memory is an image of the
 * pad's size: the background buffer, the foreground buffer, or a permanent store.
 */
package de.signotec.STPad.api;

import java.awt.image.BufferedImage;

public class ImageMemory {
    final BufferedImage image;

    ImageMemory(BufferedImage image) {
        this.image = image;
    }

    public static ImageMemory requestBackgroundBuffer(SigPadApi padAPI) {
        return padAPI.background;
    }

    public static ImageMemory requestForegroundBuffer(SigPadApi padAPI) {
        return padAPI.foreground;
    }

    public static ImageMemory requestPermanentStore(SigPadApi padAPI) {
        return new ImageMemory(padAPI.newImage());
    }
}
