/*
 * Subclassing Kodein's TypeReference captures the ImageRepository interface as a runtime type
 * token.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.repositories.image.ImageRepository

import org.kodein.di.TypeReference

class ImageRepositoryBindType : TypeReference<ImageRepository>()
