// Stand-in for the Dorsalin SDK's customer properties (com.dorsalin.sdk.models.PropertiesList),
// which is not served.
package com.dorsalin.sdk.models

class PropertiesList(val properties: HashMap<String, Any>)
