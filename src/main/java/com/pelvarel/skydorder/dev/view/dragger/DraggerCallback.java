package com.pelvarel.skydorder.dev.view.dragger;

/**
 * Receives the drawer's visible progress and its detected open or close state.
 */
public interface DraggerCallback {

    /**
     * Listener method called when visible progress of the drawer is updated
     */
    void onProgress(double progress);

    /**
     * allows caller to handle when drawer is detected as being open
     */
    void notifyOpen();

    /**
     * allows caller to handle when drawer is detected as being closed
     */
    void notifyClose();
}
