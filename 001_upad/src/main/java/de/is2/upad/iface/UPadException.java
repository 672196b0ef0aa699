/*
 * The checked exception that a signature pad driver and its screens throw when the device fails.
 */
package de.is2.upad.iface;

public class UPadException extends Exception {
    /**
     * shared instance thrown when the pad fails
     */
    public static final UPadException PAD_ERROR_EX = new UPadException("pad error");

    public UPadException(String message) {
        super(message);
    }
}
