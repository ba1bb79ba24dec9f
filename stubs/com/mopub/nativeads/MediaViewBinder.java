// Stand-in for the MoPub SDK video view binder: the layout and view ids a video native ad is drawn into.
package com.mopub.nativeads;

public class MediaViewBinder {
    public final int layoutId;
    public int mediaLayoutId, titleId, textId, callToActionId, iconImageId, privacyInformationIconImageId;

    private MediaViewBinder(int layoutId) { this.layoutId = layoutId; }

    public static class Builder {
        private final MediaViewBinder binder;

        public Builder(int layoutId) { binder = new MediaViewBinder(layoutId); }
        public Builder mediaLayoutId(int id) { binder.mediaLayoutId = id; return this; }
        public Builder titleId(int id) { binder.titleId = id; return this; }
        public Builder textId(int id) { binder.textId = id; return this; }
        public Builder callToActionId(int id) { binder.callToActionId = id; return this; }
        public Builder iconImageId(int id) { binder.iconImageId = id; return this; }
        public Builder privacyInformationIconImageId(int id) { binder.privacyInformationIconImageId = id; return this; }
        /**
         * Returns one shared binder, so later setters change it; the MoPub SDK builds a new one.
         */
        public MediaViewBinder build() { return binder; }
    }
}
