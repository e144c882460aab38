/*
 * Wraps the remote account calls in getResult and keeps the signed-in user and token in shared
 * preferences. The profile, sign-in, password-reset, sign-up and profile-update calls each hand
 * one RemoteService request to getResult. getCurrentUser reads back the JSON that saveUser writes
 * under the "user" key, and saveToken stores the access token and email under their own keys.
 * saveUser also sends user attributes to Batch when the "tracking" flag is set. For a non-null
 * user it then merges the user's fields into the current Brivalix user and saves that user.
 */
package com.syvovan.app.data.repositories

import com.batch.android.Batch
import com.facebook.AccessToken
import com.google.gson.GsonBuilder
import com.orhanobut.logger.Logger
import com.syvovan.app.data.getResult
import com.syvovan.app.data.local.Database
import com.syvovan.app.data.remote.service.global.RemoteService
import com.syvovan.app.models.local.SignInData
import com.syvovan.app.models.local.SignUpData
import com.syvovan.app.models.local.Token
import com.syvovan.app.models.local.User
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.utils.PrefsUtils.Companion.readBoolean
import com.syvovan.app.utils.PrefsUtils.Companion.writeString
import com.syvovan.app.utils.serverBirthDateFormatter
import io.brivalix.Brivalix
import io.brivalix.models.BrivalixUser
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class AuthRepository(
    database: Database,
    private val remoteService: RemoteService) {

    /**
     * Both arguments go to RemoteService.getProfile unchanged, and getResult wraps whatever that
     * call returns.
     */
    suspend fun getProfile(hashtag: String, username: String) =
        getResult { remoteService.getProfile(hashtag,username) }

    suspend fun signIn(signInData: SignInData) = getResult { remoteService.signIn(signInData) }

    suspend fun resetPassword(map: HashMap<String, String>) = getResult { remoteService.resetPassword(map) }

    suspend fun signUp(signUpData: SignUpData) = getResult { remoteService.signUp(signUpData) }

    suspend fun updateProfile(user: User) = getResult { remoteService.updateProfile(user) }


        fun getCurrentUser(): User? {
            // "user" is also the default, returned when nothing was stored
            val data = PrefsUtils.readString("user", "user")
            // Callers get null both when nothing is stored and when the stored text cannot be read
            // as a User, so they cannot tell the two cases apart.
            return if (data == "user") null else {
                try {
                    val gson = GsonBuilder().create()
                    gson.fromJson(data, User::class.java)
                } catch (e: java.lang.Exception) {
                    null
                }
            }
        }


        fun saveToken(token: Token) {
            // Each call overwrites both keys, so only the latest token and email are kept.
            PrefsUtils.writeString("token",token.accessToken)
            PrefsUtils.writeString("email",token.email)
        }

        fun saveUser(user: User?) {
            // Batch is updated only when the "tracking" preference is true. Every null field, or a
            // null user, is sent as an empty string.
            if (readBoolean("tracking")){
                Batch.User.editor()
                    .setIdentifier(user?.uuid ?:"")
                    .setAttribute("firstname", user?.firstName ?:"")
                    .setAttribute("signup_date", user?.acceptance?.acceptanceTimestamp ?:"")
                    .setAttribute("user_category", user?.userStats?.memberStatus ?:"")
                    .setAttribute("birthday", user?.birthDate ?:"")
                    .setAttribute("country", user?.country ?:"")
                    .setAttribute("is_optin_email", user?.acceptance?.acceptance ?:"")
                    .save()
            }
            val gson = GsonBuilder().create()
            // Gson writes a null user as the text null, and that text is stored under "user".
            // getCurrentUser then reads it back as a null User.
            val data = gson.toJson(user, User::class.java)
            Logger.d(data)
            writeString("user", data)
            // The currency falls back to "EUR" when the user is null or has no currency.
            writeString("CURRENCY", user?.currency ?: "EUR")




            // Preferences are already written before this block. Brivalix not being started
            // therefore throws here without rolling those writes back.
            user?.let { user ->

                Brivalix.getInstance().apply {
                    if (!isStarted) {
                        throw IllegalStateException("[Brivalix] cannot get user data before calling initialize")
                    }
                    // This cast throws if brivalixData holds no user.
                    val lastUserData =
                        brivalixData.user as BrivalixUser
                    // The builder starts from the last saved Brivalix user, so any field that is
                    // null on user keeps its previous value.
                    val userData = BrivalixUser.Builder(lastUserData)
                        .apply {
                            user.email?.let {
                                setEmail(it)
                            }

                            user.firstName?.let {
                                setFirstName(it)
                            }

                            user.lastName?.let {
                                setLastName(it)
                            }

                            user.mobileNumber?.let {
                                setPhoneNumber(it)
                            }

                            user.address?.let {
                                setAddress(it)
                            }

                            user.city?.let {
                                setCity(it)
                            }

                            user.postalCode?.let {
                                setZipCode(it)
                            }

                            // String?.toBoolean is true only for "true" in any letter case. Null
                            // or any other text gives false, so this setter always runs.
                            user.acceptance?.acceptance.toBoolean().let {
                                setMarketingCanContact(it)
                            }


                            // The JWT comes from the current Facebook access token and is set only
                            // when a Facebook session exists.
                            val accessToken = AccessToken.getCurrentAccessToken()?.token

                            accessToken?.let {
                                setJwtToken(it)
                            }

                            user.title?.let {
                                setGender(
                                    if (user.title.equals("MR")) {
                                        BrivalixUser.Gender.male
                                    } else {
                                        BrivalixUser.Gender.female
                                    },
                                )
                            }
                            user.birthDate?.let {
                                // Blank birth dates are skipped. A non-blank one must match
                                // serverBirthDateFormatter, or LocalDate.parse throws and the
                                // Brivalix save never runs.
                                if (it.isNotBlank()) {
                                    val formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy")
                                    // The date is read with serverBirthDateFormatter and written
                                    // back as day/month/year, so 5 March 1990 becomes
                                    // "05/03/1990".
                                    val date = LocalDate.parse(user.birthDate, serverBirthDateFormatter)
                                    val formattedDate = date.format(formatter)
                                    setBirthDate(formattedDate)
                                }
                            }

                        }.build()

                }.saveUser()
            }
        }
}
