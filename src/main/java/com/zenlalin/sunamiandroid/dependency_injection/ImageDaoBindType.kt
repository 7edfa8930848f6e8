/*
 * Subclassing Kodein's TypeReference captures ImageDao as a runtime type token.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.dao.ImageDao

import org.kodein.di.TypeReference

class ImageDaoBindType : TypeReference<ImageDao>()
