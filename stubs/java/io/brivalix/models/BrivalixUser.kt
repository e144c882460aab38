// Stand-in for the Brivalix SDK's user profile (io.brivalix.models.BrivalixUser); the embedded
// sources only have the older io.brivalix.BrivalixUser without a Builder.
package io.brivalix.models

class BrivalixUser {
    var email: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var phoneNumber: String? = null
    var address: String? = null
    var city: String? = null
    var zipCode: String? = null
    var marketingCanContact: Boolean = false
    var jwtToken: String? = null
    var gender: Gender? = null
    var birthDate: String? = null
    // The fields the older View version sets (UserHelper.notifyBrivalixUserChanges).
    var fb_id: String? = null
    var sex: Gender? = null
    var birthday: String? = null
    var phone: String? = null
    var postal_code: String? = null
    var country: String? = null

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
