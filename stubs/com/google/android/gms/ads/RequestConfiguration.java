/* Stand-in for the Google Mobile Ads service, which is not served here: it shows no ads. */
package com.google.android.gms.ads;

public class RequestConfiguration {
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;

    private final int tagForChildDirectedTreatment;

    RequestConfiguration(int tagForChildDirectedTreatment) {
        this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
    }

    public Builder toBuilder() {
        return new Builder().setTagForChildDirectedTreatment(tagForChildDirectedTreatment);
    }

    public static class Builder {
        private int tag = -1;

        public Builder setTagForChildDirectedTreatment(int tag) {
            this.tag = tag;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(tag);
        }
    }
}
