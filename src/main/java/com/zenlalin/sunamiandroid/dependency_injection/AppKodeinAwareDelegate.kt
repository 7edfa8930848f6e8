package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.SunamiApp
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein

// Redirects its kodein to the closest Kodein of the application.
object AppKodeinAwareDelegate : KodeinAware {
    /**
     * Resolved lazily on first access, so SunamiApp.instance must already be set by then.
     */
    override val kodein: Kodein by kodein(SunamiApp.instance)
}
