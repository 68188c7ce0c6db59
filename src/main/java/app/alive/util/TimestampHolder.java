package app.alive.util;

public final class TimestampHolder {
    /**
     * The value is final and set only in the constructor.
     */
    public final long timestamp;

    public TimestampHolder(long timestamp) {
        this.timestamp = timestamp;
    }

}
