/*
 * Declares a marker interface with no members, so implementing it adds no obligations.
 */
package com.zenlalin.sunamiandroid.flow.base

interface BaseAacView
