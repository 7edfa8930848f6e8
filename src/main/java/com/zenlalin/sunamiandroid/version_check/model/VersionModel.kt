/*
 * An immutable data holder that gives Version its three integer parts.
 */
package com.zenlalin.sunamiandroid.version_check.model

data class VersionModel constructor(
    override val majorVersion: Int,
    override val minorVersion: Int,
    override val patchVersion: Int
) : Version
