/*
 * Declares the Retrofit calls for a customer's notes and issues. Notes are fetched with a POST
 * whose NotesFilterRequest body carries the filter. An issue is created without reading any
 * response body.
 */
package com.zenlalin.sunamiandroid.network.api

import com.zenlalin.sunamiandroid.network.models.Response
import com.zenlalin.sunamiandroid.network.models.note.NoteDto
import com.zenlalin.sunamiandroid.network.requests.CreateIssueRequest
import com.zenlalin.sunamiandroid.network.requests.NotesFilterRequest

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface NoteApi {


    companion object {
        private const val ISSUES = "issues"
        private const val NOTES = "notes"
        private const val CUSTOMERS = "customers"
    }


    @POST("$CUSTOMERS/{customer_id}/notes")
    fun getNotesForCustomer(
        @Path("customer_id") customerId: String?,
        @Body request: NotesFilterRequest,
    ): Single<Response<List<NoteDto>>>

    /**
     * Returns a Completable, so only success or an HTTP error reaches the caller; the created
     * issue is not returned.
     */
    @POST("$CUSTOMERS/{customer_id}/issues")
    fun createIssue(
        @Path("customer_id") customerId: String?,
        @Body createIssueRequest: CreateIssueRequest,
    ): Completable
}
