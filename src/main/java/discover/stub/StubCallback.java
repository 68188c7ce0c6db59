/*
 * Receives the parsed StubInfo when an update check or a download request finishes.
 */
package discover.stub;

public interface StubCallback {
    void onDownloadDone(StubInfo stubInfo);

    void onUpdateCheckDone(StubInfo stubInfo);
}
