package analytics.internal;

/**
 * Stand-in for the Google measurement SDK's upload scheduler. There is no upload service here,
 * so starting an upload does nothing.
 */
public class UploadScheduler extends BaseHelper {
    public UploadScheduler(MeasurementEngine controller) {
        super(controller);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    public void startUpload() {
    }
}
