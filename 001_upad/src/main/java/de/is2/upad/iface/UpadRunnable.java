/*
 * The listener that a driver runs when its device is disconnected.
 */
package de.is2.upad.iface;

public interface UpadRunnable extends Runnable {
}
