package app.callbacks

import com.tonyodev.fetch2core.Func

/**
 * Joins Callback and Func under one result type R, adding no members.
 */
interface ResultCallback<R> : Callback<R>, Func<R>
