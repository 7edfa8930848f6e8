/*
 * Registers, with a Kodein dependency container, how to build each message converter and
 * transformer interface the app asks for. The block is a builder extension lambda, and applying it
 * to a Kodein.Builder adds one binding per interface. Each binding is backed by a provider, so
 * every retrieval constructs a fresh implementation. Most implementations take no arguments. The
 * rest fetch their collaborators from the same container through instance() at the moment they are
 * built, so those lookups happen on retrieval, not when this block runs.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider

/**
 * Typed as Kodein.Builder.() -> Unit rather than as a Kodein module, so callers invoke it inside
 * their own builder. Binding the same interface twice in one builder makes Kodein reject the
 * second binding unless overriding is allowed.
 */
val convertersModule: Kodein.Builder.() -> Unit = {

    bind<AddRecordInquireMessageConverter>() with provider {
        // instance() infers the wanted type from the constructor parameter and resolves it when
        // this provider runs. If no binding matches, Kodein throws at that point, not when the
        // module is applied.
        AddRecordInquireMessageConverterImpl(
            saveRecordValuesMessageConverter = this.instance(),
        ) as AddRecordInquireMessageConverter
    }

    bind<AddRecordResultMessageConverter>() with provider {
        // The cast widens the implementation to the bound interface, so the provider's result type
        // matches the type given to bind.
        AddRecordResultMessageConverterImpl() as AddRecordResultMessageConverter
    }

    bind<AddRecordToConstructionViewTransformer>() with provider {
        // The images path handler is looked up on every retrieval. Each new transformer therefore
        // gets whatever that binding yields at that moment, shared or new depending on how the
        // handler itself is bound.
        AddRecordToConstructionViewTransformerImpl(
            imagesPathHandler = this.instance(),
        ) as AddRecordToConstructionViewTransformer
    }

    bind<ChangePasswordMessageConverter>() with provider {
        ChangePasswordMessageConverterImpl() as ChangePasswordMessageConverter
    }

    bind<ChangePasswordTransformer>() with provider {
        ChangePasswordTransformerImpl() as ChangePasswordTransformer
    }

    bind<ClientMessageConverter>() with provider {
        ClientMessageConverterImpl() as ClientMessageConverter
    }

    bind<ClientTransformer>() with provider {
        ClientTransformerImpl() as ClientTransformer
    }

    bind<CommonMessageConverter>() with provider {
        CommonMessageConverterImpl() as CommonMessageConverter
    }

    bind<ConfigurationActionResultTransformer>() with provider {
        ConfigurationActionResultTransformerImpl() as ConfigurationActionResultTransformer
    }

    bind<ConfigurationActionTransformer>() with provider {
        ConfigurationActionTransformerImpl() as ConfigurationActionTransformer
    }

    bind<CreateConstructionInquireMessageConverter>() with provider {
        CreateConstructionInquireMessageConverterImpl() as CreateConstructionInquireMessageConverter
    }

    bind<CreateConstructionMessageConverter>() with provider {
        CreateConstructionMessageConverterImpl() as CreateConstructionMessageConverter
    }

    bind<DeleteConstructionMessageConverter>() with provider {
        DeleteConstructionMessageConverterImpl() as DeleteConstructionMessageConverter
    }

    bind<DeleteRecordMessageConverter>() with provider {
        DeleteRecordMessageConverterImpl() as DeleteRecordMessageConverter
    }

    bind<EditProcessMessageConverter>() with provider {
        EditProcessMessageConverterImpl() as EditProcessMessageConverter
    }

    bind<EditRecordInquireMessageConverter>() with provider {
        // Built the same way as the add-record inquire converter above: both receive a
        // save-record-values converter resolved by type.
        EditRecordInquireMessageConverterImpl(
            saveRecordValuesMessageConverter = this.instance(),
        ) as EditRecordInquireMessageConverter
    }

    bind<EditRecordMessageConverter>() with provider {
        EditRecordMessageConverterImpl() as EditRecordMessageConverter
    }

    bind<EditRecordResultMessageConverter>() with provider {
        EditRecordResultMessageConverterImpl() as EditRecordResultMessageConverter
    }

    bind<FirmwareUpdateActionTransformer>() with provider {
        FirmwareUpdateActionTransformerImpl() as FirmwareUpdateActionTransformer
    }

    bind<FirmwareUpdateCheckResultTransformer>() with provider {
        // The node uid handler is also requested by the firmware update check inquire converter
        // and the remote live view images converter. All three resolve it through the same
        // binding.
        FirmwareUpdateCheckResultTransformerImpl(
            nodeUidHandler = this.instance(),
        ) as FirmwareUpdateCheckResultTransformer
    }

    bind<FormMessageConverter>() with provider {
        FormMessageConverterImpl() as FormMessageConverter
    }

    bind<FormTransformer>() with provider {
        // The form and form value transformers depend on the same use case type, resolved through
        // one binding, so changing that binding affects both.
        FormTransformerImpl(
            generateFormSavedInputValueUidUseCase = this.instance(),
        ) as FormTransformer
    }

    bind<FormValueTransformer>() with provider {
        FormValueTransformerImpl(
            generateFormSavedInputValueUidUseCase = this.instance(),
        ) as FormValueTransformer
    }

    bind<GetConfigurationActionMessageConverter>() with provider {
        GetConfigurationActionMessageConverterImpl() as GetConfigurationActionMessageConverter
    }

    bind<GetConstructionMessageConverter>() with provider {
        GetConstructionMessageConverterImpl() as GetConstructionMessageConverter
    }

    bind<GetConstructionTransformer>() with provider {
        // Factories are fetched like any other dependency. A missing or failing factory binding
        // surfaces only when this transformer is first requested.
        GetConstructionTransformerImpl(
            constructionFactory = this.instance(),
        ) as GetConstructionTransformer
    }

    bind<GetCurrentUserMessageConverter>() with provider {
        GetCurrentUserMessageConverterImpl() as GetCurrentUserMessageConverter
    }

    bind<GetFirmwareUpdateCheckInquireMessageConverter>() with provider {
        GetFirmwareUpdateCheckInquireMessageConverterImpl(
            nodeUidHandler = this.instance(),
        ) as GetFirmwareUpdateCheckInquireMessageConverter
    }

    bind<GetFormMessageConverter>() with provider {
        GetFormMessageConverterImpl() as GetFormMessageConverter
    }

    bind<GetFormZipMessageConverter>() with provider {
        GetFormZipMessageConverterImpl() as GetFormZipMessageConverter
    }

    bind<GetFormZipTransformer>() with provider {
        GetFormZipTransformerImpl() as GetFormZipTransformer
    }

    bind<GetFormsMessageConverter>() with provider {
        GetFormsMessageConverterImpl() as GetFormsMessageConverter
    }

    bind<GetFormsTransformer>() with provider {
        GetFormsTransformerImpl(
            formStatusFactory = this.instance(),
        ) as GetFormsTransformer
    }

    bind<GetManagedUsersMessageConverter>() with provider {
        GetManagedUsersMessageConverterImpl() as GetManagedUsersMessageConverter
    }

    bind<GetManagedUsersTransformer>() with provider {
        GetManagedUsersTransformerImpl() as GetManagedUsersTransformer
    }

    bind<GetProcessedUsersMessageConverter>() with provider {
        GetProcessedUsersMessageConverterImpl() as GetProcessedUsersMessageConverter
    }

    bind<GetProcessedUsersTransformer>() with provider {
        GetProcessedUsersTransformerImpl() as GetProcessedUsersTransformer
    }

    bind<GetRemoteLiveViewImagesMessageConverter>() with provider {
        GetRemoteLiveViewImagesMessageConverterImpl(
            nodeUidHandler = this.instance(),
        ) as GetRemoteLiveViewImagesMessageConverter
    }

    bind<GetSelectedUserMessageConverter>() with provider {
        // Adding a converter means adding another bind-with-provider entry like these, naming its
        // interface explicitly in bind.
        GetSelectedUserMessageConverterImpl() as GetSelectedUserMessageConverter
    }

}
