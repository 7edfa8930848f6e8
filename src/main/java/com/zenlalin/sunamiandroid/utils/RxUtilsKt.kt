/*
 * Lifts plain values and lambdas into RxJava streams. Each transformIoToMain overload applies the
 * matching RxUtils transformer through compose. The wrapInRx helpers either start a one-item
 * Flowable from a value or build a FlowableTransformer. They run the action with map, or with
 * flatMap when the action itself returns a Flowable.
 */
@file:JvmName("RxUtilsKt")

package com.zenlalin.sunamiandroid.utils

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Maybe
import io.reactivex.Single

fun <R> Flowable<R>.transformIoToMain(): Flowable<R> =
    compose(RxUtils.ioToMainFlowableTransformer())

fun <R> Maybe<R>.transformIoToMain(): Maybe<R> =
    compose(RxUtils.ioToMainMaybeTransformer())

fun <R> Single<R>.transformIoToMain(): Single<R> =
    compose(RxUtils.ioToMainSingleTransformer())

fun Completable.transformIoToMain(): Completable =
    compose(RxUtils.ioToMainCompletableTransformer())

/**
 * The action runs only once the Flowable is subscribed, on whichever thread the map step runs.
 */
inline fun <In, Out> wrapInRx(value: In, crossinline action: (In) -> Out): Flowable<Out> {
    return Flowable.just(value).map { action(it) }
}

inline fun <In, Out> wrapInRxWithFlatMap(value: In, crossinline action: (In) -> Flowable<Out>): Flowable<Out> {
    return Flowable.just(value).flatMap { action(it) }
}

inline fun <In, Out> wrapInRxTransformer(crossinline action: (In) -> Out): FlowableTransformer<In, Out> {
    return FlowableTransformer { upstream ->
        upstream.map { action(it) }
    }
}

inline fun <In, Out> wrapInRxTransformerWithFlatMap(crossinline action: (In) -> Flowable<Out>): FlowableTransformer<In, Out> {
    return FlowableTransformer { upstream ->
        upstream.flatMap { action(it) }
    }
}

/**
 * A null receiver yields an empty Flowable, because Flowable.just does not accept null.
 */
fun <In> In.toFlowable(): Flowable<In> {
    return if (this != null) Flowable.just(this) else Flowable.empty()
}

fun <In> In.toSingle(): Single<In> {
    return Single.just(this)
}
