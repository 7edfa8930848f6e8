/*
 * Marks data as coming from the network or offline storage.
 */
package com.zenlalin.sunamiandroid.no_network

enum class ResultType { NETWORK, OFFLINE }
