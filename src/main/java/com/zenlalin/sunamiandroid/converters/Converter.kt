/*
 * Declares a converter with IN-to-OUT and OUT-to-IN mappings. Each direction has plain, nullable,
 * list and RxJava Single forms, plus SingleTransformer factories for use in Rx chains.
 * BaseConverter implements every member from two abstract conversion methods.
 */
package com.zenlalin.sunamiandroid.converters

import io.reactivex.Single
import io.reactivex.SingleTransformer

interface Converter<IN, OUT> {
    fun convertInToOut(inObject: IN): OUT

    fun convertOutToIn(outObject: OUT): IN

    fun convertInToOutNullable(inObject: IN?): OUT?

    fun convertOutToInNullable(outObject: OUT?): IN?

    fun convertListInToOut(inObjects: List<IN>?): List<OUT>

    fun convertListOutToIn(outObjects: List<OUT>?): List<IN>

    fun convertOutToInRx(outObject: OUT): Single<IN>

    fun convertInToOutRx(inObject: IN): Single<OUT>

    fun convertListInToOutRx(inObjects: List<IN>): Single<List<OUT>>

    fun convertListOutToInRx(outObjects: List<OUT>): Single<List<IN>>

    /**
     * A transformer is applied with Single.compose, which keeps the conversion inside an existing
     * Rx chain.
     */
    fun singleINtoOUT(): SingleTransformer<IN, OUT>

    fun singleOUTtoIN(): SingleTransformer<OUT, IN>

    fun listINtoOUT(): SingleTransformer<List<IN>, List<OUT>>

    fun listOUTtoIN(): SingleTransformer<List<OUT>, List<IN>>
}
