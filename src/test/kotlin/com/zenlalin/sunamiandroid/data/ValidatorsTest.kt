package com.zenlalin.sunamiandroid.data

import com.zenlalin.sunamiandroid.validators.StringValidator
import com.zenlalin.sunamiandroid.validators.phone.PhoneValidator
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ValidatorsTest {

    private val kodein = dataKodein(RuntimeEnvironment.getApplication()).direct

    private fun validator(tag: String): StringValidator = kodein.instance(tag = tag)

    @Test
    fun emailNeedsADomain() {
        val email = validator("email_validator")
        assertTrue(email.validate("amani@example.com").isValid)
        assertFalse(email.validate("amani@").isValid)
    }

    @Test
    fun passwordNeedsADigit() {
        val password = validator("password_validator")
        assertTrue(password.validate("Sunami#2024").isValid)
        assertFalse(password.validate("Sunami#Solar").isValid)
    }

    @Test
    fun phoneMustBeValidForItsCountry() {
        val phone: PhoneValidator = kodein.instance()
        assertTrue(phone.validate("712345678", "TZ").isValid)
        assertTrue(phone.validate("+255712345678").isValid)
        assertFalse(phone.validate("71234", "TZ").isValid)
    }

    @Test
    fun namesAndIdentityMustNotBeEmpty() {
        assertTrue(validator("first_name_validator").validate("Amani").isValid)
        assertFalse(validator("first_name_validator").validate("").isValid)
        assertTrue(validator("identity_validator").validate("19900101-12345").isValid)
        assertFalse(validator("identity_validator").validate(null).isValid)
    }
}
