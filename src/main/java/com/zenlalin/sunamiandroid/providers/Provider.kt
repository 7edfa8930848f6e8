/*
 * Marker interface with no members, parameterised by the model type a provider serves.
 */
package com.zenlalin.sunamiandroid.providers

interface Provider<ModelType>
