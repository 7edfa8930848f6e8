/*
 * Gives every converter one two-way mapping between IN and OUT objects, built from two abstract
 * conversions that subclasses supply. Each nullable, list, Rx and transformer variant routes
 * through convertInToOut or convertOutToIn, not through the abstract methods directly. Because of
 * this, a subclass that overrides one of those two methods changes the result of every variant in
 * that direction.
 */
package com.zenlalin.sunamiandroid.converters

import io.reactivex.Single
import io.reactivex.SingleTransformer

abstract class BaseConverter<IN, OUT> : Converter<IN, OUT> {
    /**
     * Subclasses such as BaseConverterWithCompanyIdInput override this to post-process the result,
     * so the nullable, list and Rx forms pick up that step too.
     */
    override fun convertInToOut(inObject: IN): OUT {
        return this.convertInToOutReal(inObject)
    }

    override fun convertOutToIn(outObject: OUT): IN {
        return this.convertOutToInReal(outObject)
    }

    /**
     * A null input returns null without calling the converter.
     */
    override fun convertInToOutNullable(inObject: IN?): OUT? {
        if (inObject != null) {
            return this.convertInToOut(inObject)
        }
        return null
    }

    override fun convertOutToInNullable(outObject: OUT?): IN? {
        if (outObject != null) {
            return this.convertOutToIn(outObject)
        }
        return null
    }

    /**
     * A null list returns an empty list rather than null, and element order is kept.
     */
    override fun convertListInToOut(inObjects: List<IN>?): List<OUT> {
        return inObjects?.map { inModel -> convertInToOut(inModel) } ?: emptyList()
    }

    override fun convertListOutToIn(outObjects: List<OUT>?): List<IN> {
        return outObjects?.map { outModel -> convertOutToIn(outModel) } ?: emptyList()
    }

    /**
     * fromCallable runs the conversion only when the Single is subscribed, and a thrown exception
     * is delivered as onError rather than thrown to the caller.
     */
    override fun convertOutToInRx(outObject: OUT): Single<IN> {
        return Single.fromCallable { this.convertOutToIn(outObject) }
    }

    override fun convertInToOutRx(inObject: IN): Single<OUT> {
        return Single.fromCallable { this.convertInToOut(inObject) }
    }

    override fun convertListInToOutRx(inObjects: List<IN>): Single<List<OUT>> {
        return Single.fromCallable { this.convertListInToOut(inObjects) }
    }

    override fun convertListOutToInRx(outObjects: List<OUT>): Single<List<IN>> {
        return Single.fromCallable { this.convertListOutToIn(outObjects) }
    }

    /**
     * Used with Single.compose, this converts the upstream value when it emits; upstream errors
     * pass through unchanged.
     */
    override fun singleINtoOUT(): SingleTransformer<IN, OUT> {
        return SingleTransformer { it.map { inModel -> convertInToOut(inModel) } }
    }

    override fun singleOUTtoIN(): SingleTransformer<OUT, IN> {
        return SingleTransformer { it.map { outModel -> convertOutToIn(outModel) } }
    }

    override fun listINtoOUT(): SingleTransformer<List<IN>, List<OUT>> {
        return SingleTransformer { it.map { inModels -> convertListInToOut(inModels) } }
    }

    override fun listOUTtoIN(): SingleTransformer<List<OUT>, List<IN>> {
        return SingleTransformer { it.map { outModels -> convertListOutToIn(outModels) } }
    }

    /**
     * Must map a non-null IN to OUT; only convertInToOut calls it.
     */
    abstract fun convertInToOutReal(inObject: IN): OUT

    abstract fun convertOutToInReal(outObject: OUT): IN
}
