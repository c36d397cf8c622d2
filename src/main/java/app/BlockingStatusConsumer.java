/*
 * RxJava consumer of an ETSCBlockingStatus. Any value other than ALLOW is passed with the held
 * application to showBlockingStatus, and ALLOW is ignored. A null status also differs from ALLOW,
 * so it is passed on too.
 */
package app;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.accounts.data.ETSCBlockingStatus;

public class BlockingStatusConsumer implements io.reactivex.functions.Consumer<ETSCBlockingStatus> {
    public final SeltedexApplication application;

    public BlockingStatusConsumer(SeltedexApplication application) {
        this.application = application;
    }

    @Override
    public void accept(ETSCBlockingStatus status) {
        if (status != ETSCBlockingStatus.ALLOW) {
            SeltedexApplication.showBlockingStatus(this.application, status);
        }
    }
}
