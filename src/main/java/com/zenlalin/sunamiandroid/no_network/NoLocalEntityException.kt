/*
 * Unchecked exception for a missing local entity, with a default message.
 */
package com.zenlalin.sunamiandroid.no_network

class NoLocalEntityException(message: String = "Local entity doesn't exists") :
    RuntimeException(message)
