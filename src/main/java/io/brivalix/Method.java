/*
 * Lists the four HTTP verbs that HttpRequest can build requests for.
 */
package io.brivalix;

enum Method {
	GET, POST, PUT, DELETE
}
