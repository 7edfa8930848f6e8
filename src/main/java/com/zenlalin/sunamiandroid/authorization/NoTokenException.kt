package com.zenlalin.sunamiandroid.authorization

/**
 * Purpose: Exception thrown when tokens are not present for the case when those must be.
 */
class NoTokenException : Exception("Token is null where it is not supposed to be")
