// Stand-in for Firebase Dynamic Links' long link: the domain prefix with the deep link and the other parameters as query parameters.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicLink {

    private final Uri uri;

    private DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    static class Parameters {
        final Map<String, String> query = new LinkedHashMap<>();
    }

    public static class Builder {
        private Uri link;
        private String domainUriPrefix;
        private Uri longLink;
        private final Map<String, String> query = new LinkedHashMap<>();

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

        public Builder setAndroidParameters(AndroidParameters parameters) {
            query.putAll(parameters.query);
            return this;
        }

        public Builder setIosParameters(IosParameters parameters) {
            query.putAll(parameters.query);
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters parameters) {
            query.putAll(parameters.query);
            return this;
        }

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        public DynamicLink buildDynamicLink() {
            Uri.Builder uri = Uri.parse(domainUriPrefix).buildUpon().appendQueryParameter("link", String.valueOf(link));
            for (Map.Entry<String, String> parameter : query.entrySet()) {
                uri.appendQueryParameter(parameter.getKey(), parameter.getValue());
            }
            return new DynamicLink(uri.build());
        }

        /**
         * Unlike Firebase, which sends the long link to its shortening service and completes the
         * task later or fails, this stub completes at once with the deep link itself as the short
         * link; the preview link is the long link with d=1 appended.
         */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            Uri longUri = longLink != null ? longLink : buildDynamicLink().getUri();
            return Tasks.forResult(new ShortDynamicLink(Uri.parse(longUri.getQueryParameter("link")),
                    longUri.buildUpon().appendQueryParameter("d", "1").build()));
        }
    }

    public static class AndroidParameters extends Parameters {
        public static class Builder {
            private final AndroidParameters parameters = new AndroidParameters();

            public Builder(String packageName) {
                parameters.query.put("apn", packageName);
            }

            public Builder setMinimumVersion(int minimumVersion) {
                parameters.query.put("amv", String.valueOf(minimumVersion));
                return this;
            }

            public AndroidParameters build() {
                return parameters;
            }
        }
    }

    public static class IosParameters extends Parameters {
        public static class Builder {
            private final IosParameters parameters = new IosParameters();

            public Builder(String bundleId) {
                parameters.query.put("ibi", bundleId);
            }

            public IosParameters build() {
                return parameters;
            }
        }
    }

    public static class SocialMetaTagParameters extends Parameters {
        public static class Builder {
            private final SocialMetaTagParameters parameters = new SocialMetaTagParameters();

            public Builder setTitle(String title) {
                parameters.query.put("st", title);
                return this;
            }

            public Builder setDescription(String description) {
                parameters.query.put("sd", description);
                return this;
            }

            public Builder setImageUrl(Uri imageUrl) {
                parameters.query.put("si", String.valueOf(imageUrl));
                return this;
            }

            public SocialMetaTagParameters build() {
                return parameters;
            }
        }
    }
}
