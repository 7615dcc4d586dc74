/*
 * Marks a callback tied to result type R; it declares no members.
 */
package app.callbacks

interface Callback<R>
