// Stand-in for the CAS ads SDK, which no registry here serves: it loads and shows no ad.
package com.cleversolutions.ads.android;

import android.content.Context;

import com.cleversolutions.ads.AdType;
import com.cleversolutions.ads.MediationManager;

/**
 * build() calls the completion listener at once, before it returns, with no error, no country code
 * and no consent needed; real CAS reports only when its asynchronous initialization ends.
 */
public final class CAS {

    public static ManagerBuilder buildManager() {
        return new ManagerBuilder();
    }

    /** What the completion listener is told once the manager is built. */
    public static final class InitialConfiguration {
        private final MediationManager manager;

        InitialConfiguration(MediationManager manager) {
            this.manager = manager;
        }

        public String getError() {
            return null;
        }

        public String getCountryCode() {
            return null;
        }

        public boolean isConsentRequired() {
            return false;
        }

        public MediationManager getManager() {
            return manager;
        }
    }

    public interface InitializationListener {
        void onCASInitialized(InitialConfiguration config);
    }

    public static final class ManagerBuilder {
        private InitializationListener listener;

        public ManagerBuilder withCasId(String casId) {
            return this;
        }

        public ManagerBuilder withCompletionListener(InitializationListener listener) {
            this.listener = listener;
            return this;
        }

        public ManagerBuilder withAdTypes(AdType... adTypes) {
            return this;
        }

        public ManagerBuilder withTestAdMode(boolean testMode) {
            return this;
        }

        public MediationManager build(Context context) {
            MediationManager manager = new MediationManager();
            if (listener != null) {
                listener.onCASInitialized(new InitialConfiguration(manager));
            }
            return manager;
        }
    }
}
