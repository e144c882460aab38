/*
 * Declares an empty class with no members or behaviour.
 */
package com.syvovan.app.models.local

class TokenData
