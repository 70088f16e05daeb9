/*
 * Holds a chunked media index as parallel arrays, where entry i of sizes, offsets, durationsUs and
 * timesUs describes chunk i, and prints all four in toString.
 */
package app.media.extractor;

import app.dispatch.StringFormatter;

import java.util.Arrays;

public final class ChunkIndex implements ParentSolver {

    /** The number of chunks. */
    public final int chunkCount;

    public final int[] sizes;

    public final long[] offsets;

    public final long[] durationsUs;

    public final long[] timesUs;

    /**
     * The caller's arrays are stored by reference, so later changes to them show through;
     * chunkCount comes from sizes alone.
     */
    public ChunkIndex(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
        this.sizes = sizes;
        this.offsets = offsets;
        this.durationsUs = durationsUs;
        this.timesUs = timesUs;
        chunkCount = sizes.length;
        // With at least one chunk, durationsUs and timesUs are read at the last index, so each
        // must be at least as long as sizes or an ArrayIndexOutOfBoundsException is thrown.
        if (chunkCount > 0) {
            int i = chunkCount - 1;
            long lastDurationUs = durationsUs[i];
            long lastTimeUs = timesUs[i];
        }
    }

    @Override
    public final String toString() {
        String sizesString = Arrays.toString(sizes);
        String offsetsString = Arrays.toString(offsets);
        String timesString = Arrays.toString(timesUs);
        String durationsString = Arrays.toString(durationsUs);
        // The builder's starting capacity comes from nested StringFormatter.addLength calls on a
        // base of 71 and the four array strings.
        StringBuilder sb = new StringBuilder(StringFormatter.addLength(StringFormatter.addLength(StringFormatter.addLength(StringFormatter.addLength(71, sizesString), offsetsString), timesString), durationsString));
        sb.append("ChunkIndex(length=").append(chunkCount).append(", sizes=").append(sizesString).append(", offsets=").append(offsetsString).append(", timeUs=").append(timesString).append(", durationsUs=");
        return StringFormatter.buildString(sb, durationsString, ")");
    }
}
