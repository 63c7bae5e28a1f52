package io.devconsole.ui.compose

/**
 * Holds the [InspectorDataSource] the renderer reads its data from.
 *
 * [install] swaps the [InspectorDataSource] in. By default it points at
 * [UnavailableInspectorDataSource].
 */
public object DevConsoleInspectorBridge {

    /**
     * Volatile, so a source written by install or reset on one thread is seen by source() on any
     * other thread.
     */
    @Volatile
    private var installedSource: InspectorDataSource = UnavailableInspectorDataSource

    /** Install the [InspectorDataSource] the renderer consumes. */
    public fun install(source: InspectorDataSource) {
        // The last install wins.
        installedSource = source
    }

    /** The [InspectorDataSource] currently installed. */
    public fun source(): InspectorDataSource = installedSource

    /** Restore the default [UnavailableInspectorDataSource]. */
    public fun reset() {
        installedSource = UnavailableInspectorDataSource
    }
}
