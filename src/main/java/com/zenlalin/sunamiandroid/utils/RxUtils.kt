/*
 * Gathers RxJava 2 thread-switching helpers and disposable housekeeping. The ioToMain variants
 * subscribe upstream on the io scheduler and deliver emissions on the Android main thread. They
 * come as a direct Flowable wrapper or as transformers for Completable, Flowable, Maybe and
 * Single, meant to be passed to compose. The worker-thread variants keep both subscription and
 * delivery on io. getNewCompositeSubIfUnsubscribed hands back a CompositeDisposable that can still
 * accept subscriptions.
 */
package com.zenlalin.sunamiandroid.utils

import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.MaybeTransformer
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

object RxUtils {
    fun unsubscribeIfNotNull(subscription: Disposable?) {
        subscription?.dispose()
    }

    /**
     * A disposed CompositeDisposable disposes anything added to it at once, so a new one is
     * returned in that case. A null argument, which is the default, also yields a new instance.
     */
    fun getNewCompositeSubIfUnsubscribed(subscription: CompositeDisposable? = null): CompositeDisposable {
        return if (subscription == null || subscription.isDisposed) {
            CompositeDisposable()
        } else {
            subscription
        }
    }

    fun <T> ioToMain(observable: Flowable<T>): Flowable<T> =
        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * observeOn adds an asynchronous boundary, so items may be delivered on a different io worker
     * than the one that subscribed.
     */
    fun <T> toWorkerThread(observable: Flowable<T>): Flowable<T> =
        observable
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    fun ioToMainCompletableTransformer(): CompletableTransformer {
        return CompletableTransformer {
            it.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    fun <T> ioToMainFlowableTransformer(): FlowableTransformer<T, T> {
        return FlowableTransformer {
            it.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    fun <T> ioToMainMaybeTransformer(): MaybeTransformer<T, T> {
        return MaybeTransformer {
            it.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    fun <T> ioToMainSingleTransformer(): SingleTransformer<T, T> {
        return SingleTransformer {
            it.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    fun <T> toWorkerThreadTransformer(): FlowableTransformer<T, T> {
        return FlowableTransformer {
            it.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
        }
    }
}
