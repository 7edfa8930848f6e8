/*
 * Captures the concrete ImageRepositoryImpl class as a Kodein type token via TypeReference.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.repositories.image.ImageRepositoryImpl

import org.kodein.di.TypeReference

class ImageRepositoryImplSingletonType : TypeReference<ImageRepositoryImpl>()
