/*
 * Two fixed int codes, 1 and 2, distinct so results can be told apart.
 */
package com.example.dbh91.homies.model.bean;

public class IntentResultCodeBean {

    /**
     * intentReleaseCode : 1
     * intentStartAlbumAndCameraCode : 2
     */

    public static final int INTENT_RELEASE_CODE = 1;
    public static final int INTENT_START_ALBUM_AND_CAMERA_CODE = 2;


}
