/*
 * A checked exception that carries a detail message and, optionally, the cause behind it.
 */
package app.ipc;

public final class ServiceException extends Exception {

    public ServiceException(String detailMessage) {
        super(detailMessage);
    }

    public ServiceException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

}
