// Stand-in for the Brivalix SDK's user profile (io.brivalix.models.BrivalixUser); the embedded
// sources only have the older io.brivalix.BrivalixUser without a Builder.
package io.brivalix.models

class BrivalixUser {
    @JvmField var email: String? = null
    @JvmField var firstName: String? = null
    @JvmField var lastName: String? = null
    var phoneNumber: String? = null
    @JvmField var address: String? = null
    @JvmField var city: String? = null
    var zipCode: String? = null
    var marketingCanContact: Boolean = false
    var jwtToken: String? = null
    var gender: Gender? = null
    var birthDate: String? = null
    // The fields the older View version writes (UserHelper.notifyBrivalixUserChanges), as
    // io.brivalix.BrivalixUser has them; the SDK's user holds its values in fields.
    @JvmField var fb_id: String? = null
    @JvmField var sex: Gender? = null
    @JvmField var birthday: String? = null
    @JvmField var phone: String? = null
    @JvmField var postal_code: String? = null
    @JvmField var country: String? = null

    enum class Gender { male, female }

    /** Starts from a copy of the given user, so fields not set keep its values. */
    class Builder(from: BrivalixUser) {
        private val user = BrivalixUser().also {
            it.email = from.email
            it.firstName = from.firstName
            it.lastName = from.lastName
            it.phoneNumber = from.phoneNumber
            it.address = from.address
            it.city = from.city
            it.zipCode = from.zipCode
            it.marketingCanContact = from.marketingCanContact
            it.jwtToken = from.jwtToken
            it.gender = from.gender
            it.birthDate = from.birthDate
        }

        fun setEmail(email: String) = apply { user.email = email }
        fun setFirstName(firstName: String) = apply { user.firstName = firstName }
        fun setLastName(lastName: String) = apply { user.lastName = lastName }
        fun setPhoneNumber(phoneNumber: String) = apply { user.phoneNumber = phoneNumber }
        fun setAddress(address: String) = apply { user.address = address }
        fun setCity(city: String) = apply { user.city = city }
        fun setZipCode(zipCode: String) = apply { user.zipCode = zipCode }
        fun setMarketingCanContact(canContact: Boolean) = apply { user.marketingCanContact = canContact }
        fun setJwtToken(jwtToken: String) = apply { user.jwtToken = jwtToken }
        fun setGender(gender: Gender) = apply { user.gender = gender }
        fun setBirthDate(birthDate: String) = apply { user.birthDate = birthDate }

        fun build(): BrivalixUser = user
    }
}
