/*
 * Kodein type token for binding or looking up UserNetworkModule by its full type.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.modules.user.UserNetworkModule

class UserNetworkModuleType : org.kodein.di.TypeReference<UserNetworkModule>()
