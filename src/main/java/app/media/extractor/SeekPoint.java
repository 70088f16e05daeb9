/*
 * Pairs a stream time with a byte position and an index; the constructor takes them as time,
 * position, index.
 */
package app.media.extractor;

public final class SeekPoint {

    public static final SeekPoint START = new SeekPoint(-9223372036854775807L, -1, -3);

    public final int index;

    public final long timeUs;

    public final long position;

    public SeekPoint(long timeUs, long position, int index) {
        this.index = index;
        this.timeUs = timeUs;
        this.position = position;
    }
}
