/*
 * Abstract base joining the app service stub to the install referrer interface.
 */
package analytics.internal;

import app.service.AppServiceStub;

public abstract class BaseMeasurementStub extends AppServiceStub implements InstallReferrerService {
    public static final int flags = 0;

    public BaseMeasurementStub() {
        super();
    }
}
