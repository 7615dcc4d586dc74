package ads.query;

/**
 * Whether a request came from requester type 2.
 */
public final class RequesterTypeResult {
    public final boolean isRequesterType2;

    public RequesterTypeResult(boolean isRequesterType2) {
        // Only requester type 2 is told apart; every other type gives false.
        this.isRequesterType2 = isRequesterType2;
    }
}
