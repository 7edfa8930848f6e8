/*
 * Builds a Kodein module that registers every form-field validator the app injects. The many
 * StringValidator bindings share one type, so each is told apart only by its string tag, and
 * callers must ask with that exact tag. Every binding is a provider, so each lookup builds a new
 * validator. Each instance() call is resolved from the container the module is installed in.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.validators.StringValidator
import com.zenlalin.sunamiandroid.validators.contact_data.ContactDataValidator
import com.zenlalin.sunamiandroid.validators.contact_data.ContactDataValidatorImpl
import com.zenlalin.sunamiandroid.validators.email.EmailValidator
import com.zenlalin.sunamiandroid.validators.identity.IdentityValidator
import com.zenlalin.sunamiandroid.validators.name.NameValidator
import com.zenlalin.sunamiandroid.validators.password.PasswordValidator
import com.zenlalin.sunamiandroid.validators.phone.PhoneValidator
import com.zenlalin.sunamiandroid.validators.phone.PhoneValidatorImpl
import com.zenlalin.sunamiandroid.validators.primary.PrimaryValidator
import com.zenlalin.sunamiandroid.validators.primary.PrimaryValidatorImpl
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider

fun validatorModule() = Kodein.Module(name = "validator_module") {
    // Because several StringValidator bindings share this type, lookups must name the tag; an
    // untagged StringValidator request matches none of them.
    bind<StringValidator>(tag = "email_validator") with provider {
        EmailValidator.getDefaultValidator(instance())
    }

    bind<StringValidator>(tag = "password_validator") with provider {
        PasswordValidator.getDefaultValidator(instance())
    }

    bind<StringValidator>(tag = "identity_validator") with provider {
        IdentityValidator.getDefaultValidator(instance())
    }

    bind<StringValidator>(tag = "first_name_validator") with provider {
        NameValidator.getFirstNameValidator(instance())
    }

    bind<StringValidator>(tag = "last_name_validator") with provider {
        NameValidator.getLastNameValidator(instance())
    }

    bind<StringValidator>(tag = "country_validator") with provider {
        NameValidator.getCountryValidator(instance())
    }

    bind<StringValidator>(tag = "occupation_validator") with provider {
        NameValidator.getOccupationValidator(instance())
    }

    // Built by hand rather than from a factory method. The Builder's context is used to load the
    // message strings before build().
    bind<StringValidator>(tag = "phone_name_validator") with provider {
        NameValidator.Builder(instance()).apply {
            // The minimum-length message is always formatted with the fixed value 0. The
            // maximum-length message takes the builder's maxLength as it stands at this point, so
            // a maxLength of 30 yields a message containing 30.
            minLengthErrorMessage = String.format(context.getString(R.string.phone_name_min_length_error), 0)
            maxLengthErrorMessage = String.format(context.getString(R.string.phone_name_max_length_error), maxLength)
            emptyErrorMessage = context.getString(R.string.phone_name_is_empty)
        }.build()
    }

    // These three interfaces each have a single binding, so they are bound without a tag.
    bind<PhoneValidator>() with provider {
        PhoneValidatorImpl.getDefaultValidator(instance())
    }

    bind<PrimaryValidator>() with provider {
        PrimaryValidatorImpl.getDefaultValidator(instance())
    }

    // Takes no container dependencies, unlike the other bindings.
    bind<ContactDataValidator>() with provider {
        ContactDataValidatorImpl()
    }
}
