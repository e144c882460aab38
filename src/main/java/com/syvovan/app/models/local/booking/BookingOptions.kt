/*
 * Holds booking choices decoded by Gson: raw JSON for rooms, the recommended distribution and room
 * distributions, plus meal plans and insurance tiers that arrive as raw arrays. getMealPlans_2 and
 * getInsuranceTiers_2 must run first, because the meal and insurance methods read only the decoded
 * lists. Room methods read rooms[prefix].roomConfigs and decode each entry into a RoomConfig. Each
 * one is tagged with its key, its prefix (the text before "#") and whether recommendedDistribution
 * names it. Insurance pricing picks a tier by total price and returns a cancellation line and a
 * multirisk line.
 */
package com.syvovan.app.models.local.booking

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.syvovan.app.InsuranceType

data class BookingOptions(
    @SerializedName("rooms")
    val rooms: JsonObject,
    @SerializedName("recommendedDistribution")
    val recommendedDistribution: JsonObject,
    @SerializedName("currency")
    val currency:String = "EUR",
    @SerializedName("roomDistributions")
    val roomDistributions: JsonArray,
    @SerializedName("mealPlans")
    val mealPlansJson:JsonArray?,
    @SerializedName("insuranceTiers")
    val insuranceTiersJson:JsonArray?,
    var mealPlans: List<MealPlan>?,
    var insuranceTiers: List<InsuranceTiers>?){

    fun calculInsuranceFromPrice(prixTotal:Float): List<InsuranceCalculated>? {
        // Takes the first tier whose range contains the total, with both bounds included; returns
        // null when no tiers are loaded or none matches.
        val tier = this.insuranceTiers?.find { tier -> ( prixTotal in tier.minPrice..tier.maxPrice ) } ?: return null
        val insuranceCalculated = mutableListOf<InsuranceCalculated>()
        // Any priceType other than "fixed", in any letter case, treats the plan value as a rate:
        // 0.04 on a 1000 total gives 40.
        val cancelPrice = if ( tier.priceType.lowercase() == "fixed" ) tier.plans.cancelation else tier.plans.cancelation * prixTotal;
        insuranceCalculated.add( InsuranceCalculated( key = InsuranceType.CANCELATION, title = "Assurance", price = cancelPrice))
        var multirisk = tier.plans.multirisk;
        var type = InsuranceType.MULTIRISK
        // A positive foreign multirisk value replaces the regular one and switches the key to
        // FOREIGN_MULTIRISK.
        if(tier.plans.foreignMultirisk > 0.0f ){
            multirisk = tier.plans.foreignMultirisk;
            type = InsuranceType.FOREIGN_MULTIRISK
        }
        val multiriskPrice = if( tier.priceType.lowercase() == "fixed" ) multirisk else ( multirisk * prixTotal )
        insuranceCalculated.add( InsuranceCalculated( key = type, title = "Multirisque", price = multiriskPrice))
        return insuranceCalculated
    }
    fun getMealIncluded(): MealPlan? {
        // The included meal is the first plan with a zero adult price; getMealOptions keeps only
        // plans priced above zero.
        return mealPlans?.find { mealPlan -> mealPlan.totalAdultPrice == 0.0f }
    }
    fun getMealOptions(): List<MealPlan>? {
        return mealPlans?.filter { mealPlan -> mealPlan.totalAdultPrice > 0.0f }
    }
    fun getPrefix(key: String?): String? {
        if(key.isNullOrBlank()) return null
        // Returns the text before the first "#", so "A12#3" gives "A12"; a key without "#" comes
        // back whole.
        return key.split("#")[0]
    }
    fun getRecommendedKeyByIndex(index: Int): String? {
        val keys = this.recommendedDistribution.keySet();
        if(keys.size <= 0) return null;
        // Keys follow the JSON object's key order; an index at or past the key count throws.
        return keys.elementAt(index);
    }
    fun getRecommendedPrefix( index: Int ): String {
        // With no recommended keys, this falls back to the first rooms key.
        return getPrefix(this.getRecommendedKeyByIndex(index))  ?: this.rooms.keySet().elementAt(0);
    }
    fun getRecommendedRoomConfigs(): MutableList<RoomConfig> {
        val total = this.getTotalRecommendedRoom();
        val configs = mutableListOf<RoomConfig>()
        if(this.rooms.keySet().size <= 0 || total <= 0) return configs;
        // Builds one config per recommended key and flags each as recommended; unlike
        // getRoomConfigsByPrefix, it does not set total from the distribution.
        for (i in 0..< total) {
            val key = this.getRecommendedKeyByIndex(i)
            val prefix = this.getRecommendedPrefix(i)
            val roomConfigs = this.rooms[prefix].asJsonObject["roomConfigs"].asJsonObject
            val roomConfigType = object : TypeToken<RoomConfig>() {}.type
            if( key != null ){
                val roomConfig: RoomConfig = Gson().fromJson(roomConfigs[key], roomConfigType)
                roomConfig.key = key
                roomConfig.prefix = prefix
                roomConfig.isRecommended = true
                configs.add( roomConfig )
            }
        }
        return configs
    }
    fun getRecommendedRooms(): MutableList<ChosenRoom> {
        val keys = this.recommendedDistribution.keySet()
        val chosenRooms = mutableListOf<ChosenRoom>()
        for (key in keys) {
            // Each recommended key maps to a number of rooms, read as an Int.
            val total = this.recommendedDistribution[key].asInt
            chosenRooms.add( ChosenRoom(key = key, totalRooms = total) )
        }
        return chosenRooms
    }
    fun getRoomConfigsByPrefix(prefix: String): List<RoomConfig> {
        val configs = mutableListOf<RoomConfig>()
        // An unknown prefix yields an empty list.
        if(this.rooms[prefix] != null) {
            val roomConfigs = this.rooms[prefix].asJsonObject["roomConfigs"].asJsonObject
            val keys = roomConfigs.keySet()
            val recommendedRooms = this.getRecommendedRooms()
            for (key in keys) {
                if( key != null ){
                    val roomConfigType = object : TypeToken<RoomConfig>() {}.type
                    val roomConfig: RoomConfig = Gson().fromJson(roomConfigs[key], roomConfigType)
                    // Keys named in the recommended distribution get the recommended flag and take
                    // their room count as total.
                    val recommendedRoom = recommendedRooms.find{ room -> room.key == key }
                    roomConfig.key = key
                    roomConfig.prefix = getPrefix(key)!!
                    if( recommendedRoom != null ){
                        roomConfig.isRecommended = true;
                        roomConfig.total = recommendedRoom.totalRooms
                    }
                    configs.add( roomConfig )
                }
            }
        }
        // Sorted ascending by each config's order.
        return configs.sortedBy { config -> config.order }
    }
    // chambre recommandé
    fun getTotalRecommendedRoom(): Int {
        // Counts distinct recommended keys, not rooms summed across them: {"A#1":2,"B#1":1} gives
        // 2.
        return this.recommendedDistribution.keySet().size;
    }

    fun getInsuranceTiers_2(){
        // Decodes the raw tiers array; calculInsuranceFromPrice reads only the decoded list, so
        // this must run first. An absent or empty array leaves the list null.
        this.insuranceTiers = if( (this.insuranceTiersJson == null ) || this.insuranceTiersJson.size() <= 0 ) null else {
            val insuranceTiers = mutableListOf<InsuranceTiers>()
            for ( tiers in this.insuranceTiersJson ){
                insuranceTiers.add( Gson().fromJson(tiers, InsuranceTiers::class.java) )
            }
            insuranceTiers
        }
    }
    fun getMealPlans_2(){
        // Decodes meal plans the same way; getMealIncluded and getMealOptions need this to run
        // first.
        this.mealPlans = if( (this.mealPlansJson == null) || this.mealPlansJson.size() <= 0 ) null else {
            val mealPlans = mutableListOf<MealPlan>()
            for ( mealPlan in this.mealPlansJson ){
                mealPlans.add( Gson().fromJson(mealPlan, MealPlan::class.java) )
            }
            mealPlans
        }
    }
}
