/*
 * Callback that receives the fingerprint result as a string map once the tracking request
 * succeeds.
 */
package io.brivalix

interface OnBrivalixFingerprintListener {
    fun onBrivalixFingerprintCompleted(data: Map<String, String>)
}
