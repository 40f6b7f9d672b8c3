// Stand-in for the carrier sign-in SDK (it can't be had here): see README.
package com.mobile.auth.gatewayauth;

/** How the auth page looks; the stand-in keeps only the privacy checkbox's first state. */
public class AuthUIConfig {
    private boolean privacyState;

    public boolean isPrivacyState() {
        return privacyState;
    }

    public static class Builder {
        private final AuthUIConfig config = new AuthUIConfig();

        public Builder setPrivacyState(boolean privacyState) {
            config.privacyState = privacyState;
            return this;
        }

        public AuthUIConfig create() {
            return config;
        }
    }
}
