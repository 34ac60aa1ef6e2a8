// Stand-in for com.google.android.ump.ConsentRequestParameters (user-messaging-platform is not
// served): the consent service can't be had here; the parameters carry nothing.
package com.google.android.ump;

public class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    public static final class Builder {
        public Builder() {
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
