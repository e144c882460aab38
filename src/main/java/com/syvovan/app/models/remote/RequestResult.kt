/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.syvovan.app.models.remote

class RequestResult
