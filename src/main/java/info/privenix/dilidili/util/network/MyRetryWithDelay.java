/*
 * For retryWhen: resubscribes after a delay, at most maxRetries times; after that the last error
 * is passed on.
 */
package info.privenix.dilidili.util.network;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import timber.log.Timber;

/**
 * Used with retryWhen: each upstream error either schedules a resubscription after retryDelay or
 * ends the stream with that same error.
 */
public class MyRetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {
    private final int maxRetries;
    private final long retryDelay;
    private final TimeUnit unit;
    /**
     * Counts errors over the whole life of this instance and is never reset. Two streams sharing
     * one instance therefore spend a single budget.
     */
    private int retryCount;

    /**
     * @param retryDelaySeconds 间隔秒数
     */
    public MyRetryWithDelay(int maxRetries, int retryDelaySeconds) {
        this(maxRetries, retryDelaySeconds, TimeUnit.SECONDS);
    }

    public MyRetryWithDelay(int maxRetries, long retryDelay, TimeUnit unit) {
        this.maxRetries = maxRetries;
        this.retryDelay = retryDelay;
        this.unit = unit;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> attempts) {
        return attempts.flatMap(throwable -> {
            // Pre-increment means that with maxRetries 3, errors 1 to 3 retry and the fourth
            // passes on. With maxRetries 0, the first error passes on at once.
            if (++retryCount <= maxRetries) {
                Timber.d("retry %d after %d %s: %s", retryCount, retryDelay, unit, throwable);
                return Observable.timer(retryDelay, unit);
            }
            return Observable.error(throwable);
        });
    }
}
