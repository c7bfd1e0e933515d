/*
 * Holds fixed settings for password-based AES encryption: CBC mode with PKCS5 padding, PBKDF2 key
 * derivation with HMAC-SHA1, and a 128-bit key, plus a password and iteration count from the
 * caller. The constructor obtains the Cipher instance right away, so an unsupported transformation
 * fails with the checked exceptions at construction rather than at first use. Subclasses supply
 * the salt, the IV and a wipe step.
 */
package app.crypto;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public abstract class EncryptionParams {
    public final String transformation;
    public final String password;
    public final String kdfAlgorithm;
    public final String keyAlgorithm;
    public final int keySize;
    public final int iterations;
    public final Cipher cipher;
    
    public EncryptionParams(int iterations, String password) throws
            NoSuchAlgorithmException,
            NoSuchPaddingException {
        
        transformation = "AES/CBC/PKCS5Padding";
        
        this.password = password;
        
        cipher = Cipher.getInstance(transformation);
        
        kdfAlgorithm = "PBKDF2WithHmacSHA1";
        
        keyAlgorithm = "AES";
        
        this.iterations = iterations;
        
        keySize = 128;
    }
    
    public abstract void wipe();
    
    public abstract byte[] getIv();
    
    public abstract byte[] getSalt();
    
    /**
     * Equal only for objects of the same runtime class whose fields declared here all match; salt
     * and IV are not compared.
     */
    @Override
    public final boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(o == null || getClass() != o.getClass()) {
            return false;
        }
        
        final EncryptionParams that = (EncryptionParams)o;
        
        if(iterations != that.iterations || keySize != that.keySize || !cipher
                .equals(that.cipher) || !transformation.equals(that.transformation) || !password
                .equals(that.password) || !kdfAlgorithm.equals(that.kdfAlgorithm) || !keyAlgorithm
                .equals(that.keyAlgorithm)) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Folds the same fields that equals compares, multiplying by 31 between steps, so equal
     * objects give equal hashes.
     */
    @Override
    public final int hashCode() {
        int result = cipher.hashCode() * 31;
        result = (transformation.hashCode() + result) * 31;
        result = (password.hashCode() + result) * 31;
        result = (kdfAlgorithm.hashCode() + result) * 31;
        result = (keyAlgorithm.hashCode() + result) * 31 + iterations;
        result = 31 * result + keySize;
        return result;
    }
}
