package app.transfer;

/**
 * Transfer progress with total and transferred byte counts and a transfer state
 */
public final class TransferProgress {

    public long totalBytes;
    public long transferredBytes;
    public int state = 1;
    public Exception error;

    /**
     * The percent is derived only when the total is positive, so there is no division by zero.
     * Example: 50 of 200 bytes gives 25.
     */
    public final void addProgress(long bytes) {
        long transferred = this.transferredBytes += bytes;
        long total = this.totalBytes;
        if (total > 0L) {
            long percent = transferred * 100L / total;
        }
    }
}
