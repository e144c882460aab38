/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package io.brivalix.exceptions

class BrivalixException(str: String) : RuntimeException(str)
