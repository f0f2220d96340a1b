package app.lockfree;

/**
 * Read once at class load, so later changes in available processors are not seen.
 */
public final class SystemInfo {
    /**
     * Number of processors available to JVM.
     */
    public static final int processorCount = Runtime.getRuntime().availableProcessors();
}
