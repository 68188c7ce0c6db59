// Stand-in for Knox's com.samsung.android.knox.SemPersonaManager (the platform's Secure Folder
// and persona service). It answers from plain state: the user id of this device's Secure Folder,
// -1 when there is none.
package com.samsung.android.knox;

import android.content.Context;
import android.os.Bundle;

public final class SemPersonaManager {
    public static int secureFolderId = -1;

    private SemPersonaManager() {
    }

    public static boolean isSecureFolderId(int userId) {
        return secureFolderId != -1 && userId == secureFolderId;
    }

    /**
     * Answers the one key the app asks about, "isSecureFolderExist", as "true" or "false"; other
     * keys give an empty bundle.
     */
    public static Bundle getKnoxInfoForApp(Context context, String key) {
        Bundle info = new Bundle();
        if ("isSecureFolderExist".equals(key)) {
            info.putString(key, String.valueOf(secureFolderId != -1));
        }
        return info;
    }
}
