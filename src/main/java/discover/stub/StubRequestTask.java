/*
 * Performs one stub server request and reports its outcome through StubCallback. execute opens an
 * HTTP GET to the prebuilt URL and reads the whole body into a string. It hands that string to
 * parseStubData, which copies selected XML element texts into a fresh StubInfo. The finally block
 * calls the callback that matches requestType whatever happened, so a failed request still
 * delivers a StubInfo whose unparsed fields are null.
 */
package discover.stub;

import android.content.Context;
import android.net.TrafficStats;
import android.util.Log;

import app.util.ApplicationUtil;

import com.samsung.android.util.SemLog;
import com.samsung.discover.data.stubDataUtils.RequestAuthCodeActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class StubRequestTask {
    public final String appId;
    public final StubCallback callback;
    /**
     * Appears only in the response log line, to tell concurrent requests apart.
     */
    public final int requestId;
    /**
     * 1001 means update check and 1002 means download. It decides whether auth headers are sent
     * and which callback method runs.
     */
    public final int requestType;
    public final String url;

    public StubRequestTask(int requestType, String appId, String url, StubCallback callback, int requestId) {
        this.requestType = requestType;
        this.appId = appId;
        this.url = url;
        this.callback = callback;
        this.requestId = requestId;
    }

    /**
     * Walks the parser from eventType until END_DOCUMENT (1), copying the text of START_TAG (2)
     * elements into stubInfo. Tags that are listed but unused still consume their text. Unknown
     * tags are skipped. A repeated tag overwrites the earlier value.
     */
    public static void parseStubData(StubInfo stubInfo, XmlPullParser xmlPullParser, int eventType) throws IOException, XmlPullParserException {
        Log.e("DiscoverStubRequestTask", "Parsing Stub Data");
        while (eventType != 1) {
            if (eventType == 2) {
                String name = xmlPullParser.getName();
                switch (name) {
                    case "appId":
                        // nextText leaves the parser on the element's END_TAG, so the next() call
                        // below moves past the element instead of reading its text as a new event.
                        xmlPullParser.nextText();
                        break;
                    case "signature":
                        xmlPullParser.nextText();
                        break;
                    case "downloadURI":
                        stubInfo.downloadUri = xmlPullParser.nextText();
                        break;
                    case "contentSize":
                        stubInfo.contentSize = xmlPullParser.nextText();
                        break;
                    case "productId":
                        stubInfo.productId = xmlPullParser.nextText();
                        break;
                    case "deltaContentSize":
                        xmlPullParser.nextText();
                        break;
                    case "versionCode":
                        stubInfo.versionCode = xmlPullParser.nextText();
                        break;
                    case "versionName":
                        stubInfo.versionName = xmlPullParser.nextText();
                        break;
                    case "resultMsg":
                        xmlPullParser.nextText();
                        break;
                    case "gSignatureDownloadURL":
                        xmlPullParser.nextText();
                        break;
                    case "productName":
                        stubInfo.productName = xmlPullParser.nextText();
                        break;
                    case "deltaDownloadURI":
                        xmlPullParser.nextText();
                        break;
                    case "resultCode":
                        stubInfo.resultCode = xmlPullParser.nextText();
                        break;
                }
            }
            // Advances one event per pass, so text, end tags and whitespace between elements are
            // stepped over without a case of their own.
            eventType = xmlPullParser.next();
        }
    }

    public final void execute() {
        int type = this.requestType;
        StubCallback stubCallback = this.callback;
        Log.i("DiscoverStubRequestTask", "StubRequestTask : run() ");
        // Created before the try block so the finally block always has an object to pass to the
        // callback, even when the connection or parsing fails.
        StubInfo stubInfo = new StubInfo(this.appId);
        HttpURLConnection httpURLConnection = null;
        BufferedReader bufferedReader = null;
        try {
            Context context = ApplicationUtil.appContext;
            URL url = new URL(this.url);
            // The thread id is used as the traffic stats tag, so this request's socket traffic is
            // counted under that tag until it is cleared in finally.
            int myTid = android.os.Process.myTid();
            httpURLConnection = (HttpURLConnection) url.openConnection();
            // A 30-second limit applies both to connecting and to each read, so a stalled server
            // ends in a timeout exception and not an endless wait.
            httpURLConnection.setConnectTimeout(30000);
            httpURLConnection.setReadTimeout(30000);
            httpURLConnection.setInstanceFollowRedirects(true);
            // Auth headers are added only for download requests whose URL carries pd=1. StubUrls
            // sets pd=1 when its test file exists on external storage.
            if (type == 1002 && url.toString().contains("pd=1")) {
                httpURLConnection.setRequestProperty("x-vas-auth-appId", "YOUR_APP_ID");
                httpURLConnection.setRequestProperty("x-vas-auth-token", RequestAuthCodeActivity.getIdToken());
                httpURLConnection.setRequestProperty("x-vas-auth-url", RequestAuthCodeActivity.getAuthServerUrl());
            }
            TrafficStats.setThreadStatsTag(myTid);
            // Any status other than 200 becomes an IOException. The catch below handles it, so the
            // callback then receives a StubInfo holding only the app id.
            if (200 != httpURLConnection.getResponseCode()) {
                StringBuilder stringBuilder = new StringBuilder("status code ");
                stringBuilder.append(httpURLConnection.getResponseCode());
                stringBuilder.append(" != 200");
                throw new IOException(stringBuilder.toString());
            }
            StringBuilder response = new StringBuilder();
            bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
            // readLine drops line terminators, so lines are concatenated with no separator.
            // Element text that spans several lines is joined together.
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                response.append(readLine);
            }
            SemLog.d("DiscoverStubRequestTask", "[" + this.requestId + "] response:" + response);
            XmlPullParser newPullParser = XmlPullParserFactory.newInstance().newPullParser();
            newPullParser.setInput(new StringReader(response.toString()));
            parseStubData(stubInfo, newPullParser, newPullParser.getEventType());
        } catch (Exception e) {
            Log.e("DiscoverStubRequestTask", "exception : " + e);
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e2) {
                    SemLog.e("DiscoverStubRequestTask", "Reader close fail : " + e2.getMessage());
                }
            }
            TrafficStats.clearThreadStatsTag();
            // Runs inside finally, so each 1001 or 1002 task triggers exactly one callback. Any
            // other type triggers none.
            if (type == 1001) {
                stubCallback.onUpdateCheckDone(stubInfo);
            } else if (type == 1002) {
                stubCallback.onDownloadDone(stubInfo);
            }
        }
    }
}
