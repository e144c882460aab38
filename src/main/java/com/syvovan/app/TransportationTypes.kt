package com.syvovan.app

// The label of the transportation type with this code id, null when none has it.
fun TransportationTypeValueFromCodeId(codeId: Int): String? =
    TransportationType.values().firstOrNull { it.codeId == codeId }?.value
