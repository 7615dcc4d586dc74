package ads.query;

import java.security.GeneralSecurityException;
import java.security.Provider;

/**
 * Gives a Cipher for a transformation, from the given provider or, for null, the default ones.
 */
public interface CipherFactory {
    /**
     * Typed as Object, so each caller casts the result to the cipher type.
     */
    Object getCipher(String transformation, Provider provider) throws GeneralSecurityException;
}
