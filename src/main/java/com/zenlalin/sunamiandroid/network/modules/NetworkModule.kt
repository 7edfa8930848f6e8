/*
 * Marks a network module by the app model type it serves.
 */
package com.zenlalin.sunamiandroid.network.modules

interface NetworkModule<ModelType>
