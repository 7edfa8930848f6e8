/*
 * Captures ImageDao as a Kodein type token through a TypeReference subclass.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.dao.ImageDao

import org.kodein.di.TypeReference

class ImageDaoSingletonType : TypeReference<ImageDao>()
