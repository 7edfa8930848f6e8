/*
 * Kodein type token for binding or looking up Retrofit's Converter.Factory.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import org.kodein.di.TypeReference
import retrofit2.Converter

class ConverterFactoryType : TypeReference<Converter.Factory>()
