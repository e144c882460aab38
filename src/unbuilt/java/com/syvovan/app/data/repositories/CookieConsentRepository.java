package com.syvovan.app.data.repositories;

/**
 * Declares no members, so any class can implement it without adding methods.
 */
public interface CookieConsentRepository {
}
