/*
 * Holds a sample's encryption mode, key and block pattern counts, with equality decided by value
 * rather than identity.
 */
package app.media.extractor;

import java.util.Arrays;

public final class CryptoData {

    public final int cryptoMode;
    public final byte[] key;
    public final int encryptedBlocks;
    public final int clearBlocks;

    public CryptoData(int cryptoMode, byte[] key, int encryptedBlocks, int clearBlocks) {
        this.cryptoMode = cryptoMode;
        this.key = key;
        this.encryptedBlocks = encryptedBlocks;
        this.clearBlocks = clearBlocks;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }

        CryptoData other = (CryptoData) o;

        // The key is compared by its byte contents, so distinct arrays holding the same bytes
        // count as equal.
        return cryptoMode == other.cryptoMode
                && encryptedBlocks == other.encryptedBlocks
                && clearBlocks == other.clearBlocks
                && Arrays.equals(key, other.key);

    }

    @Override
    public int hashCode() {
        int result = cryptoMode;
        // Mixes the fields in a fixed order with multiplier 31 and hashes the key by contents, so
        // equal objects get equal hash codes.
        result = (result * 31) + Arrays.hashCode(key);
        result = (result * 31) + encryptedBlocks;
        result = (result * 31) + clearBlocks;
        return result;
    }

}
