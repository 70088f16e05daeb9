/*
 * Implements every TrackOutput call while keeping nothing: format and sample metadata are ignored,
 * bytes from an input land in a scratch array, and chunk calls only pass the length to s on the
 * given object.
 */
package app.media.extractor;

import a3.t_2;

import java.io.EOFException;
import java.io.IOException;

import o2.z_2;

/**
 * Discards data.
 */
public final class NullTrackOutput implements TrackOutput {

    public final byte[] scratch;

    public NullTrackOutput() {
        // One 4096-byte array is reused for every read, which caps each call at that size.
        this.scratch = new byte[4096];
    }

    @Override
    public final void format(z_2 format) {
        // Do nothing.
    }

    @Override
    public final void appendSampleData(int length, t_2 data) {
        data.s(length);
    }

    @Override
    public final int sampleDataFromInput(
            DefaultExtractorInput input, int length, boolean allowEndOfInput) throws IOException {
        // A single read that may return fewer than length bytes, so callers loop until all are
        // taken.
        int bytesAppended =
                input.e(scratch, /* offset= */ 0, Math.min(scratch.length, length));
        if (bytesAppended == -1) {
            if (allowEndOfInput) {
                return -1;
            }
            throw new EOFException();
        }
        return bytesAppended;
    }

    @Override
    public final void sampleMetadata(
            long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
        // Do nothing.
    }

    @Override
    public final void appendSampleDataChunk(int length, t_2 chunk) {

        chunk.s(length);

    }
}
