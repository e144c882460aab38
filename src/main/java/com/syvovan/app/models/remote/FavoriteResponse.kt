/*
 * Empty class with no properties, so a body mapped into it yields an instance carrying no data.
 */
package com.syvovan.app.models.remote

class FavoriteResponse
