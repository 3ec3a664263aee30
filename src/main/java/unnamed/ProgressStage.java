package unnamed;

/**
 * How far a camera frame has come: started, its capture info complete, its stream results
 * complete, or complete. The info and the results may arrive in either order; the frame is complete
 * once both have.
 */
public enum ProgressStage {
    STARTED,
    FRAME_INFO_COMPLETE,
    STREAM_RESULTS_COMPLETE,
    COMPLETE
}
