package network;

/**
 * A dependency ComponentHolder holds; the providers hand it out as it is.
 */
public interface NetworkClient {
}
