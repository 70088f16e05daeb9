// Stand-in for Firebase Dynamic Links' link builder: the long link is the domain prefix with the
// deep link and the parameters as query parameters (link, apn, amv, efr).
package com.google.firebase.dynamiclinks;

import android.app.ActivityThread;
import android.app.Application;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DynamicLink {
    private final Uri uri;

    DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static final class Builder {
        private Uri link;
        private String domainUriPrefix;
        private AndroidParameters androidParameters;
        private NavigationInfoParameters navigationInfoParameters;

        Builder() {
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            this.androidParameters = androidParameters;
            return this;
        }

        public Builder setNavigationInfoParameters(NavigationInfoParameters navigationInfoParameters) {
            this.navigationInfoParameters = navigationInfoParameters;
            return this;
        }

        public DynamicLink buildDynamicLink() {
            if (domainUriPrefix == null || link == null) {
                throw new IllegalArgumentException("Link and domain URI prefix are required.");
            }
            Uri.Builder uri = Uri.parse(domainUriPrefix.endsWith("/") ? domainUriPrefix : domainUriPrefix + "/")
                    .buildUpon().appendQueryParameter("link", link.toString());
            if (androidParameters != null) {
                if (androidParameters.packageName != null) {
                    uri.appendQueryParameter("apn", androidParameters.packageName);
                }
                uri.appendQueryParameter("amv", String.valueOf(androidParameters.minimumVersion));
            }
            if (navigationInfoParameters != null && navigationInfoParameters.forcedRedirect) {
                uri.appendQueryParameter("efr", "1");
            }
            return new DynamicLink(uri.build());
        }

        /** No link shortener here: the short link is the long link. */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            Uri shortLink = buildDynamicLink().getUri();
            Uri previewLink = shortLink.buildUpon().appendQueryParameter("d", "1").build();
            // The returned task is already complete and never fails. The real builder sends the
            // long link to the shortening service over the network, and that task can fail.
            return Tasks.forResult(new ShortDynamicLink() {
                public Uri getShortLink() {
                    return shortLink;
                }

                public Uri getPreviewLink() {
                    return previewLink;
                }
            });
        }
    }

    public static final class AndroidParameters {
        final String packageName;
        final int minimumVersion;

        AndroidParameters(String packageName, int minimumVersion) {
            this.packageName = packageName;
            this.minimumVersion = minimumVersion;
        }

        public static final class Builder {
            private final String packageName;
            private int minimumVersion;

            /** For this app: its own package (the real builder reads it from the default FirebaseApp). */
            public Builder() {
                Application app = ActivityThread.currentApplication();
                packageName = app == null ? null : app.getPackageName();
            }

            public Builder(String packageName) {
                this.packageName = packageName;
            }

            public Builder setMinimumVersion(int minimumVersion) {
                this.minimumVersion = minimumVersion;
                return this;
            }

            public AndroidParameters build() {
                return new AndroidParameters(packageName, minimumVersion);
            }
        }
    }

    public static final class NavigationInfoParameters {
        final boolean forcedRedirect;

        NavigationInfoParameters(boolean forcedRedirect) {
            this.forcedRedirect = forcedRedirect;
        }

        public static final class Builder {
            private boolean forcedRedirect;

            public Builder setForcedRedirectEnabled(boolean forcedRedirectEnabled) {
                forcedRedirect = forcedRedirectEnabled;
                return this;
            }

            public NavigationInfoParameters build() {
                return new NavigationInfoParameters(forcedRedirect);
            }
        }
    }
}
