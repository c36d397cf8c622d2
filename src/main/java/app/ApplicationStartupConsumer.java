/*
 * RxJava consumer of a Boolean flag: false asks the held application to show the terms of service,
 * true does nothing, and a null emission throws on unboxing.
 */
package app;

import com.seltedex.android.SeltedexApplication;

public class ApplicationStartupConsumer implements io.reactivex.functions.Consumer<Boolean> {
    public final SeltedexApplication application;

    public ApplicationStartupConsumer(SeltedexApplication application) {
        this.application = application;
    }

    @Override
    public void accept(Boolean tosPresent) {
        if (!tosPresent) {
            SeltedexApplication.showTos(this.application);
        }
    }
}
