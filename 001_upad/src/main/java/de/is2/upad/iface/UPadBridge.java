/*
 * Declares the contract a signature pad driver implements: finding and initializing the device,
 * starting, confirming and cancelling a signing, and driving its display, LED and buttons. Methods
 * declared with UPadException pass device failures to the caller, while the status queries return
 * plain booleans.
 */
package de.is2.upad.iface;

import java.io.File;

public interface UPadBridge {
    /**
     * As an interface field this is implicitly public, static and final, built once from the
     * java.io.tmpdir system property plus a hidden ".upad" name; creating the File object does not
     * create the directory on disk.
     */
    File UPAD_FOLDER = new File(System.getProperty("java.io.tmpdir") + File.separator + ".upad");

    /**
     * initialize the device
     *
     * @throws UPadException
     */
    void init() throws UPadException;

    /**
     * start the signing process
     *
     * @throws UPadException
     */
    void startSign() throws UPadException;

    /**
     * cancel signing with device
     *
     * @throws UPadException
     */
    void cancelSign() throws UPadException;

    /**
     * confirm sign
     *
     * @throws UPadException
     */
    void confirmSign() throws UPadException;

    /**
     * clear display
     *
     * @throws UPadException
     */
    void clearDisplay() throws UPadException;

    /**
     * send cancel signing
     *
     * @throws UPadException
     */
    void sendCancelSign() throws UPadException;

    /**
     * set LED on device off
     *
     * @throws UPadException
     */
    void setLED_OFF() throws UPadException;

    /**
     * set LED on device green
     *
     * @throws UPadException
     */
    void setLED_Green() throws UPadException;

    /**
     * set jar version number
     *
     * @param versionNumber
     */
    void setJarVersionNumber(String versionNumber);

    /**
     * init device
     *
     * @throws UPadException
     */
    void initDevice() throws UPadException;

    String getVendorName();

    /**
     * search for device
     *
     * @return true if device found
     */
    boolean findDevice();

    /**
     * get available status of device
     *
     * @return true if available
     */
    boolean isAvailable();

    /**
     * get busy status of device
     *
     * @return true if device is busy
     */
    boolean isBusy();

    /**
     * Takes the UpadRunnable that an implementation holds as its disconnect listener; this is the
     * only method here that receives a callback.
     */
    void setDisconnectListerner(UpadRunnable listener);

    void stop() throws UPadException;

    void showMessage(String message) throws UPadException;

    /**
     * Receives the image data as a raw byte array and declares no UPadException.
     */
    void setBackgroundImage(byte[] images);

    /**
     * Returns a boolean and declares no UPadException, unlike showMessage and showCode around it.
     */
    boolean showButtons();

    void showCode(String code) throws UPadException;
}
