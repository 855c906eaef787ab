/*
 * Common base type that every parsed reply class extends; it has no members.
 */
package com.android.volley.pojos.result;

public abstract class IResult {
}
