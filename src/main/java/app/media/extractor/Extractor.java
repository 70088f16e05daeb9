package app.media.extractor;

import java.io.IOException;

/**
 * read writes into the output given to init, so init must come first. release ends use of the
 * extractor.
 */
public interface Extractor {

    /**
     * Initializes the extractor with an {@link ExtractorOutput}.
     *
     * @param output The output to which the extracted data is provided.
     */
    void init(ExtractorOutput output);

    /**
     * Reads from the {@code input} to check whether its format is supported.
     *
     * @param input The {@link DefaultExtractorInput} to read data from.
     * @return Whether the input stream format is supported.
     * @throws IOException If an error occurred reading from the input.
     */
    boolean sniff(DefaultExtractorInput input) throws IOException;

    /**
     * Reads from the {@code input} and provides the data to the {@link ExtractorOutput} passed
     * to {@link #init(ExtractorOutput)}.
     *
     * @param input The {@link DefaultExtractorInput} to read data from.
     * @return An extraction result.
     * @throws IOException If an error occurs reading from the input.
     */
    int read(DefaultExtractorInput input) throws IOException;

    /**
     * Releases the extractor's resources.
     */
    void release();

}
