package app.media.extractor;

import a3.C_2;

public abstract class SeekMapBase {

    /**
     * Estimates a position between {@code floorPosition} (inclusive) and {@code ceilingPosition}
     * (exclusive) by linear interpolation towards time zero, biased slightly towards
     * {@code floorPosition}. Returns {@code floorPosition} if the bounds are too close together.
     */
    public static long interpolateSeekPositionUs(
            long floorTimeUs, long ceilingTimeUs, long floorPosition, long ceilingPosition) {
        // Returning early here also avoids dividing by a zero timeWidthUs.
        if ((floorPosition + 1) >= ceilingPosition
                || (floorTimeUs + 1) >= ceilingTimeUs) {
            // The boundary positions are at the granularity of single bytes or timestamps.
            // floorPosition is the answer.
            return floorPosition;
        }
        long timeSeekReferenceUs = floorTimeUs;
        long positionSeekReferenceBytes = floorPosition;
        long timeWidthUs = ceilingTimeUs - timeSeekReferenceUs;
        long positionWidthBytes = ceilingPosition - positionSeekReferenceBytes;
        // The target time is fixed at zero, so for any floorTimeUs above zero the offset is
        // negative and moves the estimate towards the start.
        long timeSinceSeekReferenceUs = 0 - timeSeekReferenceUs;
        long positionOffsetFromSeekReferenceBytes =
                (long) (timeSinceSeekReferenceUs * ((float) positionWidthBytes / timeWidthUs));
        // Example: times 1000 and 3000, positions 10000 and 30000 give 10 bytes per microsecond.
        // The offset is -10000, and the estimate is 10000 - 10000 - 188 + 500 = 312, below the
        // floor, so the final step is needed.
        long estimatedPosition =
                positionSeekReferenceBytes
                        + positionOffsetFromSeekReferenceBytes
                        // Adjust the estimate slightly towards the floor position.
                        - 188
                        - positionOffsetFromSeekReferenceBytes / 20;
        // Keep the result between the floor and the ceiling positions.
        return C_2.j(estimatedPosition, floorPosition, ceilingPosition - 1);
    }

    public long durationUs;
    public long averageBitrate;
    public long dataStartPosition;
    public long dataEndPosition;
    public long firstFrameTimeUs;
}
