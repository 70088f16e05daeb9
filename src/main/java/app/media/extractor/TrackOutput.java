/*
 * Receives one track's output: its format, sample bytes from an input or a chunk object, and
 * per-sample metadata with optional encryption settings.
 */
package app.media.extractor;

import a3.t_2;

import java.io.IOException;

import o2.z_2;

public interface TrackOutput {

    void format(z_2 format);

    int sampleDataFromInput(DefaultExtractorInput input,
            int length, boolean allowEndOfInput) throws IOException;

    void appendSampleDataChunk(
            int length, t_2 chunk);

    void appendSampleData(int length, t_2 data);

    void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData);

}
