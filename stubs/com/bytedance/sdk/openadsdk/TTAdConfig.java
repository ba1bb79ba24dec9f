// Stand-in for the Pangle (bytedance openadsdk) SDK configuration: holds the settings the app passes to TTAdSdk.init.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public String appId;
    public boolean useTextureView;
    public boolean supportMultiProcess;
    public int gdpr;
    public int coppa;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) { config.appId = appId; return this; }
        public Builder useTextureView(boolean use) { config.useTextureView = use; return this; }
        public Builder setGDPR(int gdpr) { config.gdpr = gdpr; return this; }
        public Builder supportMultiProcess(boolean support) { config.supportMultiProcess = support; return this; }
        public Builder coppa(int coppa) { config.coppa = coppa; return this; }
        public TTAdConfig build() { return config; }
    }
}
