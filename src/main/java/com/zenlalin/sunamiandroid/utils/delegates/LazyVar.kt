package com.zenlalin.sunamiandroid.utils.delegates

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * An implementation the read write Lazy variables properties delegation pattern.
 */
internal class LazyVar<Type>(
        initializer: () -> Type,
        lock: Any? = null
): ReadWriteProperty<Any?, Type> {

    private var initializer: (() -> Type)? = initializer
    /**
     * A private marker rather than null, so null can be a valid initialized value.
     */
    @Volatile private var innerValue: Any? = UNINITIALIZED
    private val lock = lock ?: this

    /**
     * Gets the value of the lazy property.
     *
     * Calling this method will initialize the property
     * and return the result of calling the initializer.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): Type {
        return with(innerValue) {
            // Fast path without locking. The volatile read makes a value written by another thread
            // visible here.
            if (this !== UNINITIALIZED) this as Type
            else synchronized(lock) {
                // use the Double Checked Locking optimization
                innerValue.let {
                    // Checked again under the lock, so two threads racing here run the initializer
                    // only once.
                    if (it !== UNINITIALIZED) it as Type
                    else {
                        val newValue = initializer!!()
                        innerValue = newValue
                        // Releases the initializer and whatever it captured once a value exists.
                        initializer = null
                        newValue
                    }
                }
            }
        }
    }

    /**
     * Sets the value of the lazy property.
     *
     * This will initialize the property prematurely and ignore the initializer.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Type) {
        synchronized(lock) {
            // A set value wins for good: dropping the initializer means a later get never
            // overwrites it.
            initializer = null
            innerValue = value
        }
    }

    /**
     * Returns `true` if the lazy variable has been initialized yet.
     */
    fun isInitialized(): Boolean = innerValue !== UNINITIALIZED

    /**
     * Returns a string representation of the contained lazily initialized value, or a message
     * stating the property has not been initialized yet.
     */
    override fun toString(): String {
        return if (isInitialized()) "$innerValue" else "Lazy value not initialized yet."
    }
}
