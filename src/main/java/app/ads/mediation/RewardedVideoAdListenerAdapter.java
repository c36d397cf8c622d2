/*
 * Forwards each rewarded-video callback to the object returned by
 * AbstractAdViewAdapter.zza(adapter), passing the stored adapter as the first argument so the
 * receiver can tell which adapter fired. The load failure passes its integer error code through
 * unchanged. The close event also calls zza(adapter, null) after forwarding.
 */
package app.ads.mediation;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public final class RewardedVideoAdListenerAdapter implements RewardedVideoAdListener {

    /**
     * Every callback passes this field to zza and on to the receiver. It is public and not final,
     * so reassigning it changes which adapter later events report.
     */
    public AbstractAdViewAdapter adapter;

    public RewardedVideoAdListenerAdapter(AbstractAdViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onRewarded(RewardItem reward) {
        AbstractAdViewAdapter.zza(adapter).onRewarded(adapter, reward);
    }

    @Override
    public final void onRewardedVideoAdClosed() {
        AbstractAdViewAdapter.zza(adapter).onAdClosed(adapter);
        // This comes after the forward, so onAdClosed is delivered through zza(adapter) before
        // zza(adapter, null) runs.
        AbstractAdViewAdapter.zza(adapter, null);
    }

    @Override
    public final void onRewardedVideoAdFailedToLoad(int errorCode) {
        AbstractAdViewAdapter.zza(adapter).onAdFailedToLoad(adapter, errorCode);
    }

    @Override
    public final void onRewardedVideoAdLeftApplication() {
        AbstractAdViewAdapter.zza(adapter).onAdLeftApplication(adapter);
    }

    @Override
    public final void onRewardedVideoAdLoaded() {
        AbstractAdViewAdapter.zza(adapter).onAdLoaded(adapter);
    }

    @Override
    public final void onRewardedVideoAdOpened() {
        AbstractAdViewAdapter.zza(adapter).onAdOpened(adapter);
    }

    @Override
    public final void onRewardedVideoStarted() {
        AbstractAdViewAdapter.zza(adapter).onVideoStarted(adapter);
    }
}
