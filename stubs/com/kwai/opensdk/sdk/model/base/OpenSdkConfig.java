/* Stand-in for the Kwai open SDK (not served by any reachable registry): the options
   the host sets on KwaiOpenAPI; kept and logged only. */
package com.kwai.opensdk.sdk.model.base;

public class OpenSdkConfig {

    /**
     * These flags are only stored and nothing here reads them, whereas the real Kwai SDK acts on
     * them when it launches the Kwai app or finds it missing.
     */
    private boolean goToMargetAppNotInstall;
    private boolean goToMargetAppVersionNotSupport;
    private boolean setNewTaskFlag;
    private boolean setClearTaskFlag;
    private boolean showDefaultLoading;

    public static class Builder {
        private final OpenSdkConfig config = new OpenSdkConfig();

        public Builder setGoToMargetAppNotInstall(boolean value) {
            config.goToMargetAppNotInstall = value;
            return this;
        }

        public Builder setGoToMargetAppVersionNotSupport(boolean value) {
            config.goToMargetAppVersionNotSupport = value;
            return this;
        }

        public Builder setSetNewTaskFlag(boolean value) {
            config.setNewTaskFlag = value;
            return this;
        }

        public Builder setSetClearTaskFlag(boolean value) {
            config.setClearTaskFlag = value;
            return this;
        }

        public Builder setShowDefaultLoading(boolean value) {
            config.showDefaultLoading = value;
            return this;
        }

        public OpenSdkConfig build() {
            return config;
        }
    }
}
