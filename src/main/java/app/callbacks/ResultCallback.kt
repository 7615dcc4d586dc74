package app.callbacks

import xa.a_2

/**
 * Joins Callback and a_2 under one result type R, adding no members.
 */
interface ResultCallback<R> : Callback<R>, a_2<R>
