/*
 * Wraps the user network module and persists results into the local user and company repositories.
 * Each successful sign-in, token refresh or own-user fetch replaces the stored companies with that
 * user's companies and upserts the user. Those saves run inside doOnSuccess, so they block the
 * thread the network Single emits on.
 */
package com.zenlalin.sunamiandroid.providers.user

import com.zenlalin.sunamiandroid.database.repositories.company.CompanyRepository
import com.zenlalin.sunamiandroid.database.repositories.user.UserRepository
import com.zenlalin.sunamiandroid.models.company.Company
import com.zenlalin.sunamiandroid.models.session.Session
import com.zenlalin.sunamiandroid.models.user.User
import com.zenlalin.sunamiandroid.network.modules.user.UserNetworkModule
import com.zenlalin.sunamiandroid.providers.BaseProvider
import io.reactivex.Completable
import io.reactivex.Single

class UserProviderImpl(
        override val networkModule: UserNetworkModule,
        override val repository: UserRepository,
        private val companyRepository: CompanyRepository
) : BaseProvider<User>(), UserProvider {

    /**
     * The Google idToken is passed unchanged to the network module; the returned session's user is
     * saved locally.
     */
    override fun signInGoogle(idToken: String): Single<Session> {
        return networkModule.signInGoogle(idToken)
            .doOnSuccess { session ->
                saveUserWithCompanies(session.user)
            }
    }

    override fun signInWithEmailAndPassword(email: String, password: String): Single<Session> {
        return networkModule.signInWithEmailAndPassword(email, password)
                .doOnSuccess { session ->
                    saveUserWithCompanies(session.user)
                }
    }

    override fun signOut(): Completable {
        return networkModule.signOut()
    }

    /**
     * A successful refresh re-saves the user and companies from the new session.
     */
    override fun refreshToken(refreshToken: String): Single<Session> {
        return networkModule.refreshToken(refreshToken).doOnSuccess {
            saveUserWithCompanies(it.user)
        }
    }

    override fun getMyUser(): Single<User> {
        return networkModule.getMyUser().doOnSuccess { user ->
            saveUserWithCompanies(user)
        }
    }

    /**
     * Only the user row is upserted here, so the stored companies stay tied to the signed-in user.
     */
    override fun getUserById(id: String): Single<User> {
        return networkModule.getUserById(id).doOnSuccess {
            repository.insertOrUpdateSync(it)
        }
    }

    /**
     * Delete must complete before insert; the reverse order would wipe the new companies.
     * blockingGet makes each step finish in turn, and an error there propagates out of
     * doOnSuccess, failing the caller's Single.
     */
    private fun saveUserWithCompanies(user: User) {
        with(companyRepository) {
            deleteAll().blockingGet()
            insert(user.companies).blockingGet()
        }
        repository.insertOrUpdateSync(user)
    }

    override fun getAllCompaniesLocal(): Single<List<Company>> {
        return companyRepository.getAll()
    }

    override fun getMyPermissions(): Single<List<String>> {
        return networkModule.getMyPermissions()
    }
}
