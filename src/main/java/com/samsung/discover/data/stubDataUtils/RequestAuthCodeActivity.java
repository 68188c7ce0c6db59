/*
 * Short-lived activity that asks the account app for an auth code with request code 1001, keeps
 * the returned id token and auth server URL in static fields, and finishes; AutoUpdateWorker
 * starts it and polls getAuthServerUrl until a value appears.
 */
package com.samsung.discover.data.stubDataUtils;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public class RequestAuthCodeActivity extends AppCompatActivity {
    public static String idToken;
    public static String authServerUrl;

    public static String getIdToken() {
        return idToken;
    }

    public static String getAuthServerUrl() {
        return authServerUrl;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results for other request codes go to super only and leave the activity open.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                intent.getStringExtra("authcode");
                idToken = intent.getStringExtra("id_token");
                intent.getStringExtra("api_server_url");
                authServerUrl = intent.getStringExtra("auth_server_url");
            } else if (intent != null) {
                // On a cancelled or failed result the stored values stay as they were; only the
                // error code and message are logged.
                Log.d("RequestAuthCodeActivity", intent.getStringExtra("error_code") + ":" + intent.getStringExtra("error_message"));
            }
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = new Intent("com.samsung.android.samsungaccount.action.REQUEST_AUTHCODE");
        intent.putExtra("client_id", "YOUR_CLIENT_ID");
        intent.putExtra("scope", "galaxystore.openapi");
        startActivityForResult(intent, 1001);
    }
}
