/*
 * Reads bytes from a data source while keeping a growable buffer of bytes peeked ahead but not yet
 * consumed. The consuming reads e, readFullyAllowEnd and skipFully take bytes from the front of
 * that buffer first and then advance position, while ensureBuffered and readFully fill the buffer
 * past readPosition and leave position alone. When a consuming read takes buffered bytes,
 * discardBytes drops them and resets readPosition to zero, so any peek in progress restarts.
 * readFromSource is the one place that calls dataSource and turns end of input into -1 or
 * EOFException.
 */
package app.media.extractor;

import a3.C_2;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Arrays;

public final class DefaultExtractorInput implements Y2.h {

    public final Y2.k_2 dataSource;
    public final long streamLength;

    /**
     * Stream offset just after the last consumed byte; peeked bytes do not count.
     */
    public long position;

    public byte[] buffer;
    /**
     * bufferLength counts valid bytes from index 0 of buffer, and readPosition marks how many of
     * them have been peeked.
     */
    public int bufferLength;
    public int readPosition;

    public final byte[] scratch;

    public DefaultExtractorInput(Y2.k_2 dataSource, long position, long streamLength) {
        this.dataSource = dataSource;
        this.position = position;
        this.streamLength = streamLength;
        buffer = new byte[65536];
        scratch = new byte[1024 * 4];
    }

    @Override
    public final int e(byte[] target, int offset, int length) throws IOException {

        int bytesRead = 0;

        // When buffered bytes are served no source read follows, so one call returns either
        // buffered bytes or one source read, possibly fewer than length. Example: with 10 buffered
        // and length 4 it returns 4 and leaves 6.
        if (bufferLength != 0) {
            bytesRead = Math.min(bufferLength, length);
            System.arraycopy(buffer, 0, target, offset, bytesRead);
            discardBytes(bytesRead);
        }

        if (bytesRead == 0)
            bytesRead = readFromSource(target, offset, length, 0, true);

        if (bytesRead != -1)
            position += bytesRead;

        return bytesRead;

    }

    // Makes length more bytes available in the buffer after readPosition, then advances readPosition past them.
    public final boolean ensureBuffered(int length, boolean allowEndOfInput)
            throws IOException {

        int requiredLength = readPosition + length;

        if (requiredLength > buffer.length) {
            int newBufferSize = C_2.i(buffer.length * 2, requiredLength + 65536,
                    requiredLength + 524288);
            buffer = Arrays.copyOf(buffer, newBufferSize);
        }

        int remainingBufferedBytes = bufferLength - readPosition;

        while (remainingBufferedBytes < length) {

            // Each pass appends after the bytes already present past readPosition; a short read
            // loops again, and end of input after some bytes throws EOFException.
            remainingBufferedBytes = readFromSource(
                    buffer, readPosition, length, remainingBufferedBytes, allowEndOfInput);

            if (remainingBufferedBytes == -1) {
                return false;
            }

            bufferLength = readPosition + remainingBufferedBytes;

        }

        readPosition += length;

        return true;

    }

    public final boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput)
            throws IOException {

        if (!ensureBuffered(length, allowEndOfInput))
            return false;

        // The bytes stay in buffer and position is unchanged, so a later consuming read returns
        // them again.
        System.arraycopy(buffer, readPosition - length, target, offset, length);

        return true;

    }

    public final int readFromSource(
            byte[] target, int offset, int length, int bytesAlreadyRead, boolean allowEndOfStream)
            throws IOException {

        // Thread.interrupted also clears the flag, so the interrupt is reported once.
        if (Thread.interrupted())
            throw new InterruptedIOException();

        int bytesRead = dataSource.e(target, offset + bytesAlreadyRead, length - bytesAlreadyRead);

        // -1 comes back only when nothing was read yet in this fill and end is allowed; partial
        // data followed by end throws. Example: 3 already read plus a read of 5 returns 8.
        if (bytesRead == -1) {
            if (bytesAlreadyRead == 0 && allowEndOfStream) {
                return -1;
            }
            throw new EOFException();
        }

        return bytesAlreadyRead + bytesRead;

    }

    public final boolean readFullyAllowEnd(byte[] target, int offset, int length, boolean allowEndOfInput)
            throws IOException {

        int remainingBufferedBytes = 0;

        if (bufferLength != 0) {
            remainingBufferedBytes = Math.min(bufferLength, length);
            System.arraycopy(buffer, 0, target, offset, remainingBufferedBytes);
            discardBytes(remainingBufferedBytes);
        }

        while (remainingBufferedBytes < length && remainingBufferedBytes != -1) {
            remainingBufferedBytes = readFromSource(target, offset, length, remainingBufferedBytes, allowEndOfInput);
        }

        if (remainingBufferedBytes != -1)
            position += remainingBufferedBytes;

        // False only when input ended before any byte was delivered, with allowEndOfInput set.
        return remainingBufferedBytes != -1;

    }

    public final void skipFully(int length) throws IOException {

        int remainingBufferedBytes = Math.min(bufferLength, length);
        discardBytes(remainingBufferedBytes);

        while (remainingBufferedBytes < length && remainingBufferedBytes != -1) {
            remainingBufferedBytes = readFromSource(
                    scratch, -remainingBufferedBytes,
                    Math.min(length, remainingBufferedBytes + scratch.length),
                    remainingBufferedBytes, /* allowEndOfStream= */ false
            );
        }

        if (remainingBufferedBytes != -1)
            position += remainingBufferedBytes;

    }

    // Drops length bytes from the front of the buffer, shrinking it when much of it is unused.
    public final void discardBytes(int length) {

        bufferLength -= length;
        readPosition = 0;

        // The buffer shrinks when more than 524288 bytes would sit unused: a 1048576-byte buffer
        // left holding 100 bytes is replaced by one of 65636.
        byte[] newBuffer =
                bufferLength < buffer.length - 524288
                        ? new byte[(bufferLength + 65536)]
                        : buffer;

        System.arraycopy(buffer, length, newBuffer, 0, bufferLength);
        buffer = newBuffer;

    }

}
