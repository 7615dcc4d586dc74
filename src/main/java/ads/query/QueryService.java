package ads.query;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

/**
 * Gives a MessageDigest for an algorithm, from the given provider or, for null, the default ones.
 */
public interface QueryService {
    /**
     * Typed as Object, so each caller casts the result to its digest type.
     */
    Object getMessageDigest(String algorithm, Provider provider) throws NoSuchAlgorithmException;
}
