// Stand-in for Google Mobile Ads' AdRequest: a request carries nothing; every load made with it is
// answered by the stand-in's plain test creative.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;

    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
