/*
 * Supplies salt and IV for EncryptionParams from arrays given at construction, which must be
 * non-null; the getters return the stored arrays themselves.
 */
package app.crypto;

import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.NoSuchPaddingException;

public final class SaltedEncryptionParams extends EncryptionParams {
    public final byte[] salt;
    public final byte[] iv;
    
    public SaltedEncryptionParams(
            String password, int iterations, byte[] salt, byte[] iv) throws
            NoSuchAlgorithmException,
            NoSuchPaddingException {
        // The cipher is obtained here, so an unavailable algorithm fails before the arrays are
        // read.
        super(iterations, password);
        
        // defensive copies of the caller's arrays
        this.salt = Arrays.copyOf(salt, salt.length);
        this.iv = Arrays.copyOf(iv, iv.length);
    }
    
    @Override
    public final void wipe() {}
    
    @Override
    public final byte[] getIv() {
        return iv;
    }
    
    @Override
    public final byte[] getSalt() {
        return salt;
    }
}
