package com.samsung.discover.data.autoUpdateUtils;

import jobqueue.JobHolder;

/**
 * Job service that downloads an update APK in the background.
 */
public class DownloadApkService extends JobHolder {
    public static final int downloadJobId = 0;
}
