// Stand-in for the Dorsalin SDK's flush modes (com.dorsalin.sdk.models.FlushMode), which is not
// served.
package com.dorsalin.sdk.models

enum class FlushMode { PERIOD, APP_CLOSE, MANUAL, IMMEDIATE }
