// Stand-in for the Google Mobile Ads legacy mediation and rewarded-video API (play-services-ads
// 17 and older, not served). Ads are not rebuilt: these types only let the app's adapters compile
// and run; the server parameters of a mediation adapter, its fields
// marked with @Parameter.
package com.google.ads.mediation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public abstract class MediationServerParameters {
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Parameter {
        String name();

        boolean required() default true;
    }
}
