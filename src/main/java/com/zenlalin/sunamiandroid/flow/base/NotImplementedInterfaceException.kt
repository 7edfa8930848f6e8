/*
 * Thrown when a required host interface is absent; its message names that interface's class.
 */
package com.zenlalin.sunamiandroid.flow.base

class NotImplementedInterfaceException(clazz: Class<*>) :
    ClassCastException(String.format(MESSAGE, clazz)) {

    companion object {
        private const val MESSAGE = "You need to implement %s"
    }

}
