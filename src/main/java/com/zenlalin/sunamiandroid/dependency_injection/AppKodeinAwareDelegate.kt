package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.SunamiApp
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware

// Redirects its kodein to the closest Kodein of the application.
object AppKodeinAwareDelegate : KodeinAware {
    /**
     * Read from the running application on each access (a test's new application gets its own
     * container), so SunamiApp.instance must already be set by then.
     */
    override val kodein: Kodein get() = SunamiApp.instance.kodein
}
