package com.mirara.gmmz.android;

public final class Manifest {
    /**
     * Each string must exactly match the name used where the permission is declared or requested,
     * or the permission checks will not match.
     */
    public static final class permission {
        /**
         * allows an application to initiate configuration of a download
         * 
         * @hide
         */
        public static final String ACCESS_DOWNLOAD_MANAGER = "com.kimss.gmmz.permission.ACCESS_DOWNLOAD_MANAGER";

        /**
         * allows an application to initiate configuration, and access downloads
         * from any UID
         * 
         * @hide
         */
        public static final String ACCESS_DOWNLOAD_MANAGER_ADVANCED = "com.kimss.gmmz.permission.ACCESS_DOWNLOAD_MANAGER_ADVANCED";

        /**
         * allows an application to send notifications for downloads
         * 
         * @hide
         */
        public static final String SEND_DOWNLOAD_COMPLETED_INTENTS = "com.kimss.gmmz.permission.SEND_DOWNLOAD_COMPLETED_INTENTS";
    }
}
